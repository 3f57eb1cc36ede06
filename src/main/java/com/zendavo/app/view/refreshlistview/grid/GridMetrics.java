package com.zendavo.app.view.refreshlistview.grid;

/**
 * 列表行的布局度量信息
 * 
 */
public interface GridMetrics {
    /**
     * @return 每行的列数
     */
    int getColumnCount();

    /**
     * @return 项的垂直间隔
     */
    int getVerticalSpacing();

    /**
     * @return 项的水平间隔
     */
    int getHorizontalSpacing();

    /**
     * @return 引用此列表的容器 的左边距
     */
    int getPaddingLeft();

    /**
     * @return 引用此列表的容器 的右边距
     */
    int getPaddingRight();

    /**
     * @return 屏幕的宽度
     */
    int getScreenWidth();

    /**
     * @return 项的内容宽度
     */
    int getItemWidth();
}
