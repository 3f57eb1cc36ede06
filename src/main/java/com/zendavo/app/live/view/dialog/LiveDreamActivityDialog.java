/*
 * Shows an activity picture with a close button on top of StandardDialog, and closes itself on
 * that button or on event 32784. The constructor chain passes the layout, a wrap-content size,
 * centered gravity and the center move animation to StandardDialog, then registers for 32784 and
 * binds the views. setDreamImage changes the picture and relies on the views bound in the
 * constructor. The event registration is dropped either by unregisterNotify or when the window
 * detaches.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.EventBus;

/**
 * 直播间活动弹窗
 */
public class LiveDreamActivityDialog extends StandardDialog implements View.OnClickListener, EventBus.EventListener {

    ImageView dreamImage, closeButton;
    private Context context;

    public LiveDreamActivityDialog(Context context) {
        this(context, R.layout.dialog_live_activity_dream, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private LiveDreamActivityDialog(Context context, int resId, int width, int height) {
        this(context, resId, width, height, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
    }

    /**
     * Registration happens here, so every instance listens for 32784 from creation until it
     * detaches or unregisterNotify is called.
     */
    private LiveDreamActivityDialog(Context context, int resId, int width, int height, int gravity, int styleId) {
        super(context, resId, width, height, gravity, styleId);
        this.context = context;
        FLApplication.getInstance().getEventBus().register(this, 32784);
        initViews();
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        dreamImage = (ImageView) findViewById(R.id.iv_tanchuang);
    }

    /**
     * Takes a drawable resource id. It works as soon as the constructor returns, because initViews
     * has already bound dreamImage.
     */
    public void setDreamImage(int resourceId) {
        dreamImage.setImageResource(resourceId);
    }

    @Override
    public void onClick(View v) {
        if(MiscUtils.isFastClick(v)){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                // dismiss is called only while the dialog is visible.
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
                // The event closes the dialog only when the context is an Activity that is not
                // finishing and the dialog is showing. With any other context the event is
                // ignored.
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
        // Unregistering on detach stops a closed dialog from receiving further events.
        FLApplication.getInstance().getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }
}
