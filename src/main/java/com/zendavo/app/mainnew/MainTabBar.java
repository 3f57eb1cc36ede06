/*
 * A white horizontal bar with four selectable tabs (home, dynamics, message, mine), a live button,
 * and an unread badge, inflated from item_main_tab_bar. A tab tap marks that tab as the only
 * selected one and then calls the matching TabListener method. A live tap starts the button's
 * frame animation and changes no selection. The reaction to a live tap is either posted with a
 * 500ms delay on the handler, when one is set, or sent straight to onLiveTab.
 */
package com.zendavo.app.mainnew;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavo.app.R;

public class MainTabBar extends LinearLayout implements View.OnClickListener {

    private ImageView dynamicsView;

    private ImageView homeView;

    private ImageView liveView;

    private ImageView messageView;

    private ImageView mineView;

    /**
     * Shown and hidden only through showMessageBadge.
     */
    private ImageView messageBadge;

    /**
     * Null until setHandler is called, and its presence decides whether a live tap is delayed or
     * immediate.
     */
    private Handler handler;
    AnimationDrawable liveAnimation;
    /**
     * Null until setTabCallBack. Every callback is null-checked, so taps made before registration
     * only update the selection.
     */
    TabListener tabListener = null;

    public interface TabListener {

        void onHomeTab();

        void onDynamicsTab();

        void onMessageTab();

        void onMineTab();

        void onLiveTab();
    }

    public MainTabBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * INVISIBLE keeps the badge's space, so the tab icons do not move when it toggles.
     */
    public void showMessageBadge(boolean bVisible) {
        if (bVisible) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Shared by all three constructors. The live image's drawable must be an AnimationDrawable, or
     * the cast throws ClassCastException while the bar is being built.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(android.R.color.white));
        inflate(context, R.layout.item_main_tab_bar, this);
        dynamicsView = (ImageView) findViewById(R.id.img_dynamics);
        homeView = (ImageView) findViewById(R.id.img_choincess);
        liveView = (ImageView) findViewById(R.id.img_live);
        messageView = (ImageView) findViewById(R.id.img_message);
        mineView = (ImageView) findViewById(R.id.img_mine);
        messageBadge = (ImageView) findViewById(R.id.message_state);
        liveAnimation = (AnimationDrawable) liveView.getDrawable();
        homeView.setOnClickListener(this);
        dynamicsView.setOnClickListener(this);
        liveView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        mineView.setOnClickListener(this);
    }

    public void selectHome() {
        // Goes through performClick, so the onHomeTab callback fires exactly as it would for a
        // real tap.
        homeView.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_choincess:
                selectTab(0);
                if (tabListener != null) {
                    tabListener.onHomeTab();
                }
                break;
            case R.id.img_dynamics:
                selectTab(1);
                if (tabListener != null) {
                    tabListener.onDynamicsTab();
                }
                break;
            case R.id.img_live:
                // The animation starts before either branch runs, so it plays whether the reaction
                // is delayed or immediate.
                liveAnimation.start();
                if (handler != null) {
                    // With a handler, the reaction is deferred by posting a LiveTabRunnable 500ms
                    // later. Without one, onLiveTab is called straight away.
                    handler.postDelayed(new LiveTabRunnable(this), 500);
                } else {
                    if (tabListener != null) {
                        tabListener.onLiveTab();
                    }
                }
                break;
            case R.id.img_message:
                selectTab(2);
                if (tabListener != null) {
                    tabListener.onMessageTab();
                }
                break;
            case R.id.img_mine:
                selectTab(3);
                if (tabListener != null) {
                    tabListener.onMineTab();
                }
                break;
        }
    }

    /**
     * Indices 0 to 3 leave exactly one of the four tabs selected. Any other value leaves every
     * selection as it was.
     */
    public void selectTab(int selectedTab) {
        if (selectedTab == 0) {
            homeView.setSelected(true);
            dynamicsView.setSelected(false);
            messageView.setSelected(false);
            mineView.setSelected(false);
        } else if (selectedTab == 1) {
            homeView.setSelected(false);
            dynamicsView.setSelected(true);
            messageView.setSelected(false);
            mineView.setSelected(false);
        } else if (selectedTab == 2) {
            homeView.setSelected(false);
            dynamicsView.setSelected(false);
            messageView.setSelected(true);
            mineView.setSelected(false);
        } else if (selectedTab == 3) {
            homeView.setSelected(false);
            dynamicsView.setSelected(false);
            messageView.setSelected(false);
            mineView.setSelected(true);
        }
    }

    /** The tab views in the order home, dynamics, message, mine. */
    public View getTabView(int index) {
        // The array is rebuilt on each call, in the same index order that selectTab uses. An index
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        View[] tabs = {homeView, dynamicsView, messageView, mineView};
        return tabs[index];
    }

    public void setTabCallBack(TabListener listener) {
        this.tabListener = listener;
    }

    /**
     * Set to true when the bar leaves its window, and not reset anywhere in this class.
     */
    boolean detached = false;

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }

}
