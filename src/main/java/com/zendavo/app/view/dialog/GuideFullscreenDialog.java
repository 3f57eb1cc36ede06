/*
 * Builds its whole view in the constructor, one FIT_CENTER image filling a translucent full-screen
 * window, with a click on the image wired to dismiss; callers only set the picture and call show.
 */
package com.zendavo.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * A full-screen guide picture over a dimmed screen; a tap anywhere closes it.
 */
public class GuideFullscreenDialog extends Dialog implements View.OnClickListener {
    private final ImageView imageView;

    public GuideFullscreenDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(this);
        // The image fills the window, so a tap anywhere on the screen lands on it and reaches
        // onClick.
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            // The translucent window background gives the dim seen around the letterboxed picture.
            window.setBackgroundDrawable(new ColorDrawable(0x99000000));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
