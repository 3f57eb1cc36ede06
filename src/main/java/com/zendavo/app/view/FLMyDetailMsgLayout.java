/*
 * Inflates a detail layout with a title area and a content panel that holds a ViewPager, and lets
 * vertical drags slide that panel up and down by changing its top margin. The margin starts at the
 * value set in the layout, which becomes its upper limit, and it can go no lower than zero.
 * dispatchTouchEvent records the down point and the last Y for each gesture and moves the panel by
 * each move's Y delta. When a move is mostly horizontal and more than 10 pixels wide, the panel is
 * not moved, so the pager can swipe. Every event is still passed on to the children.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;

public class FLMyDetailMsgLayout extends RelativeLayout {

    private View rootView;

    private RelativeLayout titleLayout;
    private RelativeLayout contentLayout;
    private ViewPager viewpagerContent;
    private RelativeLayout.LayoutParams titleLayoutParams;
    private RelativeLayout.LayoutParams contentLayoutParams;
    private float lastTouchY;
    private int contentMaxTopMargin;
    private float downX;
    private float downY;

    public FLMyDetailMsgLayout(Context context) {
        super(context);
        initView(context);
    }


    /**
     * The panel is given the full screen height so that it fills the screen when the margin
     * reaches zero. The starting top margin must be read after inflation, because it sets the
     * upper clamp used while dragging.
     */
    private void initView(Context context) {
        rootView = inflate(context, R.layout.layout_my_detail, this);

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLay_title);
        contentLayout= (RelativeLayout) rootView.findViewById(R.id.relativeLay_content);
        viewpagerContent = (ViewPager) rootView.findViewById(R.id.viewpager_content);

        contentLayoutParams = (LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.height = DensityUtils.getScreenHeight(context);
        contentLayout.setLayoutParams(contentLayoutParams);

        titleLayoutParams = (LayoutParams) titleLayout.getLayoutParams();

        contentMaxTopMargin = contentLayoutParams.topMargin;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the panel is lowered, a touch in the gap above it only updates the tracked
        // positions. This lets a later move start from fresh values without jumping.
        if(contentLayoutParams.topMargin >0 && ev.getY()<contentLayoutParams.topMargin ) {
            Log.e("aa","1");
            lastTouchY = ev.getY();
            if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                downX = ev.getX();
            }
            return super.dispatchTouchEvent(ev);
        }
        Log.e("aa","2");
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = downY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The panel is left alone only when X movement beats Y movement and also exceeds
                // 10 pixels. A small sideways wobble still drags the panel vertically.
                if(Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    // 大概率是侧滑效果，取消接管
                    if(Math.abs(ev.getX() - downX) > 10) {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                float currentY = ev.getY();
                // For example, a margin of 300 with last Y 500 and current Y 460 gives 260. The
                // result is then clamped between 0 and contentMaxTopMargin.
                int topMargin =  (int) (contentLayoutParams.topMargin + (currentY - lastTouchY));
                if(topMargin > contentMaxTopMargin) {
                    topMargin = contentMaxTopMargin;
                } else if(topMargin < 0) {
                    topMargin = 0;
                }
                contentLayoutParams.topMargin = topMargin;
                contentLayout.setLayoutParams(contentLayoutParams);

                // Resetting the reference point makes each move apply only its own delta instead
                // of the total since the down event.
                lastTouchY = ev.getY();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public ViewPager getViewpagerContent() {
        return viewpagerContent;
    }
}
