/*
 * Builds the confirm dialog in code: a rounded white column holding the message, a hairline, and a
 * 44dp row of two equal buttons divided by another hairline. The static dialog field holds the
 * latest dialog, so a new call can first close one that is still on screen.
 */
package com.tortezo.datouduobao.main.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;

/**
 * The shop's confirm dialog: a message over a cancel and an OK button. One dialog is shown at a
 * time (dialog); cancel only closes it, OK closes it and reports DialogResult.OK to the callback.
 */
public class DialogHelper {
    /**
     * Static and shared by every call. It holds the last dialog, and through it that dialog's
     * context, until the next call replaces it.
     */
    static Dialog dialog;

    private DialogHelper() {
    }

    public static void showDialog(Context context, String message, String okText, String cancelText,
            DialogCallback callback) {
        // A dialog still showing is closed before the field is replaced, so only one is ever
        // visible from here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        // This has to come before setContentView, because requesting a window feature after the
        // content is set throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffffffff);
        background.setCornerRadius(DensityUtil.dpToPx(8));
        // setBackgroundDrawable is the older name for setBackground and is available on every API
        // level.
        root.setBackgroundDrawable(background);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(15);
        messageView.setTextColor(0xff333333);
        messageView.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dpToPx(20);
        messageView.setPadding(pad, pad, pad, pad);
        // The fixed 270dp message width sets the dialog's width; the divider and button row
        // stretch to match it.
        root.addView(messageView, new LinearLayout.LayoutParams(DensityUtil.dpToPx(270), -2));

        TextView line = new TextView(context);
        line.setBackgroundColor(0xffe5e5e5);
        // A 0.5dp-high TextView with only a background colour serves as the divider.
        root.addView(line, new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(0.5f)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(44)));

        TextView cancel = new TextView(context);
        cancel.setText(cancelText);
        cancel.setTextSize(16);
        cancel.setTextColor(0xff666666);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new DialogDismissListener());
        // Width 0 with weight 1 on both buttons splits the row's leftover space equally between
        // them.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, -1);
        half.weight = 1f;
        buttons.addView(cancel, half);

        TextView split = new TextView(context);
        split.setBackgroundColor(0xffe5e5e5);
        buttons.addView(split, new LinearLayout.LayoutParams(DensityUtil.dpToPx(0.5f), -1));

        TextView ok = new TextView(context);
        ok.setText(okText);
        ok.setTextSize(16);
        ok.setTextColor(0xfff61c4c);
        ok.setGravity(Gravity.CENTER);
        // Only the OK button is given the callback.
        ok.setOnClickListener(new DialogConfirmListener(callback));
        LinearLayout.LayoutParams half2 = new LinearLayout.LayoutParams(0, -1);
        half2.weight = 1f;
        buttons.addView(ok, half2);

        dialog.setContentView(root);
        dialog.show();
    }
}
