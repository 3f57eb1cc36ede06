/*
 * Shows a centered confirm/cancel alert whose text and button actions are set through chained
 * setters, e.g. new FLAlertDialog(context).setContent(text).setConfirmListener(l).show(). The
 * constructor wires both buttons to onClick, which passes a tap to the matching listener but does
 * not close the dialog itself, so a listener has to call dismiss on the Dialog it receives. While
 * the dialog is started it is registered on the app EventBus, and onEvent dismisses it when event
 * 32784 arrives.
 */
package com.zendavo.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.vl.EventBus;
import com.zendavo.app.Utils.MiscUtils;

/**
 * 对话框
 */
public class FLAlertDialog extends StandardDialog implements View.OnClickListener, EventBus.EventListener {

    TextView okButton;
    TextView cancelButton;
    TextView contentText;
    private Context context;
    ConfirmListener confirmListener;
    CancelListener cancelListener;

    public interface ConfirmListener {
        void onConfirm(Dialog dialog);
    }

    public interface CancelListener {
        void onCancel(Dialog dialog);
    }

    public FLAlertDialog(Context context) {
        this(context, R.layout.dialog_alert, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private FLAlertDialog(Context context, int layoutResId, int width, int height) {
        this(context, layoutResId, width, height, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
    }

    private FLAlertDialog(Context context, int layoutResId, int width, int height, int gravity, int animation) {
        super(context, layoutResId, width, height, gravity, animation);
        // Neither the back key nor an outside touch closes it; only a listener's dismiss call or
        // event 32784 does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.context = context;

        // These lookups run after super, which receives the layout id; tv_ok and tv_cancel must be
        // in that layout or setOnClickListener throws on null.
        okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        contentText = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog registers for event 32784 while showing so that it can close itself when the
        // event fires.
        FLApplication.getInstance().getEventBus().register(this, 32784);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop pairs with the register in onStart, so a stopped
        // dialog no longer receives events.
        FLApplication.getInstance().getEventBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that MiscUtils.isFastClick reports as a double click are dropped,
        // so a listener is not run twice.
        if(MiscUtils.isFastClick(v)){
            return;
        }

        switch(v.getId()){
            case R.id.tv_ok:
                // With no listener set, a tap does nothing and the dialog stays open.
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                }

                break;

            case R.id.tv_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }

                break;

            default:

                break;
        }
    }

    @Override
    public void onEvent(int event, Object object) {
        switch(event){
            case 32784:
                // Dismissal only happens when the dialog was built with an Activity that is not
                // finishing and the dialog is showing; otherwise the event is ignored.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isFinishing() || this == null || !this.isShowing())
                        return;

                    dismiss();
                }
                break;
            default:

                break;
        }
    }

    /*
     * 设置内容
     */
    public FLAlertDialog setContent(String content){
        contentText.setText(content);

        return this;
    }

    /*
     * 设置确认监听
     */
    public FLAlertDialog setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;

        return this;
    }

    /*
     * 设置取消监听
     */
    public FLAlertDialog setCancelListener(CancelListener listener) {
        cancelListener = listener;

        return this;
    }
}
