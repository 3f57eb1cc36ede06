/*
 * A vertical, centered LinearLayout that builds its danmu rows at construction and exposes them as
 * the list that DanMuQueue takes. Every constructor runs initView, which does nothing in the
 * layout editor and leaves the row list null there. Click listeners set here are passed on to each
 * row.
 */
package com.zendavo.app.live.view.danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.basemodule.bitmap.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕
 * 布局容器
 */

public class LiveDanMuContainerView extends LinearLayout {

    public static final int DEFAULT_ROW_COUNT = 1;

    /**
     * Number of rows built; setRows is only called with DEFAULT_ROW_COUNT, which gives one row.
     */
    public int rowCount = DEFAULT_ROW_COUNT;

    private List<LiveDanMuRowView> rowViews = null;

    public LiveDanMuContainerView(Context context) {
        super(context);
        initView(context);
    }

    public LiveDanMuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public LiveDanMuContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (!isInEditMode()) {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            rowViews = new ArrayList<>();
            setRows(DEFAULT_ROW_COUNT);
        }
    }

    private void setRows(int rowCount) {
        this.rowCount = rowCount;
        removeAllViews();
        LiveDanMuRowView row;
        LayoutParams lp;
        int i;
        for (i = 0; i < this.rowCount; i++) {
            row = new LiveDanMuRowView(getContext());
            // A row that has not been added yet has no layout params, so MATCH_PARENT by
            // WRAP_CONTENT params are created for it.
            lp = (LayoutParams) row.getLayoutParams();
            if (lp == null)
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.height = LayoutParams.WRAP_CONTENT;
            if (i > 0) {
                // Only rows after the first get a 10 dp top margin, so there is no gap above the
                // top row.
                lp.topMargin = DensityUtils.dp2px(FLApplication.getInstance(), 10);
            }
            addView(row, lp);
            rowViews.add(row);
        }
    }

    /**
     * Returns the same list object that holds the rows, or null in edit mode.
     */
    public List<LiveDanMuRowView> getDanMuViewList() {
        return rowViews;
    }

    public void setOnDanMuItemClickListener(LiveDanMuItemView.OnItemClickListener itemClickListener) {
        for (LiveDanMuRowView row : rowViews) {
            row.setOnDanMuItemClickListener(itemClickListener);
        }
    }

}
