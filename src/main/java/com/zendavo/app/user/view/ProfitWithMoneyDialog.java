/*
 * Bottom confirmation dialog that shows a withdrawal account name and amount. bind fills both
 * views and stores the commit callback. The back button dismisses the dialog, and commit hands the
 * dialog to the callback without dismissing it, so the callback decides whether to close it.
 */
package com.zendavo.app.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.Utils.MiscUtils;

public class ProfitWithMoneyDialog extends StandardDialog implements View.OnClickListener {
    private Context context;
    private TextView nameView;
    private TextView moneyView;
    /**
     * Remains null until bind is called, and while it is null, tapping commit does nothing.
     */
    private OnWithMoneyCommitListener callback;
    private View commitView;
    private View backView;

    public ProfitWithMoneyDialog(Context context) {
        this(context, R.layout.view_with_draw);
    }

    private ProfitWithMoneyDialog(Context context, int layout) {
        this(context, layout, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private ProfitWithMoneyDialog(Context context, int layout, int w, int h) {
        this(context, layout, w, h, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.style.DialogMoveAnimationBottom);
    }

    private ProfitWithMoneyDialog(Context context, int layout, int w, int h, int gravity, int anim) {
        super(context, layout, w, h, gravity, anim);
        this.context = context;
        getWindow().getAttributes();
        nameView = (TextView) findViewById(R.id.name);
        moneyView = (TextView) findViewById(R.id.with_draw_money);
        commitView = findViewById(R.id.commit);
        backView = findViewById(R.id.back);

        backView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }



    /**
     * The amount is shown through String.valueOf, so 10.5 appears as "10.5" and 10 as "10.0".
     */
    public void bind(String alipay, double amount, OnWithMoneyCommitListener callback) {
        nameView.setText(alipay);
        moneyView.setText(String.valueOf(amount));
        this.callback = callback;
    }


    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored, so a single commit does not reach the callback twice.
        if (!MiscUtils.isFastClick(view)) {
            switch (view.getId()) {
                case R.id.back:
                    if (isShowing()) {
                        dismiss();
                    }
                    break;
                case R.id.commit:
                    if (callback != null) {
                        callback.onCommit(this);
                    }
                    break;
            }
        }
    }

    public interface OnWithMoneyCancelListener {
        void onCancel(Dialog dialog);
    }

    public interface OnWithMoneyCommitListener {
        void onCommit(Dialog dialog);
    }

}
