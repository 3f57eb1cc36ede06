/*
 * Shows one page of live gifts as a borderless, transparent grid of five columns filled by a
 * GiftGridAdapter. setData stores the lists and installs a fresh adapter each call, passing the
 * selection offset through unchanged. setListViewHeightBasedOnChildren gives a grid a fixed height
 * of two rows, measured from its first item, or 170dp when the adapter has no items.
 */
package com.zendavo.app.live.view.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zendavo.app.R;
import com.zendavo.app.live.adapter.GiftGridAdapter;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Checks;

import java.util.List;

public class LiveGiftGridView extends GridView {

    private Context context;
    private List<LiveGiftInfoBean> allGifts;
    private List<LiveGiftInfoBean> pageGifts;

    GiftGridAdapter adapter;

    public LiveGiftGridView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Five columns with the pager's ten gifts per page make two full rows, which matches the
        // two-row height set in setListViewHeightBasedOnChildren.
        setNumColumns(5);
        setHorizontalSpacing(0);
        setVerticalSpacing(0);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setBackgroundColor(Color.TRANSPARENT);
        setCacheColorHint(Color.TRANSPARENT);
        // A transparent selector means the grid draws no press or focus highlight of its own over
        // the cells.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setGravity(Gravity.CENTER);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Each call replaces the adapter, so the grid rebuilds its cells. LiveGiftViewPager passes the
     * page's start offset as selectIndex, for example 10 for the second page.
     */
    public void setData(List<LiveGiftInfoBean> allGifts, List<LiveGiftInfoBean> pageGifts, int selectIndex) {
        this.allGifts = allGifts;
        this.pageGifts = pageGifts;
        adapter = new GiftGridAdapter(getContext(), this.pageGifts, selectIndex);
        setAdapter(adapter);
        Checks.log("设置adapter setExpression", new Object[0]);
    }

    /**
     * measure(0, 0) measures with UNSPECIFIED in both directions, so the first item reports its
     * natural height. For example, an 80px item gives a 160px grid. With no adapter the method
     * returns and leaves the layout params as they are.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        View template = View.inflate(context, R.layout.item_live_gift, null);
        template.measure(0, 0);
        if (listAdapter.getCount() > 0) {
            View listItem = listAdapter.getView(0, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight = listItem.getMeasuredHeight() * 2; // 两行的总高度
        } else {
            totalHeight = DensityUtils.dpToPx(170.0F);
        }
        // These params are new rather than the current ones, so the width always becomes
        // MATCH_PARENT and only the height carries the computed value.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
