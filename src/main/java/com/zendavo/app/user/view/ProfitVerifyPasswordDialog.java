/*
 * Bottom dialog for entering and verifying a six-digit withdrawal password. The keypad writes into
 * the password view, and the sixth digit makes PasswordCompleteListener call verifyPassword, which
 * sends the password to WithdrawManager.verifyWithdrawPwd. VerifyPasswordCallback then acts on the
 * reply through the package-private fields. show() resets the entry each time the dialog opens.
 * Inside BindZFBActivity the dialog cannot be cancelled, and its cancel button also finishes that
 * activity.
 */
package com.zendavo.app.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.BindZFBActivity;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.bean.UserPayInfo;

public class ProfitVerifyPasswordDialog extends StandardDialog implements View.OnClickListener {
    /**
     * These fields are package-private because VerifyPasswordCallback reads context, passwordView
     * and hintView directly.
     */
    Context context;
    ProfitPasswordView passwordView;
    TextView hintView;
    private TextView cancelView;
    private ProfitKeyboardView keyboardView;
    /**
     * Used only by openBindZfb, which falls back to 0.0 and empty strings when it is null.
     */
    private UserPayInfo payInfo;
    private WithdrawManager userService;

    public ProfitVerifyPasswordDialog(Context context) {
        // The constructor chain sets full width, wrapped height, bottom-centre gravity and the
        // bottom slide animation.
        this(context, R.layout.dialog_profit_verify_password);
    }

    private ProfitVerifyPasswordDialog(Context context, int layout) {
        this(context, layout, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private ProfitVerifyPasswordDialog(Context context, int layout, int w, int h) {
        this(context, layout, w, h, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.style.DialogMoveAnimationBottom);
    }

    private ProfitVerifyPasswordDialog(Context context, int layout, int w, int h, int gravity, int anim) {
        super(context, layout, w, h, gravity, anim);
        this.context = context;
        getWindow().getAttributes();
        userService = FLApplication.getInstance().getModelManager().getModel(WithdrawManager.class);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        hintView = (TextView) findViewById(R.id.tv_hint);
        passwordView = (ProfitPasswordView) findViewById(R.id.passwordText);
        keyboardView = (ProfitKeyboardView) findViewById(R.id.profit_keyboard);
        // Links the keypad to the password view and the completion listener to the dialog, which
        // forms the path from key press to verification.
        keyboardView.setProfitPasswordView(passwordView);
        passwordView.setOnPutPasswordFinishListener(new PasswordCompleteListener(this));
        // Back presses and outside taps cannot close the dialog here, so the cancel button is the
        // only way out.
        if (this.context instanceof BindZFBActivity) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }

    /**
     * Called by PasswordCompleteListener when the sixth digit arrives. It re-checks completeness
     * before any request is sent.
     */
    final void verifyPassword() {
        String password = passwordView.getPassword();
        if (ProfitPasswordView.isPasswordComplete(password)) {
            userService.verifyWithdrawPwd(String.valueOf(password), new VerifyPasswordCallback(this, null, 0));
        } else {
            hintView.setText("密码输入有误，请重新输入");
            hintView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void show() {
        // Each opening starts with empty slots and a hidden hint. INVISIBLE keeps the hint's
        // layout space, so the layout does not shift.
        passwordView.clear();
        hintView.setVisibility(View.INVISIBLE);
        super.show();
    }

    @Override
    public void onClick(View view) {
        // A rapid repeat tap is ignored, so cancel is not handled twice.
        if (!MiscUtils.isFastClick(view)) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    // When hosted in BindZFBActivity, cancelling both finishes that activity and
                    // closes the dialog.
                    if (context instanceof BindZFBActivity) {
                        ((Activity) context).finish();
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                    break;
            }
        }
    }

    public void setPayInfo(UserPayInfo payInfo) {
        this.payInfo = payInfo;
    }


    /**
     * Passes the withdrawable amount, the account and the real name as extras, with defaults when
     * setPayInfo was never called.
     */
    public void openBindZfb() {
        Intent intent = new Intent(context, BindZFBActivity.class);
        intent.putExtra("canWithMoney", payInfo != null ? payInfo.getWithdrawalsamountrmb() : 0.0);
        intent.putExtra("ZFBName", payInfo != null ? payInfo.getWithdrawalsaccount() : "");
        intent.putExtra("trueName", payInfo != null ? payInfo.getRealname() : "");
        context.startActivity(intent);

    }
}
