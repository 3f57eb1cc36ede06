/*
 * Full-screen tip overlay on a tinted background. Tapping its root layout, pressing back or
 * touching outside closes it. showTip does not open the dialog itself: it posts a
 * SwitchTipRunnable built with this dialog onto a SwitchTipHandler, to run 2000 ms later.
 */
package com.zendavo.app.videodetail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.zendavo.app.R;

/**
 * 视频详情页面上下翻切换视频提示对话框
 */
public class VideoUpDownSwitchTipDialog extends Dialog implements OnClickListener
{
    private Handler handler = null;

    public VideoUpDownSwitchTipDialog(Context context)
    {
        super(context, R.style.CommonDialogTranslucent);
        initView(context);
    }

    private void initView(Context context)
    {
        setContentView(R.layout.video_up_down_switch);
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.tips_bg_color);
        findViewById(R.id.layout_root).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The handler is created per dialog in initView, so showTip works as soon as the
        // constructor returns; calling showTip twice queues two runnables.
        handler = new SwitchTipHandler(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.layout_root:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 延时2秒执行提示任务；单击对话框可直接关闭
     */
    public void showTip()
    {
        handler.postDelayed(new SwitchTipRunnable(this), 2000);
    }
}
