/*
 * Centered, cancelable alert dialog with content text, an OK button and a cancel button. Callers
 * chain the setters to fill in text and attach listeners, then show the dialog. Button clicks are
 * debounced through the shared MiscUtils click timer and passed to the listener together with the
 * dialog. onClick never dismisses, so the listener has to. While started, the dialog listens on
 * the application event bus and dismisses itself on event 32784.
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

public class FLAlertDialog extends StandardDialog implements View.OnClickListener, EventBus.EventListener {
    /**
     * Kept so that onEvent can check whether the owner is an Activity that is still running.
     */
    private Context context;
    TextView okButton;
    TextView cancelButton;
    TextView contentView;

    OnOkListener okListener;

    public interface OnOkListener {
        public void onOk(Dialog dialog);
    }

    OnCancelListener cancelListener;

    public interface OnCancelListener {
        public void onCancel(Dialog dialog);
    }

    public FLAlertDialog(Context context) {
        this(context, R.layout.dialog_alert, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private FLAlertDialog(Context context, int layoutRes, int width, int height) {
        this(context, layoutRes, width, height, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
    }

    /**
     * Views are looked up after the superclass constructor receives the layout, so the setters
     * below depend on that layout containing tv_ok, tv_cancel and tv_content.
     */
    private FLAlertDialog(Context context, int layoutRes, int width, int height, int gravity, int anim) {
        super(context, layoutRes, width, height, gravity, anim);

        // Back press and an outside touch both cancel the dialog, but neither path calls
        // cancelListener; only the cancel button does.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        this.context = context;
        okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setBackgroundResource(R.mipmap.r_android_dialog_base_success);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setBackgroundResource(R.mipmap.r_android_dialog_base_cancel);
        cancelButton.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While showing, the dialog is registered for event 32784 on the shared bus; onEvent below
        // handles it.
        FLApplication.getInstance().getEventBus().register(this, 32784);
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the registration in onStart, so a stopped dialog receives
        // no further bus events.
        FLApplication.getInstance().getEventBus().unregister(this);
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        // isFastClick keeps one static timestamp for every caller, so a tap within 300 ms of the
        // last click accepted by any caller is ignored.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ok:
                if (okListener != null) {
                    okListener.onOk(this);
                }
                break;
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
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

    public FLAlertDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * Unlike the String overload, this returns void and cannot be used in a setter chain.
     */
    public void setContent(@StringRes int content) {
        contentView.setText(content);
    }

    /**
     * Sets the label and replaces any earlier OK listener; with a null listener a click still
     * passes through the debounce but does nothing else.
     */
    public FLAlertDialog setOkButton(String title, OnOkListener okListener) {
        okButton.setText(title);
        setOkListener(okListener);
        return this;
    }

    public FLAlertDialog setOkButton(@StringRes int title, OnOkListener okListener) {
        okButton.setText(title);
        setOkListener(okListener);
        return this;
    }

    public FLAlertDialog setOkListener(OnOkListener okListener) {
        this.okListener = okListener;
        return this;
    }

    /**
     * Sets the label and replaces any earlier cancel listener, which receives this dialog when the
     * cancel button is clicked.
     */
    public FLAlertDialog setCancelButton(String title, OnCancelListener cancelListener) {
        cancelButton.setText(title);
        setCancelListener(cancelListener);
        return this;
    }

    public FLAlertDialog setCancelButton(@StringRes int title, OnCancelListener cancelListener) {
        cancelButton.setText(title);
        setCancelListener(cancelListener);
        return this;
    }

    public FLAlertDialog setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }
}
