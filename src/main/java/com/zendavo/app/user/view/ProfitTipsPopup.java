/*
 * Shows a two-item tips popup anchored to a view. The content and the PopupWindow are built once,
 * in the constructor. showAnchored measures the content and posts TipsShowRunnable after a delay,
 * and that runnable dims the activity window to 0.5 and shows the popup. Clicking either item
 * reports TIP_ITEM1 or TIP_ITEM2 to the listener and dismisses the popup, and the dismiss listener
 * restores the alpha to 1.0.
 */
package com.zendavo.app.user.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zendavo.app.R;

public class ProfitTipsPopup {

    /**
     * The values are 256 and 512, distinct single bits passed to onItemSelected.
     */
    public static final int TIP_ITEM1 = 1 << 8;
    public static final int TIP_ITEM2 = 1 << 9;
    public interface TipsItemSelectedListener {
        void onItemSelected(int item);
    }

    PopupWindow popupWindow = null;
    View contentView = null;
    private View item1View;
    private View item2View;
    private View parentView;
    TipsItemSelectedListener itemListener;
    /**
     * A Handler created with no arguments binds to the Looper of the constructing thread, so the
     * popup must be built on a thread with a Looper, normally the main thread.
     */
    private Handler handler = new Handler();
    Activity activity;

    public ProfitTipsPopup(Activity activity) {
        this.activity = activity;
        initPopup();
    }

    private void initPopup() {
        // With a null activity, contentView and popupWindow stay null and showAnchored does
        // nothing.
        if (activity != null) {
            if (contentView == null) {
                contentView = activity.getLayoutInflater().inflate(R.layout.popup_profit_tips, null, false);
            }
            item1View = contentView.findViewById(R.id.item1);
            item1View.setOnClickListener(new TipsItem1ClickListener(this));
            item2View = contentView.findViewById(R.id.item2);
            item2View.setOnClickListener(new TipsItem2ClickListener(this));
            parentView = contentView.findViewById(R.id.parent);
            parentView.setBackgroundResource(R.mipmap.tip_profit_right_view);

            if (popupWindow == null) {
                // The window is not focusable, and with a background drawable set and outside
                // touches enabled, a tap outside the popup dismisses it.
                popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
                setWindowAlpha(1.0f);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                popupWindow.setOnDismissListener(new TipsDismissListener(this));
                popupWindow.update();
            }
        }
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showAnchored(View view, int offset, int delay) {
        if (contentView != null && popupWindow != null && activity != null) {
            // Measuring with unspecified specs gives a valid getMeasuredWidth before the first
            // show, which the runnable needs to place the popup horizontally.
            contentView.measure(0, 0);
            // The delay is in milliseconds and is passed to postDelayed.
            handler.postDelayed(new TipsShowRunnable(this, view, offset), delay);
        }
    }

    /**
     * The alpha applies to the whole activity window, so 0.5 dims everything behind the popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setItemListener(TipsItemSelectedListener listener) {
        this.itemListener = listener;
    }
}
