/*
 * Centered success dialog with content text and a single OK button; back press and outside touches
 * cannot cancel it. OK clicks are debounced through MiscUtils.isFastClick and reach the OK
 * listener, which receives the dialog and must dismiss it because onClick does not. While started,
 * the dialog is registered on the application event bus and dismisses itself on event 32784 when
 * its owning Activity is still running.
 */
package com.zendavo.app.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.brarario.android.vl.EventBus;

public class FLSuccessAlertDialog extends StandardDialog implements View.OnClickListener, EventBus.EventListener {
    private Context context;
    TextView okButton;
    TextView contentView;

    OnOkListener okListener;

    public interface OnOkListener {
        public void onOk(Dialog dialog);
    }

    public interface OnCancelListener {
        public void onCancel(Dialog dialog);
    }

    public FLSuccessAlertDialog(Context context) {
        this(context, R.layout.dialog_success_alert, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private FLSuccessAlertDialog(Context context, int layoutRes, int width, int height) {
        this(context, layoutRes, width, height, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
    }

    /**
     * Unlike FLAlertDialog, the OK button keeps the background from its layout; only its click
     * listener is set.
     */
    private FLSuccessAlertDialog(Context context, int layoutRes, int width, int height, int gravity, int anim) {
        super(context, layoutRes, width, height, gravity, anim);

        // With both set to false, this class closes only through the OK listener or the bus event
        // handled in onEvent.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.context = context;
        okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started and removed in onStop before the superclass runs, so a
        // stopped dialog ignores event 32784.
        FLApplication.getInstance().getEventBus().register(this, 32784);
    }

    @Override
    protected void onStop() {
        FLApplication.getInstance().getEventBus().unregister(this);
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        // The static click timer is shared with every other caller, so an OK tap within 300 ms of
        // an accepted click elsewhere is dropped.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ok:
                if (okListener != null) {
                    okListener.onOk(this);
                }
                break;
        }
    }

    @Override
    public void onEvent(int i, Object o) {
        switch (i) {
            case 32784: {
                // 所属activity未结束且dialog正在显示时，关闭dialog
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity != null && !activity.isFinishing()) {
                        if (this != null && this.isShowing()) {
                            this.dismiss();
                        }
                    }
                }
            }
            break;
        }
    }

    public FLSuccessAlertDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * Returns void, unlike the String overload, so it cannot be used in a setter chain.
     */
    public void setContent(@StringRes int content) {
        contentView.setText(content);
    }

    /**
     * Sets the label and replaces any earlier OK listener.
     */
    public FLSuccessAlertDialog setOkButton(String title, OnOkListener okListener) {
        okButton.setText(title);
        setOkListener(okListener);
        return this;
    }

    public FLSuccessAlertDialog setOkButton(@StringRes int title, OnOkListener okListener) {
        okButton.setText(title);
        setOkListener(okListener);
        return this;
    }

    public FLSuccessAlertDialog setOkListener(OnOkListener okListener) {
        this.okListener = okListener;
        return this;
    }
}
