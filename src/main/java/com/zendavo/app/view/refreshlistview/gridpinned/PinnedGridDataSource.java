package com.zendavo.app.view.refreshlistview.gridpinned;

import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.view.refreshlistview.grid.GridMetrics;

/**
 * 分组列表项的数据源
 * 
 */
public interface PinnedGridDataSource extends GridMetrics {
    /**
     * @param section 分组的索引号，第一个分组为零(0)
     * @return 指定分组的数据量
     */
    int getSectionItemCount(int section);

    /**
     * @param section 分组的索引号，第一个分组为零(0)
     * @param index 分组中列表项的索引号，第一个项为零(0)
     * @return 指向的数据实体
     */
    Object getItemData(int section, int index);

    /**
     * @param section 分组的索引号，第一个分组为零(0)
     * @param index 分组中列表项的索引号，第一个项为零(0)
     * @param convertView 重用的视图对象
     * @param parent 列表项所在的父组件
     * @return 分组中列表项指向的视图对象
     */
    View getItemView(int section, int index, View convertView, ViewGroup parent);
}
