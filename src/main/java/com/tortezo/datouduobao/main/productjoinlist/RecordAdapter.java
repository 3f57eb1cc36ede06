/*
 * Creates and fills participant rows for DTListView. createView builds a DBProductJoinListCellView
 * and caches its child views in a RecordViewHolder stored as the view's tag. bindView reads that
 * tag back to show one DBGroupUserInfo.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.ListCellFactory;
import com.tortezo.datouduobao.main.bean.DBGroupUserInfo;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class RecordAdapter implements ListCellFactory<DBGroupUserInfo> {

    @Override
    public View createView(DTListView listView, LayoutInflater inflater, ViewGroup parent) {
        DBProductJoinListCellView joinRecordView = new DBProductJoinListCellView(listView.getContext());
        RecordViewHolder viewHolder = new RecordViewHolder(this);
        viewHolder.head = joinRecordView.getmHead();
        viewHolder.name = joinRecordView.getmName();
        viewHolder.groupTime = joinRecordView.getmGroupTime();
        viewHolder.joinTime = joinRecordView.getmJoinTime();
        // bindView depends on this tag; a view not made by createView would fail its cast.
        joinRecordView.setTag(viewHolder);
        return joinRecordView;
    }

    @Override
    public void bindView(DTListView listView, int position, View view, DBGroupUserInfo dbGroupUserInfo, Object extra) {
        RecordViewHolder recordViewHolder = (RecordViewHolder) view.getTag();
        recordViewHolder.head.setURL(dbGroupUserInfo.avatar);
        recordViewHolder.name.setText(dbGroupUserInfo.nickname);
        // Example: buy_num 5 gives "参与5人次".
        SpannableString spannableString = new SpannableString("参与" + dbGroupUserInfo.buy_num + "人次");
        // Colours from index 2 to length minus 2, which is just the number: for "参与5人次" (length 5)
        // the span covers index 2 up to 3, the "5". Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new ForegroundColorSpan(-13421773), 2, spannableString.length() - 2, 33);
        recordViewHolder.groupTime.setText(spannableString);
        // The pattern puts milliseconds after a colon; a new formatter is created on every bind.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        // buy_time is taken as epoch milliseconds; java.sql.Date extends java.util.Date, so the
        // formatter prints the full time in the default time zone.
        Date date = new Date(dbGroupUserInfo.buy_time);
        recordViewHolder.joinTime.setText(simpleDateFormat.format(date));
    }
}
