/*
 * Shows the low-balance prompt as a full-screen layer: a backdrop that fills its parent and a
 * centred rounded box with a message, a cancel button and a recharge button. Taps on the backdrop
 * or the cancel button go to DismissClickListener, the recharge button to RechargeClickListener,
 * and the box itself carries EmptyClickListener. InLineView adds a new instance each time it
 * receives event 4087, after removing the previous one.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;

public class NoBanlanceView extends RelativeLayout {
    private RelativeLayout dialogBox;

    public NoBanlanceView(Context context) {
        super(context);
        setBackgroundColor(-436207616);
        // InLineView adds this view without layout params, so these match-parent params decide its
        // size.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        setOnClickListener(new DismissClickListener(this));
        initViews();
    }

    private void initViews() {
        initDialog();
    }

    private void initDialog() {
        dialogBox = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(240.0F), DensityUtil.dpToPx(141.0F));
        // Rule 13 is CENTER_IN_PARENT, placing the 240 by 141 dp box in the middle of the
        // backdrop.
        params.addRule(13);
        addView(dialogBox, params);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-520093696, -520093696});
        gradientDrawable.setCornerRadius((float) DensityUtil.dpToPx(5.0F));
        dialogBox.setBackgroundDrawable(gradientDrawable);
        // Giving the box its own click listener makes it consume taps inside it, so they never
        // reach the backdrop's dismiss listener.
        dialogBox.setOnClickListener(new EmptyClickListener(this));
        initMessage();
        initCancelButton();
        initRechargeButton();
    }

    private void initMessage() {
        TextView messageView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.topMargin = DensityUtil.dpToPx(25.0F);
        // Rule 14 centres the message horizontally, 25dp below the top of the box.
        params.addRule(14);
        dialogBox.addView(messageView, params);
        messageView.setText("哎呀，您的余额不足啦，\n赶快充值吧！");
        messageView.setGravity(17);
        messageView.setTextColor(-6710887);
        messageView.setTextSize(15.0f);
    }

    private void initCancelButton() {
        TextView cancelButton = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(91.0F), DensityUtil.dpToPx(32.0F));
        params.addRule(12);
        params.leftMargin = DensityUtil.dpToPx(19.0F);
        params.bottomMargin = DensityUtil.dpToPx(20.0F);
        dialogBox.addView(cancelButton, params);
        cancelButton.setText("取消");
        cancelButton.setGravity(17);
        cancelButton.setTextColor(-1);
        cancelButton.setTextSize(15);
        cancelButton.setOnClickListener(new DismissClickListener(this));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-6710887, -6710887});
        gradientDrawable.setCornerRadius((float) DensityUtil.dpToPx(2.0F));
        cancelButton.setBackgroundDrawable(gradientDrawable);
    }

    private void initRechargeButton() {
        TextView rechargeButton = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(91.0F), DensityUtil.dpToPx(32.0F));
        // Rule 12 pins both buttons 20dp above the box bottom, and rule 11 moves this one to the
        // right. A 19dp margin plus a 91dp button on each side of the 240dp box leaves 20dp
        // between the buttons.
        params.addRule(12);
        params.addRule(11);
        params.rightMargin = DensityUtil.dpToPx(19.0F);
        params.bottomMargin = DensityUtil.dpToPx(20.0F);
        dialogBox.addView(rechargeButton, params);
        rechargeButton.setText("去充值");
        rechargeButton.setGravity(17);
        rechargeButton.setTextColor(-1);
        rechargeButton.setTextSize(15);
        rechargeButton.setOnClickListener(new RechargeClickListener(this));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-647861, -647861});
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(2.0F));
        rechargeButton.setBackgroundDrawable(gradientDrawable);
    }
}
