package com.zendavo.app.view.refreshlistview.grid;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表行的数据源
 * 
 */
public interface GridDataSource extends GridMetrics {
    /**
     * @return 当前的项数量
     */
    int getItemCount();

    /**
     * @param index 列表项的索引号，第一个项为零(0)
     * @return 指定位置上的数据实体
     */
    public abstract Object getRowData(int index);

    /**
     * @param index 列表项的索引号，第一个项为零(0)
     * @param convertView 重用的视图对象
     * @param parent 列表项所在的父组件
     * @return 列表项指向的视图对象
     */
    public abstract View getItemView(int index, View convertView, ViewGroup parent);
}
