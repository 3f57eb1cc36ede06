/*
 * Passes R.layout.dialog_custom to StandardDialog and looks up four TextViews by id, with the
 * title starting hidden. The setters only change text; setTitle also switches the title's
 * visibility. Both buttons share one click handler, which dismisses the dialog first and then
 * calls onConfirm or onCancel on the listener depending on which view was clicked.
 */
package com.zendavo.app.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;

/**
 * Confirm dialog with a title, a message and confirm/cancel buttons. Either button closes it and
 * then tells the listener; an empty title is hidden.
 */
public class CustomDialog extends StandardDialog implements View.OnClickListener {

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }

    private final TextView titleText;
    private final TextView messageText;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private DialogActionListener actionListener;

    public CustomDialog(Context context) {
        super(context, R.layout.dialog_custom);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        messageText = (TextView) findViewById(R.id.tv_dialog_message);
        confirmButton = (TextView) findViewById(R.id.tv_dialog_confirm);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The title stays hidden until setTitle gets non-empty text.
        titleText.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
        // Null or empty text hides the title; anything else shows it.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setActionListener(DialogActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even with no listener, and the listener's code runs
        // after the dialog has gone.
        dismiss();
        if (actionListener == null) {
            return;
        }
        // Compares by identity against the two bound buttons; a click from any other view calls
        // neither method.
        if (v == confirmButton) {
            actionListener.onConfirm();
        } else if (v == cancelButton) {
            actionListener.onCancel();
        }
    }
}
