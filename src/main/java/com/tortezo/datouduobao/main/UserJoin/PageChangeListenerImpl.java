/*
 * Keeps the button bar in step with swipes: when the pager shows a page, the button with the same
 * index is checked.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.OnPageSelectedListener;

/**
 * 页面变化监听器
 */
class PageChangeListenerImpl implements OnPageSelectedListener {
    final UserJoinTabView host;

    PageChangeListenerImpl(UserJoinTabView host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position)
    {
        host.buttonBar.setChecked(position);
    }
}
