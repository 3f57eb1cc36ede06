/*
 * Shows a full-width bottom sheet for leaving the live room, built on StandardDialog with a bottom
 * move animation. The constructor chain fills in the layout, MATCH_PARENT width, WRAP_CONTENT
 * height and bottom-center gravity, then binds the cancel text and registers for event 32784. The
 * dialog closes on a cancel click, or on that event while its Activity is not finishing. Detaching
 * from the window drops the event registration.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.EventBus;

public class LiveExitDialog extends StandardDialog implements View.OnClickListener, EventBus.EventListener {
    private Context context;
    private TextView cancelView;

    public LiveExitDialog(Context context) {
        this(context, R.layout.dialog_live_exit);
    }

    private LiveExitDialog(Context context, int resId) {
        this(context, resId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private LiveExitDialog(Context context, int resId, int width, int height) {
        // Bottom gravity combined with horizontal centering places the sheet along the screen's
        // lower edge.
        this(context, resId, width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.style.DialogMoveAnimationBottom);
    }

    private LiveExitDialog(Context context, int resId, int width, int height, int gravity, int styleId) {
        super(context, resId, width, height, gravity, styleId);
        this.context = context;
        getWindow().getAttributes();
        // findViewById here expects the StandardDialog constructor to have already set resId as
        // the content view.
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        FLApplication.getInstance().getEventBus().register(this, 32784);
    }


    @Override
    public void onClick(View v) {
        if(MiscUtils.isFastClick(v)){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                // dismiss is called only while the sheet is visible.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onEvent(int eventCode, Object event) {
        switch (eventCode) {
            case 32784:
                // With a non-Activity context the event is ignored. Otherwise the sheet closes
                // only if the Activity is not finishing and the sheet is showing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity != null && !activity.isFinishing() && this != null && isShowing()) {
                        dismiss();
                    }
                }
            default:
        }
    }

    public void unregisterNotify() {
        FLApplication.getInstance().getEventBus().unregister(this);
    }


    @Override
    public void onDetachedFromWindow() {
        // Unregistering on detach stops a closed sheet from receiving further events.
        FLApplication.getInstance().getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }
}
