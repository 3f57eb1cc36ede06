/*
 * Keeps a load-more footer's display state, which is one of normal, refreshing or all-loaded, and
 * turns each change of state into one call to a matching transition hook that a subclass
 * implements. Callers move the state through setNormal, setRefreshing and setNoMore. setState
 * picks the hook from the old and new state, and only then stores the new state. Height handling
 * is left to subclasses through adjustHeight and setVisiableHeight, which share the visiableHeight
 * field and the normal height set from outside.
 */
package com.zendavo.app.view.refreshlistview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 刷新列表的底部
 * 
 */
public abstract class AbsFooter extends LinearLayout implements FooterStateHandler {
    private enum FooterState { // 底部的显示状态：普通状态、刷新状态、已加载全部数据状态
        NORMAL, REFRESH, NO_MORE
    }

    private int footerNormalHeight;
    /**
     * -1 means no height has been set yet; subclasses update it whenever they resize the view.
     */
    protected int visiableHeight = -1;
    /**
     * Text shown in the all-loaded state; setFootText replaces it.
     */
    private String footNoMoreTips = "已加载全部";
    private FooterState state = FooterState.NORMAL;

    public AbsFooter(Context context) {
        super(context);
    }

    public AbsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFooterNormalHeight(int footerNormalHeight) {
        this.footerNormalHeight = footerNormalHeight;
    }

    public int getFooterNormalHeight() {
        return footerNormalHeight;
    }

    public void setNormal() {
        setState(FooterState.NORMAL);
    }

    public boolean isNormal() {
        return state == FooterState.NORMAL;
    }

    public void setRefreshing() {
        setState(FooterState.REFRESH);
    }

    public boolean isRefreshing() {
        return state == FooterState.REFRESH;
    }

    public void setNoMore() {
        setState(FooterState.NO_MORE);
    }

    public boolean isNoMore() {
        return state == FooterState.NO_MORE;
    }

    /**
     * Setting the current state again calls no hook. The hook runs while state still holds the old
     * value, so inside a hook isNormal, isRefreshing and isNoMore report the state being left.
     */
    private void setState(FooterState footerState) {
        if (state == footerState)
            return;

        if (isNormal()) {
            if (footerState == FooterState.REFRESH)
                onNormalToRefresh();
            else if (footerState == FooterState.NO_MORE)
                onNormalToNoMore();
        } else if (isRefreshing()) {
            if (footerState == FooterState.NORMAL)
                onRefreshToNormal();
            else if (footerState == FooterState.NO_MORE)
                onRefreshToNoMore();
        } else if (isNoMore()) {
            if (footerState == FooterState.NORMAL)
                onNoMoreToNormal();
            else if (footerState == FooterState.REFRESH)
                onNoMoreToRefresh();
        }

        state = footerState;
    }

    public int getVisiableHeight() {
        return visiableHeight;
    }

    public void setFootText(String noMoreTips) {
        footNoMoreTips = noMoreTips;
    }

    public String getFooterNoMoreTips() {
        return footNoMoreTips;
    }

    /**
     * 调整高度
     * 
     * @param changedHeight 高度的变化量
     */
    public abstract void adjustHeight(int changedHeight);

    /**
     * 设置高度
     * 
     * @param newHeight 新高度的值
     */
    public abstract void setVisiableHeight(int newHeight);
}
