/*
 * One page of the gift pager: a five-column grid with no spacing, selector or scroll bar, filled
 * through LiveGiftAdapter and sized to exactly two rows. setGifts builds a new adapter for each
 * page and then fixes the grid height from the first item.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zendavo.app.R;
import com.zendavo.app.live.adapter.LiveGiftAdapter;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.DensityUtils;

import java.util.List;

public class LiveGiftGridView extends GridView {
    /**
     * 适配器
     */
    LiveGiftAdapter adapter;
    /**
     * 礼物
     */
    private List<LiveGiftInfoBean> gifts;
    /**
     * 分屏礼物
     */
    private List<LiveGiftInfoBean> pageGifts;
    private Context context;

    /**
     * 礼物单页
     *
     * @param context
     */
    public LiveGiftGridView(Context context) {
        super(context);
        this.context = context;
        configureGrid();
    }

    /**
     * 配置礼物
     */
    private void configureGrid(){
        // Five columns times the two rows set in setListViewHeightBasedOnChildren hold ten gifts
        // per page.
        setNumColumns(5);
        setHorizontalSpacing(0);
        setVerticalSpacing(0);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setBackgroundColor(Color.TRANSPARENT);
        setCacheColorHint(Color.TRANSPARENT);
        // A transparent selector means the grid draws no press or selection highlight of its own.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setGravity(Gravity.CENTER);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * 设置礼物列表
     *
     * @param gifts
     */
    public void setGifts(List<LiveGiftInfoBean> gifts, List<LiveGiftInfoBean> pageGifts, int pageIndex) {
        // The full list is only stored; just pageGifts and pageIndex reach the adapter.
        this.gifts = gifts;
        this.pageGifts = pageGifts;
        adapter = new LiveGiftAdapter(getContext(), this.pageGifts, pageIndex);
        setAdapter(adapter);
        // Called after setAdapter, so the height is measured from this page's adapter.
        setListViewHeightBasedOnChildren(this);
        com.brarario.android.vl.Checks.log("设置adapter setExpression",new Object[0]);
    }

    /**
     * 调节高度
     *
     * @param gridView
     */
    public void setListViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        int totalHeight = 0;
        // Without an adapter the layout params are left as they were.
        if (listAdapter != null) {
            View.inflate(context, R.layout.item_live_gift, null).measure(0, 0);
            if (listAdapter.getCount() > 0) {
                // 获取GridView的item
                View listItem = listAdapter.getView(0, null, gridView);
                listItem.measure(0, 0);
                // The first item's height times two. Example: a 90px item gives a 180px grid.
                totalHeight = (listItem.getMeasuredHeight()) * 2;
            } else {
                // An empty page still reserves 170dp.
                totalHeight = DensityUtils.dpToPx(170.0F);
            }
            // New params with full width replace the old ones, so any margins set earlier are
            // lost.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }
    }
}
