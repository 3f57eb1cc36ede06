/*
 * Builds and binds the rows of a product's join-record list. createView makes a cell view and
 * caches its sub-views in a JoinRecordViewHolder stored as the view's tag; bindView reads that
 * tag, fills the time, count and four-column number grid, and restores the expanded or collapsed
 * panel from the bean, which ToggleDetailClickListener changes on tap.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.ListCellFactory;
import com.tortezo.datouduobao.main.bean.DBUserBuyListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JoinRecordAdapter implements ListCellFactory<DBUserBuyListBean> {


    @Override
    public View createView(DTListView list, LayoutInflater inflater, ViewGroup parent)
    {
        DBUserProductJoinListCellView view=new DBUserProductJoinListCellView(list.getContext());


        // The holder is kept as the view's tag so each later bind reuses these looked-up
        // sub-views.
        JoinRecordViewHolder holder=new JoinRecordViewHolder(this);
        holder.timeView=view.getmTimeView();
        holder.joinView=view.getmJoinView();
        holder.moreView=view.getmLokeMore();
        holder.detailLayout=view.getmMoreView();
        holder.moreImage=view.getmMoreImage();

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(DTListView list, int position, View view, DBUserBuyListBean v, Object params)
    {
        JoinRecordViewHolder holder=(JoinRecordViewHolder)view.getTag();

        // buy_time is handed to Date, which counts milliseconds since the epoch; the pattern shows
        // month.day and the time down to milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm:ss:SSS");

        holder.timeView.setText(sdf.format(new Date(v.buy_time)));
        String count=v.buy_num+"人次";

        SpannableString ss = new SpannableString(count);// String 转SpannableString
        // The span stops two characters before the end so only the number is coloured, not the
        // two-character unit; for buy_num 12 the text is "12人次", length 4, and the span covers 0
        // to 2.
        ss.setSpan(new ForegroundColorSpan(0xFFF61D4A), 0, count.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.joinView.setText(ss);
        holder.moreView.setText("查看号码");


        StringBuilder builder0 = new StringBuilder();
        StringBuilder builder1 = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        StringBuilder builder3 = new StringBuilder();

        // Numbers are dealt round-robin into four columns by index modulo 4; with six numbers,
        // column 0 gets indices 0 and 4, column 1 gets 1 and 5, and columns 2 and 3 get one each.
        // trim then drops the trailing newline, and detailLayout needs at least four TextView
        // children.
        for(int i=0;i<v.numbers.size();i++){
            if(i % 4==0)
            {
                builder0.append(v.numbers.get(i)+"\n");
            }else if(i % 4==1)
            {
                builder1.append(v.numbers.get(i)+"\n");
            }else if(i % 4==2)
            {
                builder2.append(v.numbers.get(i)+"\n");
            } else if(i % 4==3)
            {
                builder3.append(v.numbers.get(i)+"\n");
            }
        }

        ((TextView)holder.detailLayout.getChildAt(0)).setText(builder0.toString().trim());
        ((TextView)holder.detailLayout.getChildAt(1)).setText(builder1.toString().trim());
        ((TextView)holder.detailLayout.getChildAt(2)).setText(builder2.toString().trim());
        ((TextView)holder.detailLayout.getChildAt(3)).setText(builder3.toString().trim());

        // Rows are reused, so the panel state is taken from the bean rather than from the view;
        // values other than 0 and 1 leave the view as it is.
        if(v.isOpenDetail==0){
            if(holder.detailLayout.getVisibility()==View.VISIBLE)
            {
                holder.detailLayout.setVisibility(View.GONE);
                holder.moreImage.setVisibility(View.GONE);
            }

        }

        if(v.isOpenDetail==1) {
            if(holder.detailLayout.getVisibility()==View.GONE)
            {
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.moreImage.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is set on every bind so a tap toggles the bean currently shown in this
        // reused row.
        holder.moreView.setOnClickListener(new ToggleDetailClickListener(this,holder,v));
    }


}
