/*
 * Lays out the participation-record screen: a title bar with a right-hand label, a state button
 * bar with four tabs, and a pager with four list pages in the same order. Button presses move the
 * pager through ButtonBarDelegateImpl, and page swipes check the matching button through
 * PageChangeListenerImpl. The button bar must exist before the pager is set up, since initPager
 * checks its first button.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTPagerView;
import com.tortezo.datouduobao.core.DTStatedButtonBar;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;

public class UserJoinTabView extends LinearLayout {
    private TitleBar titleBar;
    DTStatedButtonBar buttonBar;

     DTPagerView pager;
    private TitleBarListener delegate;

    /**
     * Fixed view id given to the title bar.
     */
    @IdRes
    private int titleBarId = 1 ;

    public UserJoinTabView(Context context,TitleBarListener delegate) {
        super(context);
        this.delegate=delegate;
        this.setOrientation(VERTICAL);
        this.initViews();
    }

    /** 初始化所哟的View*/
    public void initViews(){
        // Order matters: initPager calls buttonBar.setChecked, so initButtonBar must run before
        // it.
        this.initTitleBar();
        this.initButtonBar();
        this.initPager();
    }

    /** 初始化PageView*/
    public void initPager(){

        pager=new DTPagerView(this.getContext());

        // Page order must match the button order added in ButtonBarDelegateImpl: doing,
        // publishing, published, refunded.
        pager.setPages(new View[]{
                new DBUserBuyListDoingView(this.getContext()),
                new DBUserBuyListPublishingView(this.getContext()),
                new DBUserBuyListPublishedView(this.getContext()),
                new DBUserBuyListBackedView(this.getContext())
        });

        this.addView(pager,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        pager.setOffscreenPageLimit(3);
        pager.setPageChangeListener(new PageChangeListenerImpl(this));

        // Checks the first button so the bar starts in line with page 0.
        buttonBar.setChecked(0);
    }

    /** 初始化titleBar*/
    private void initTitleBar(){
        this.titleBar=new TitleBar(this.getContext(),this.delegate);
        this.titleBar.setId(titleBarId);
        this.titleBar.setBackIcon();
        this.titleBar.setTitle("参与记录", 0xFF333333, 16);

        TextView text=new TextView(this.getContext());
        text.setText("幸运记录");
        text.setTextSize(12);
        text.setTextColor(0xFF333333);


        // The label fills its slot and is right-aligned and vertically centred within it.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

        text.setLayoutParams(params);
        text.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        this.titleBar.setRightView(60,text);
        this.addView(this.titleBar);
    }

    /** 初始化状态按钮栏，点击按钮时切换到对应的页面*/
    public void initButtonBar(){
        this.buttonBar=new DTStatedButtonBar(this.getContext());
        this.buttonBar.setStatedButtonBarDelegate(new ButtonBarDelegateImpl (this));

        this.buttonBar.setBackgroundColor(0xFFFFFFFF);
        this.addView(this.buttonBar,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

    }


}
