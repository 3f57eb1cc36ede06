/*
 * A BaseAdapter for one page of the gift grid. It turns each LiveGiftInfoBean into a
 * view.gift.LiveGiftItem cell, reusing an old cell when the grid offers one. Item ids are offset
 * by selectIndex, so each cell's id is its place in the whole gift list, not only on this page.
 */
package com.zendavo.app.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.view.gift.LiveGiftItem;

import java.util.List;

/**
 * One page of the gift grid: a cell per gift. selectIndex is the page's first gift's place in the
 * whole list.
 */
public class GiftGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<LiveGiftInfoBean> gifts;
    private final int selectIndex;

    public GiftGridAdapter(Context context, List<LiveGiftInfoBean> gifts, int selectIndex) {
        this.context = context;
        this.gifts = gifts;
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        // A null list shows an empty page, which also means getItem is never called on it.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public LiveGiftInfoBean getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Worked example: a page whose first gift sits at place 8 gives position 3 the id 11.
        return selectIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a LiveGiftItem; anything else is ignored and a
        // new cell is built.
        LiveGiftItem item = convertView instanceof LiveGiftItem ? (LiveGiftItem) convertView : new LiveGiftItem(context);
        item.setListGiftInfoMessage(getItem(position));
        return item;
    }
}
