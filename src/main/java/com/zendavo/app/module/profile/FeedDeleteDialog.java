/*
 * Bottom sheet offering delete or cancel for one item position. Choosing delete posts an
 * EventMessage carrying that position on the shared EventBus, and cancel only closes the sheet.
 */
package com.zendavo.app.module.profile;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;

public class FeedDeleteDialog extends Dialog implements View.OnClickListener {


    private TextView deleteView;
    private TextView cancelView;
    /**
     * Set through setPosition before the dialog is shown; it stays 0 if never set, and the delete
     * event then carries 0.
     */
    private int position;

    public FeedDeleteDialog(Context context) {
        super(context, R.style.DialogBottom);
        setContentView(R.layout.dialog_profile_feed_delete);

        deleteView = (TextView) findViewById(R.id.tv_delete);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // The window is stretched to full width, sized to its content, pinned to the bottom of the
        // screen and given a transparent background, so only the layout's own drawing shows.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_delete:
                EventMessage event = new EventMessage(32902);
                event.m_arg0 = position;
                EventBusManager.getInstance().post(event);
                break;
        }
    }
}
