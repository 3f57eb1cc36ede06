/*
 * Lazily builds a view tree for code that is not itself a View: getView calls createView and then
 * setupListeners once and caches the result, while loadData runs only when a caller invokes it.
 */
package com.zendavo.app;

import android.content.Context;
import android.view.View;

/**
 * 页面视图基类: 不是View, 由 getView 按 createView、setupListeners 建出视图; loadData 加载数据
 */
public abstract class FLBaseView {

    protected Context context;

    private View view = null;

    public FLBaseView(Context context) {
        this.context = context;
    }

    /**
     * 建出视图
     */
    public abstract View createView();

    /**
     * 给视图设置监听
     */
    public abstract void setupListeners();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 视图, 首次调用时建出
     */
    public View getView() {
        // The view is stored before setupListeners runs, so setupListeners may call getView
        // without a second build; if createView returns null, the next call builds again.
        if (this.view == null) {
            this.view = this.createView();
            this.setupListeners();
        }
        return this.view;
    }

    /**
     * 在root中按id取View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View root, int id) {
        // Unchecked cast: a wrong T fails where the result is assigned.
        return (T) root.findViewById(id);
    }

    /**
     * 从Model管理器取Model
     */
    public <T> T getModel(Class<T> type) {
        return FLApplication.getInstance().getModelManager().getModel(type);
    }
}
