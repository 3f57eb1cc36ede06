/*
 * Fills the tab's state button bar with four labelled buttons and turns a button press into a page
 * switch on the host's pager. Button order is the page index: the nth button added here selects
 * page n built in UserJoinTabView.initPager, and PageChangeListenerImpl maps pages back to
 * buttons.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.ButtonBarListener;
import com.tortezo.datouduobao.core.DTStatedButtonBar;

/**创建状态按钮栏上的按钮，点击按钮时切换到对应的页面
 * UserJoinTabView的代理类
 */
class ButtonBarDelegateImpl implements ButtonBarListener {
    final UserJoinTabView host;

    ButtonBarDelegateImpl(UserJoinTabView host) {
        this.host = host;
    }

    @Override
    public void onBarBound(DTStatedButtonBar bar)
    {
        // Each button gets its own StatedButtonDelegateImpl, because that styler keeps the views
        // of a single button.
        DTStatedButtonBar.DTStatedButton button1=new DTStatedButtonBar.DTStatedButton(host.getContext());
        button1.setStatedButtonDelegate(new StatedButtonDelegateImpl (host, "进行中"));
        bar.addButton(button1);

        DTStatedButtonBar.DTStatedButton button2=new DTStatedButtonBar.DTStatedButton(host.getContext());
        button2.setStatedButtonDelegate(new StatedButtonDelegateImpl (host, "待揭晓"));
        bar.addButton(button2);

        DTStatedButtonBar.DTStatedButton button3=new DTStatedButtonBar.DTStatedButton(host.getContext());
        button3.setStatedButtonDelegate(new StatedButtonDelegateImpl (host, "已揭晓"));
        bar.addButton(button3);

        DTStatedButtonBar.DTStatedButton button4=new DTStatedButtonBar.DTStatedButton(host.getContext());
        button4.setStatedButtonDelegate(new StatedButtonDelegateImpl (host, "已退款"));
        bar.addButton(button4);
    }

    @Override
    public void onBarIndexChanged(DTStatedButtonBar bar, int newIndex)
    {
        // The index is used directly as the page number, so the four buttons and the four pages
        // must stay in the same order.
        host.pager.setCurrentItem(newIndex);
    }
}
