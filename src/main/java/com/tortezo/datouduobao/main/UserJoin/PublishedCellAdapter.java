/*
 * Creates and fills published-list cells, which show a winner. createView builds a cell, copies
 * its child widgets into a holder, and stores the holder as the view's tag. bindView reads the tag
 * back, writes the product image, name, issue number and the user's purchase count, then shows
 * either the winner's nickname or a won label with an icon. The icon and label appear when the
 * logged-in user is the winner.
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
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class PublishedCellAdapter implements ListCellFactory<DBUserBuyRecordListBean> {


    @Override
    public View createView(DTListView listView, LayoutInflater layoutInflater, ViewGroup parent) {
        DBUserBuyListPublishedCellView cellView = new DBUserBuyListPublishedCellView(listView.getContext());
        PublishedCellHolder holder = new PublishedCellHolder(this);
        holder.imageView = cellView.getmImageView();
        holder.nameView = cellView.getmNameView();
        holder.groupTimeView = cellView.getmGroupTimeView();
        holder.joinTimeView = cellView.getmJoinTimeView();
        holder.luckUserView = cellView.getmLuckUserview();
        holder.buyButton = cellView.getmBuyBtn();
        holder.lookMoreView = cellView.getmLookMoreView();
        holder.myLuckyIcon = cellView.getmMyLuckyView();
        // bindView casts this tag back to PublishedCellHolder, so every view passed to bindView
        // must come from this createView.
        cellView.setTag(holder);
        return cellView;
    }

    @Override
    public void bindView(DTListView listView, int position, View view, DBUserBuyRecordListBean bean, Object extra) {
        PublishedCellHolder holder = (PublishedCellHolder) view.getTag();
        holder.imageView.setURL(bean.group_info.product_info.product_img);
        holder.nameView.setText(bean.group_info.product_info.product_name);
        holder.groupTimeView.setText("商品期号：" + bean.group_info.group_id);
        String joinTime = "我已参与：" + bean.buy_num + "人次";
        SpannableString buyMorePride = new SpannableString(joinTime);
        // The prefix before the count is five characters, so the span runs from index 5 to the
        // last 人 and colors only the number: buy_num 12 gives "我已参与：12人次" with indices 5 to 7
        // colored.
        buyMorePride.setSpan(new ForegroundColorSpan(0xFFF61D4B),
                5,
                joinTime.lastIndexOf("人"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.joinTimeView.setText(buyMorePride);
        SpannableString luckUserText;
        // A uid mismatch means someone else won. INVISIBLE hides the icon but keeps its space in
        // the layout.
        if (AppGlobals.getService(UserInfoManager.class).getUser().getUid() != bean.lucky_user_info.uid) {
            String txt = "获奖者： " + bean.lucky_user_info.nickname;
            luckUserText = new SpannableString(txt);
            // The span starts at index 4, so it colors the space after the colon as well as the
            // nickname.
            luckUserText.setSpan(new ForegroundColorSpan(0xFFF61D4B),
                    4,
                    txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.myLuckyIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.myLuckyIcon.setVisibility(View.VISIBLE);
            luckUserText = new SpannableString("已获奖");
            luckUserText.setSpan(new ForegroundColorSpan(0xFFF61D4B),
                    0,
                    luckUserText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.luckUserView.setText(luckUserText);
        // New listeners are created on every bind so that they capture the record currently shown
        // in a reused cell.
        holder.buyButton.setOnClickListener(new PublishedDetailClickListener(this, listView, bean));
        holder.lookMoreView.setOnClickListener(new PublishedJoinListClickListener(this, listView, bean));
        view.setOnClickListener(new PublishedGroupClickListener(this, listView, bean));
    }


}
