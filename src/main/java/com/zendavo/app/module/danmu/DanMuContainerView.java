/*
 * Stacks a fixed set of DanMuRowView rows vertically and centered, building them once when the
 * view is constructed. Callers take the row list from getDanMuViewList, for example to hand it to
 * DanMuManager, and can push one item click listener down to every row.
 */
package com.zendavo.app.module.danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.basemodule.bitmap.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕容器
 * 负责纵向排列若干 {@link DanMuRowView}
 */

public class DanMuContainerView extends LinearLayout {

    public static final int DEFAULT_ROWS = 3;
    public int rows = DEFAULT_ROWS;
    /**
     * Filled by setRows in display order, top row first.
     */
    private List<DanMuRowView> rowViews = null;

    public DanMuContainerView(Context context) {
        super(context);
        init(context);
    }

    public DanMuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanMuContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is built, so rowViews stays null and getDanMuViewList
        // returns null.
        if (isInEditMode()) return;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        rowViews = new ArrayList<>();
        setRows(DEFAULT_ROWS);
    }

    private void setRows(int _rows) {
        rows = _rows;
        removeAllViews();
        for (int i = 0; i < rows; i++) {
            DanMuRowView view = new DanMuRowView(getContext());
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            params.height = LayoutParams.WRAP_CONTENT;
            //加入行间距
            if (i > 0) {
                // Every row after the first gets a 10dp top margin converted to pixels, so three
                // rows have two gaps between them.
                params.topMargin = DensityUtils.dp2px(FLApplication.getInstance(), 10);
            }
            addView(view, params);
            rowViews.add(view);
        }
    }

    public List<DanMuRowView> getDanMuViewList() {
        return rowViews;
    }

    public void setOnDanMuItemClickListener(DanMuItemView.ItemClickListener l) {
        // Each row passes the listener on to its own items.
        for (DanMuRowView view : rowViews) {
            view.setOnDanMuItemClickListener(l);
        }
    }
}
