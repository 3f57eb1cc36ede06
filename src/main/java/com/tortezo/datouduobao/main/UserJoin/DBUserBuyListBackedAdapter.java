/*
 * Binds one refund-record row per DBUserBuyRecordListBean. createView builds a
 * DBUserBuyListBackedCellView and stores a JoinViewHolder in its tag, and bindView reads that tag
 * back to fill the cached child views. bindView casts the tag without a check, so it works only on
 * views made by createView. Each bind attaches a new JoinListClickListener to the row's look-more
 * view and sets the status label from record_status.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.ListCellFactory;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

/*
 *  类描述:  退款记录列表Item
 */

public class DBUserBuyListBackedAdapter implements ListCellFactory<DBUserBuyRecordListBean> {

    @Override
    public View createView(DTListView listView, LayoutInflater inflater, ViewGroup parent) {
        DBUserBuyListBackedCellView view = new DBUserBuyListBackedCellView(listView.getContext());
        JoinViewHolder holder = new JoinViewHolder(this);
        holder.image = view.getmImageView();
        holder.titleView = view.getmNameView();
        // Holder names differ from the getters they take: priceView holds the group-time view and
        // shows the period number, countView holds the join-time view, and timeView holds the
        // look-more view.
        holder.priceView = view.getmGroupTimeView();
        holder.countView = view.getmJoinTimeView();
        holder.timeView = view.getmLookMoreView();
        holder.statusView = view.getmStateView();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(DTListView listView, int position, View view, DBUserBuyRecordListBean bean, Object cursor) {
        JoinViewHolder holder = (JoinViewHolder) view.getTag();
        holder.image.setURL(bean.group_info.product_info.product_img);
        holder.titleView.setText(bean.group_info.product_info.product_name);
        holder.priceView.setText("商品期号："+ bean.group_info.group_id);
        String str1 = "我已参与："+bean.buy_num+"人次";
        SpannableString ss = new SpannableString(str1);
        // The prefix 我已参与： is five characters, so the span starts at the count. For buy_num 12 the
        // text is 我已参与：12人次, and the span covers indices 5 to 7, the digits 12.
        ss.setSpan(new ForegroundColorSpan(0xfff9204f), 5, str1.lastIndexOf("人"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.countView.setText(ss);

        holder.timeView.setOnClickListener(new JoinListClickListener(this, listView, bean));

        // Only statuses 7 and 8 set the label; any other value leaves its text as it was.
        switch (bean.record_status){
            case 7:{
                holder.statusView.setText("退款中");
                break;
            }
            case 8:{
                holder.statusView.setText("已退款");
                break;
            }
        }
    }
}
