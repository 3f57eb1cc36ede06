/*
 * Shared toast builder. makeToast creates one instance, sets its message and duration, and clears
 * the cached view. show builds the view if needed and displays a centered custom toast with a
 * rounded, translucent background. The Toast itself is created on the main thread, either directly
 * or through a posted ToastBlock. Static timing fields drop a repeat of the same message within
 * 2000 ms.
 */
package com.tortezo.datouduobao.core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortezo.datouduobao.plugins.AppGlobals;

import java.util.Date;

public class ToastHelper {
    static ToastHelper instance;

    /**
     * Start time of the last shown toast in epoch milliseconds; 0 means no toast has been shown
     * yet.
     */
    public static long lastToastStart = 0;
    public static long lastToastTime = 0;
    public static String lastMessage = "";

    /**
     * Static view shared by all calls. makeToast sets it to null, so the next show builds it with
     * the new message.
     */
    private static View view;

    private String message = "";
    private int duration = 10;
    private int animationStyle = android.R.style.Animation_Toast;

    Context context;
    Toast toast;
    private WindowManager windowManager;

    /**
     * The passed context is used only for the thread check, and the application context is used
     * for everything else.
     */
    private ToastHelper(Context context) {


        this.context = AppGlobals.getApplication();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        // Off the main thread, a ToastBlock posted to queue 0 with no delay creates the Toast
        // later, so toast stays null until that block runs.
        if (DensityUtil.isNotMainThread(context))
        {
            TaskScheduler.INSTANCE.postTask(0, 0, new ToastBlock(this));
        }
        else
        {
            toast = new Toast(this.context);
        }
    }

    /**
     * Builds a LinearLayout holding a 28dp-tall label with a rounded translucent-black background
     * and centered white 14sp text.
     */
    private View buildView() {
        LinearLayout root = new LinearLayout(this.context);
        LinearLayout label = new LinearLayout(this.context);
        // The eight values are the x and y radii for the four corners, 16dp each.
        float[] outRadpads = new float[]{DensityUtil.dpToPx(16), DensityUtil.dpToPx(16), DensityUtil.dpToPx(16), DensityUtil.dpToPx(16), DensityUtil.dpToPx(16), DensityUtil.dpToPx(16), DensityUtil.dpToPx(16), DensityUtil.dpToPx(16)};
        RoundRectShape rr = new RoundRectShape(outRadpads, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(0x88000000);
        drawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

        // API levels above 16 use setBackground, and level 16 and lower fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 16) {
           label.setBackground(drawable);
        } else {
           label.setBackgroundDrawable(drawable);
        }

        TextView textLabel = new TextView(this.context);
        textLabel.setMinWidth(DensityUtil.dpToPx(20));
        textLabel.setText(this.message);
        textLabel.setGravity(Gravity.CENTER);
        textLabel.setTextSize(14);
        textLabel.setTextColor(0xffffffff);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(DensityUtil.dpToPx(8), DensityUtil.dpToPx(4), DensityUtil.dpToPx(8), DensityUtil.dpToPx(4));
        label.addView(textLabel, textParams);

        root.addView(label, WindowManager.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(28));
        return root;
    }

    /**
     * Drops a repeat of the same message within 2000 ms of the last shown toast. For example, if a
     * toast is shown at t, the same text at t+1500 is dropped; at t+2100 it shows and t+2100
     * becomes the new start. A different message always shows.
     */
    public void show() {
        if (lastToastStart == 0) {
            lastToastStart = new Date().getTime();
        } else {
            lastToastTime = new Date().getTime();
            if (this.message.equals(lastMessage) && (lastToastTime - lastToastStart < 2000)) {
                return;
            }
            lastToastStart = lastToastTime;
        }

        lastMessage = this.message;
        Logger.error("显示");
        // The view is built once per makeToast call and reused by repeated show calls.
        if(this.view==null)
        {
            this.view = this.buildView();
        }
        // The duration goes straight to Toast.setDuration; makeShortToast passes 1000.
        toast.setDuration(this.duration);
        toast.setView(this.view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns the single shared instance. Only the first call's context drives the thread check,
     * and later contexts are ignored.
     */
    public static ToastHelper makeToast(Context context, String message, int duration) {
        if (instance == null) {
            instance = new ToastHelper(context);
        }
        view = null;
        instance.setMessage(message);
        instance.setDuration(duration);
        return instance;
    }
    
    public static ToastHelper makeToastCompat(Context context, String message, int duration) {
        return makeToast(context, message, duration);
    }

    public static ToastHelper makeShortToast(Context context, String message) {
        return makeToast(context, message, 1000);
    }

    public ToastHelper setMessage(String message) {
        this.message = message;
        // A null message becomes an empty string, so the equals check in show still works.
        if (this.message == null) {
            this.message = "";
        }
        return this;
    }

    public ToastHelper setDuration(int duration) {
        this.duration = duration;
        return this;
    }

}
