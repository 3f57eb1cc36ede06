/*
 * Builds a one-item menu dialog in code. Callers set the anchor row and the conversation id, then
 * call show. show places the window at the anchor's on-screen height, and a tap on the item
 * removes that conversation through MessageTaskLauncher and closes the dialog.
 */
package com.zendavo.app.module.message;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendavo.app.R;

/**
 * A small "delete" menu shown over a long-pressed conversation row; choosing it takes the chat off
 * the conversation list.
 */
public class DeleteMessageDialog extends Dialog implements View.OnClickListener {

    private String messageId;
    private View anchorView;

    public DeleteMessageDialog(Context context) {
        super(context, R.style.CustomDialog);
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextSize(16);
        delete.setTextColor(0xFF333333);
        delete.setBackgroundColor(0xFFFFFFFF);
        delete.setPadding(60, 30, 60, 30);
        delete.setOnClickListener(this);
        setContentView(delete);
        setCanceledOnTouchOutside(true);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void show() {
        // Without an anchor, the window keeps the style's default placement. With TOP gravity, y
        // is an offset from the top, so an anchor at screen y 480 puts the menu's top 480 px down.
        if (anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.y = location[1];
            getWindow().setAttributes(params);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // If no id was set, the tap only dismisses the dialog.
        if (messageId != null) {
            MessageTaskLauncher.removeConversation(messageId);
        }
        dismiss();
    }
}
