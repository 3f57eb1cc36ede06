/*
 * Shows a centred, cancellable notice dialog whose single OK text closes it; it also closes itself
 * on the close-live-dialog event. The short constructors default to the stop-hint layout, 255 dp
 * width, wrap-content height, centre gravity and the move-in animation. The full constructor
 * applies these to the window over a transparent background. The class never registers itself with
 * the EventBus, so onEvent runs only for code that registers it.
 */
package com.zendavo.app.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendavo.app.R;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.DensityUtils;

public class LiveStopDialog extends Dialog implements View.OnClickListener,EventBus.EventListener{

    private TextView okView;
    Context context;

    public LiveStopDialog(Context context) {
        this(context, R.layout.dialog_live_stop_hint);
    }

    public LiveStopDialog(Context context, int layoutRes) {
        this(context, layoutRes, DensityUtils.dpToPx(255), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
    }

    public LiveStopDialog(Context context, int layoutResId, int width, int height, int gravity, int animations) {

        super(context, R.style.giftdialog);
        this.context = context;
        // The layout must contain tv_ok, because a click listener is attached to it without a null
        // check.
        setContentView(layoutResId);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // An animation id of 0 keeps the window's default animations.
        if (animations != 0) {
            window.setWindowAnimations(animations);
        }

        // The transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        okView = (TextView) findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
    }

    @Override
    public void onEvent(int id, Object object) {
        switch (id) {
            //关闭直播弹窗通知
            case 32784:
                // Dismisses only from an Activity context that is not finishing, and only while
                // the dialog is showing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity != null && !activity.isFinishing()) {
                        if (this != null && this.isShowing()) {
                            this.dismiss();
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
        }
    }
}
