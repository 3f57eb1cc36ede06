/*
 * Manages one reusable tip bubble: a PopupWindow around the inflated popup_tips layout, built once
 * in the constructor and shared by every show method. Each show call sets the message and a
 * background image for its direction, measures the content so its size is known, then posts a
 * runnable that places the window relative to the anchor after the given delay. The runnables read
 * popup, contentView and activity directly, and hide dismisses the window only while it is
 * showing.
 */
package com.zendavo.app.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavo.app.R;

public class TipPopup {

    /**
     * Package-private so the placement runnables and TipDismissListener can reach them. They all
     * stay null when the activity passed in is null.
     */
    PopupWindow popup = null;
    View contentView = null;
    Activity activity;
    private TextView tipText = null;
    /**
     * Created on the constructing thread, so placements run on that thread's Looper, and the
     * constructor must run on a thread that has one.
     */
    private Handler handler = new Handler();

    public TipPopup(Activity context) {
        this.activity = context;
        initPopup();
    }

    private void initPopup() {
        // With no activity nothing is built, and every show method later returns early because its
        // null checks fail.
        if (activity == null) return;
        if (contentView == null) {
            contentView = activity.getLayoutInflater().inflate(R.layout.popup_tips, null, false);
        }
        if (popup == null) {
            // tipText must be the view with id textview inside popup_tips, since every show method
            // writes the message into it.
            tipText = (TextView) contentView.findViewById(R.id.textview);
            // Not focusable, so showing the tip leaves input focus with the activity.
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // A non-null background is set so that outside touches can dismiss the window on older
            // platform versions.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Any touch on the window hides the tip through TipDismissListener.
            popup.setTouchInterceptor(new TipDismissListener(this));
            popup.update();
        }
    }

    public void hide() {
        // Does nothing if the window was never built or is already hidden.
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }

    public void showLeft(View anchor, String message, int offsetDp, int delayMillis) {
        if (contentView == null || popup == null || tipText == null || activity == null)
            return;
        tipText.setText(message);
        tipText.setBackgroundResource(R.mipmap.tip_toleft_view);
        // measure(0, 0) passes an unspecified spec, so the content reports its natural size. The
        // runnable reads that size through getMeasuredWidth and getMeasuredHeight to place the
        // window.
        contentView.measure(0, 0);
        // The text and background change at once, but the window is placed only after delayMillis.
        handler.postDelayed(new TipLeftRunnable(this, anchor, offsetDp), delayMillis);
    }

    public void showRight(View anchor, String message, int offsetDp, int delayMillis) {
        if (contentView == null || popup == null || tipText == null || activity == null)
            return;
        tipText.setText(message);
        tipText.setBackgroundResource(R.mipmap.tip_toright_view);
        contentView.measure(0, 0);
        handler.postDelayed(new TipRightRunnable(this, anchor, offsetDp), delayMillis);
    }
    public void showAbove(View anchor, String message, int offsetDp, int delayMillis) {
        if (contentView == null || popup == null || tipText == null || activity == null)
            return;
        tipText.setText(message);
        tipText.setBackgroundResource(R.mipmap.tip_above_view);
        contentView.measure(0, 0);
        handler.postDelayed(new TipAboveRunnable(this, anchor, offsetDp), delayMillis);
    }
    public void showBelow(View anchor, String message, int offsetDp, int delayMillis) {
        if (contentView == null || popup == null || tipText == null || activity == null)
            return;
        tipText.setText(message);
        tipText.setBackgroundResource(R.mipmap.tip_below_view);
        contentView.measure(0, 0);
        handler.postDelayed(new TipBelowRunnable(this, anchor, offsetDp), delayMillis);
    }
    public void showLeftBottom(View anchor, String message, int offsetDp, int delayMillis) {
        if (contentView == null || popup == null || tipText == null || activity == null)
            return;
        tipText.setText(message);
        tipText.setBackgroundResource(R.mipmap.tip_toleftbottom_view);
        contentView.measure(0, 0);
        handler.postDelayed(new TipLeftBottomRunnable(this, anchor, offsetDp), delayMillis);
    }
    public void showRightBottom(View anchor, String message, int offsetDp, int delayMillis) {
        if (contentView == null || popup == null || tipText == null || activity == null)
            return;
        tipText.setText(message);
        tipText.setBackgroundResource(R.mipmap.tip_torightbottom_view);
        contentView.measure(0, 0);
        handler.postDelayed(new TipRightBottomRunnable(this, anchor, offsetDp), delayMillis);
    }
    public void showLeftTop(View anchor, String message, int offsetDp, int delayMillis) {
        if (contentView == null || popup == null || tipText == null || activity == null)
            return;
        tipText.setText(message);
        tipText.setBackgroundResource(R.mipmap.tip_tolefttop_view);
        contentView.measure(0, 0);
        handler.postDelayed(new TipLeftTopRunnable(this, anchor, offsetDp), delayMillis);
    }
    public void showRightTop(View anchor, String message, int offsetDp, int delayMillis) {
        if (contentView == null || popup == null || tipText == null || activity == null)
            return;
        tipText.setText(message);
        tipText.setBackgroundResource(R.mipmap.tip_torighttop_view);
        contentView.measure(0, 0);
        // Right-top placement goes through PopupShowTask, with the same anchor and offset passed
        // in.
        handler.postDelayed(new PopupShowTask(this, anchor,offsetDp), delayMillis);
    }
    /**
     * Same placement as {@link #showLeftBottom}.
     */
    public void showLeftBottomAlt(View anchor, String message, int offsetDp, int delayMillis) {
        if (contentView == null || popup == null || tipText == null || activity == null)
            return;
        tipText.setText(message);
        tipText.setBackgroundResource(R.mipmap.tip_toleftbottom_view);
        contentView.measure(0, 0);
        handler.postDelayed(new TipLeftBottomAltRunnable(this, anchor, offsetDp), delayMillis);
    }
}
