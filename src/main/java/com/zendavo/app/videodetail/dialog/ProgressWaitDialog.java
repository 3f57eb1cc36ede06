/*
 * A centred dialog with a transparent background that shows a tip text and cannot be cancelled by
 * the user, but can close itself after a delay. delayDismiss queues MSG_DISMISS 1.5 s ahead
 * through a MessageHandler that calls back into handleMessage. handleMessage dismisses the dialog
 * only if it is still showing.
 */
package com.zendavo.app.videodetail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.basemodule.bitmap.MessageHandler;

/**
 * 带进度显示
 *
 */
public class ProgressWaitDialog extends Dialog implements MessageHandler.MessageCallback
{
    /**
     * Null until initView runs; setMessage checks it and ignores a null message, so the previous
     * text stays.
     */
    private TextView tipsView = null;
    private MessageHandler handler = new MessageHandler(this);
    private static final int MSG_DISMISS = 1;

    public ProgressWaitDialog(Context context)
    {
        super(context, R.style.CommonDialogTranslucent);
        initView(context);
    }

    /**
     * Description:初始化界面
     */
    private void initView(Context context)
    {
        setContentView(R.layout.dialog_video_detail_progress);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        Window window = getWindow();
        LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Neither back press nor an outside touch closes it, so it stays open until dismiss or
        // delayDismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setMessage(String message)
    {
        if (message != null && tipsView != null)
        {
            tipsView.setText(message);
        }
    }

    @Override
    public void show()
    {
        super.show();
    }

    public void delayDismiss()
    {
        // Removing any pending dismiss first means repeated calls restart the 1500 ms wait rather
        // than stacking up; calls at 0 ms and 1000 ms close the dialog at 2500 ms.
        handler.removeMessages(MSG_DISMISS);
        handler.sendEmptyMessageDelayed(MSG_DISMISS, 1500);
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_DISMISS:
                // The isShowing check skips dismissing when other code has already closed the
                // dialog during the delay.
                if (isShowing())
                {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
