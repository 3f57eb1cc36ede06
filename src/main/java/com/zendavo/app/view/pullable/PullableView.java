package com.zendavo.app.view.pullable;

/**
 * 可拉动的内容View：下拉刷新布局在拖动前询问内容是否已到顶部或底部。
 */
public interface PullableView {

    /**
     * @return 内容已滚动到顶部，可以下拉出头部
     */
    boolean canPullDown();

    /**
     * @return 内容已滚动到底部，可以上拉出尾部
     */
    boolean canPullUp();
}
