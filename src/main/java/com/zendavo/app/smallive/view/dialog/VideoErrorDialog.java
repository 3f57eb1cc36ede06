/*
 * Modal error dialog for the video screen that back presses and outside taps cannot cancel, so it
 * closes only through its OK button or an event. OK dismisses it and finishes the host activity.
 * Event 32784 on the application event bus dismisses it while the host activity is not finishing
 * and the dialog is showing.
 */
package com.zendavo.app.smallive.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.EventBus;

public class VideoErrorDialog extends StandardDialog implements View.OnClickListener, EventBus.EventListener {
    private Context context;
    TextView okButton;

    public VideoErrorDialog(Context context) {
        this(context, R.layout.dialog_video_error, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private VideoErrorDialog(Context context, int layout, int width, int height) {
        this(context, layout, width, height, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
    }

    private VideoErrorDialog(Context context, int layout, int width, int height, int gravity, int animation) {
        super(context, layout, width, height, gravity, animation);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.context = context;
        okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        // Registered in the constructor rather than when shown, so event 32784 can arrive even
        // before show is called.
        FLApplication.getInstance().getEventBus().register(this, 32784);
    }

    @Override
    public void onClick(View view) {
        // Taps that MiscUtils.isFastClick flags are ignored.
        if (MiscUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.tv_ok:
                if (isShowing()) {
                    dismiss();
                }
                ((FLActivity) context).finish();
                break;
            default:
                break;


        }
    }

    @Override
    public void onEvent(int eventId, Object sender) {
        switch (eventId) {
            case 32784:
                // With a non-Activity context the event does nothing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isFinishing() || this == null || !isShowing()) {
                        return;
                    }
                    dismiss();
                }
                break;

            default:
                break;
        }
    }
}
