/*
 * Binds one in-progress record row. createView builds a DBUserBuyListDoingCellView and keeps its
 * child views in a DoingCellHolder set as the tag. bindView reads that tag to fill the name,
 * period, join count, progress, total and remaining counts. Every bind attaches new listeners:
 * detail and row taps open the product-group detail page, and the look-more view opens the
 * per-product join list with the record's group and buy count.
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
 *  类描述:  进行中列表
 */

public class DBUserBuyListDoingAdapter implements ListCellFactory<DBUserBuyRecordListBean> {

    @Override
    public View createView(DTListView listView, LayoutInflater inflater, ViewGroup parent) {
        DBUserBuyListDoingCellView view = new DBUserBuyListDoingCellView(listView.getContext());
        DoingCellHolder holder = new DoingCellHolder(this);
        holder.imageView = view.getmImageView();
        holder.nameView = view.getmNameView();
        holder.groupTimeView = view.getmGroupTimeView();
        holder.joinTimeView = view.getmJoinTimeView();
        holder.progressBar = view.getmProgressBar();
        // Holder names differ from what they hold: buyButton takes the total view, luckUserView
        // the remaining view, lookMoreView the buy button, and myLuckyView the look-more view.
        holder.buyButton = view.getmTotalView();
        holder.luckUserView = view.getmOverplusView();
        holder.lookMoreView = view.getmBuyBtn();
        holder.myLuckyView = view.getmLookMoreView();
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(DTListView listView, int position, View view, DBUserBuyRecordListBean bean, Object cursor) {
        DoingCellHolder holder = (DoingCellHolder) view.getTag();
        holder.imageView.setURL(bean.group_info.product_info.product_img);
        holder.nameView.setText(bean.group_info.product_info.product_name);
        holder.groupTimeView.setText("商品期号："+bean.group_info.group_id);

        String str1 = "我已参与："+bean.buy_num+"人次";
        SpannableString ss = new SpannableString(str1);
        // Index 5 is just after the five-character prefix 我已参与：, so only the number is colored.
        // For example, buy_num 3 gives 我已参与：3人次, with the span over indices 5 to 6.
        ss.setSpan(new ForegroundColorSpan(0xfff61d48), 5, str1.lastIndexOf("人"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.joinTimeView.setText(ss);

        //进度条的进度
        holder.progressBar.setProgress(bean.group_info.current_count*100/bean.group_info.total_count);
        // The progress set above is an integer percent: current_count 37 of total_count 200 gives
        // 3700/200 = 18. total_count must be nonzero, since integer division by zero throws.
        holder.buyButton.setText("总需："+bean.group_info.total_count);
        String str2 = "剩余："+(bean.group_info.total_count - bean.group_info.current_count);
        SpannableString ss2 = new SpannableString(str2);
        // 剩余： is three characters, so the span from 3 to the end colors only the remaining count.
        // For example, total 200 minus current 37 gives 剩余：163.
        ss2.setSpan(new ForegroundColorSpan(0xff217aff), 3, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.luckUserView.setText(ss2);

        holder.lookMoreView.setOnClickListener(new DoingDetailClickListener(this, listView, bean));
        holder.myLuckyView.setOnClickListener(new DoingJoinClickListener(this, listView, bean));
        view.setOnClickListener(new DoingItemClickListener(this, listView, bean));
    }
}
