/*
 * Builds a dialog from a layout resource with a transparent window background, fixed size and
 * gravity, an optional window animation, and cancel on back or outside touch. The shorter
 * constructors fill in defaults and chain to the six-argument one; the seven-argument one repeats
 * the same setup with a caller-chosen style. getComponent gives dialog code access to the
 * application's model manager.
 */
package com.zendavo.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brarario.android.vl.VLApplication;

/**
 * new dialog with default configure, just simplify coding.
 */
public class StandardDialog extends Dialog {

    /**
     * Defaults to wrap-content width and height.
     */
    public StandardDialog(final Context context, final int layoutRes) {
        this(context, layoutRes, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Defaults to centered gravity and no custom animation.
     */
    public StandardDialog(final Context context, final int layoutRes, final int width, final int height) {
        this(context, layoutRes, width, height, Gravity.CENTER,0);
    }

    public StandardDialog(final Context context, final int layoutRes, final int width, final int height, final int gravity, final int anim) {
        // Uses the Dialog_Standard theme; pass a style through the seven-argument constructor to
        // replace it.
        super(context, R.style.Dialog_Standard);

        this.setContentView(layoutRes);
        final Window window = this.getWindow();

        final WindowManager.LayoutParams lps = window.getAttributes();
        // Zero leaves the theme's window animations in place.
        if(anim!=0){
            window.setWindowAnimations(anim);
        }
        // A transparent window background lets the layout's own background form the visible
        // dialog.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        lps.width = width;
        lps.height = height;
        lps.gravity = gravity;
        // Size and gravity changes on lps take effect only once written back here.
        window.setAttributes(lps);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    /**
     * Same setup as above, but with the given style in place of Dialog_Standard.
     */
    public StandardDialog(final Context context, final int layoutRes, final int width, final int height, final int gravity, final int anim,final int style) {
        super(context, style);

        this.setContentView(layoutRes);
        final Window window = this.getWindow();

        final WindowManager.LayoutParams lps = window.getAttributes();
        if(anim!=0){
            window.setWindowAnimations(anim);
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        lps.width = width;
        lps.height = height;
        lps.gravity = gravity;
        window.setAttributes(lps);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }


    @SuppressWarnings("unchecked")
    public <T> T getComponent(final Class<T> clsComponent) {
        // Needs the application context to be a VLApplication; any other application class fails
        // the cast.
        return ((VLApplication) this.getContext().getApplicationContext()).getModelManager().getModel(clsComponent);
    }
}
