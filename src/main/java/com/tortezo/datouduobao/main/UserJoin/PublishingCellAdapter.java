/*
 * Creates and fills publishing-list cells, which show no winner. createView builds a cell, copies
 * its child widgets into a holder, and stores the holder as the view's tag. bindView reads the tag
 * back, writes the image, name, issue number and colored purchase count, and attaches new click
 * listeners for the button, the see-more text and the whole cell.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.ListCellFactory;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

public class PublishingCellAdapter implements ListCellFactory<DBUserBuyRecordListBean> {



    @Override
    public View createView(DTListView listView, LayoutInflater inflater, ViewGroup parent) {
        DBUserBuyListPublishingCellView publishingCellView = new DBUserBuyListPublishingCellView(listView.getContext());
        PublishingCellHolder holder = new PublishingCellHolder(this);
        holder.imageView = publishingCellView.getmImageView();
        holder.nameView = publishingCellView.getmNameView();
        holder.groupTimeView = publishingCellView.getmGroupTimeView();
        holder.joinTimeView = publishingCellView.getmJoinTimeView();
        holder.buyButton = publishingCellView.getmBuyBtn();
        holder.lookMoreView = publishingCellView.getmLookMoreView();
        // bindView casts this tag back to PublishingCellHolder, so only views made here may be
        // passed to it.
        publishingCellView.setTag(holder);
        return publishingCellView;
    }

    @Override
    public void bindView(DTListView listView, int position, View view, DBUserBuyRecordListBean bean, Object extra) {
        PublishingCellHolder holder = (PublishingCellHolder) view.getTag();
        holder.imageView.setURL(bean.group_info.product_info.product_img);
        holder.nameView.setText(bean.group_info.product_info.product_name);
        holder.groupTimeView.setText("商品期号：" + bean.group_info.group_id);
        String joinTime = "我已参与：" + bean.buy_num + "人次";
        SpannableString buyMorePride = new SpannableString(joinTime);
        // The five-character prefix puts the count at index 5, and the span ends at the last 人:
        // buy_num 3 gives "我已参与：3人次" with only index 5 colored.
        buyMorePride.setSpan(new ForegroundColorSpan(0xFFF9204F),
                5,
                joinTime.lastIndexOf("人"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.joinTimeView.setText(buyMorePride);
        // Listeners are rebuilt on every bind so that a reused cell acts on the record it now
        // shows.
        holder.buyButton.setOnClickListener(new PublishingDetailClickListener(this, listView, bean));
        view.setOnClickListener(new PublishingGroupClickListener(this, listView, bean));
        holder.lookMoreView.setOnClickListener(new PublishingJoinListClickListener(this, listView, bean));
    }
}
