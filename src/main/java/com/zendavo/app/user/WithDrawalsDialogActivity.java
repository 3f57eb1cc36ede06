/*
 * Withdrawal dialog built from two panels that are added to the root layout at run time and
 * aligned to its bottom. The caller passes a user name and a maximum amount, and the user types a
 * whole amount in the input panel. confirmWithdraw checks that amount against the maximum and, if
 * it passes, shows a confirmation panel with the name and amount. Committing returns the amount as
 * the extra "money" with result code 2 and closes the dialog. The close button, the background and
 * the back key close it without setting a result.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.DensityUtils;

public class WithDrawalsDialogActivity extends FLActivity implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private View inputView, withdrawView;
    EditText moneyInput;
    TextView okButton;
    private View commitButton;
    private View closeView;
    private View backButton;
    private View backgroundView;
    private TextView nameText;//用户名
    private TextView moneyText;//提现金额
    private double maxMoney;
    private String userName;


    /**
     * The context must be an FLActivity because of the cast. The caller receives the amount in
     * onActivityResult under request code 2.
     */
    public static void start(Context context, String userName, double maxNum) {
        Intent intent = new Intent(context, WithDrawalsDialogActivity.class);
        intent.putExtra("name", userName);
        intent.putExtra("maxNum", maxNum);
        ((FLActivity) context).startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the bottom-aligned input
        // panel stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.activity_with_drawals_dialog, null);
        setContentView(rootLayout);

        // Without a "name" extra the activity finishes, but onCreate keeps running. maxMoney then
        // stays 0 and userName stays null.
        if (getIntent().hasExtra("name")) {
            userName = getIntent().getStringExtra("name");
            maxMoney = getIntent().getDoubleExtra("maxNum", 0);
        } else {
            finish();
        }

        inputView = this.getLayoutInflater().inflate(R.layout.view_input_money, null);
        // The input panel is 200dp tall and the confirmation panel 400dp. Both sit at the parent's
        // bottom, and the confirmation panel, added later, draws over the input panel when
        // visible.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(200.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(inputView, params);


        withdrawView = this.getLayoutInflater().inflate(R.layout.view_with_draw, null);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(400.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(withdrawView, params);
        // The confirmation panel starts hidden, and only confirmWithdraw makes it visible.
        withdrawView.setVisibility(View.GONE);

        backgroundView = this.findViewById(R.id.background);
        backgroundView.setOnClickListener(this);

        initInputView();
        initWithdrawView();
    }

    private void initInputView() {
        // Giving the panel its own click listener makes it take taps on its blank area, so those
        // taps do not reach the background view, which dismisses the dialog.
        inputView.setOnClickListener(this);
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(this);

        okButton = (TextView) this.findViewById(R.id.ok);
        okButton.setOnClickListener(this);

        moneyInput = (EditText) this.findViewById(R.id.with_draw_money);
        moneyInput.addTextChangedListener(new WithDrawMoneyWatcher(this));
        // maxMoney is a double, so a limit of 50 shows in the hint as "50.0".
        moneyInput.setHint("本次最多可转出" + maxMoney + "元");
    }

    private void initWithdrawView() {
        // These lookups are scoped to withdrawView because this panel reuses the id
        // with_draw_money, which initInputView already looked up across the whole activity.
        nameText = (TextView) withdrawView.findViewById(R.id.name);
        nameText.setText(userName);
        moneyText = (TextView) withdrawView.findViewById(R.id.with_draw_money);

        commitButton = withdrawView.findViewById(R.id.commit);
        commitButton.setOnClickListener(this);

        backButton = withdrawView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
    }

    public void dismiss() {
        // Clearing the root's background and removing both panels leaves an empty, transparent
        // window while finish completes.
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.removeAllViews();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every branch below, including commit and dismiss, is skipped when isFastClick reports
        // the click as fast.
        if (MiscUtils.isFastClick(v)) return;
        switch (v.getId()) {

            case R.id.close:
                dismiss();
                break;
            case R.id.ok:
                confirmWithdraw();
                break;
            // Back only hides the confirmation panel. The typed amount stays in the input box.
            case R.id.back:
                withdrawView.setVisibility(View.GONE);
                inputView.setVisibility(View.VISIBLE);
                break;
            case R.id.commit:
                // Commit reads the amount from the text box again. An empty box is sent as 0, and
                // text that is not an integer makes parseInt throw.
                String with_draw_money = moneyInput.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("money", Integer.parseInt(TextUtils.isEmpty(with_draw_money) ? "0" : with_draw_money));
                // Result code 2 is the same number that start uses as the request code.
                setResult(2, intent);
                dismiss();
                break;
            case R.id.background:
                dismiss();
                break;
        }
    }

    /**
     * Checks the typed amount in order: empty text, then above maxMoney, then positive, and
     * anything else is rejected as not above 0. For example, with maxMoney 50.0, "80" shows the
     * limit toast, "30" hides the keyboard and shows the confirmation panel with 30, and "0" is
     * rejected.
     */
    public void confirmWithdraw() {
        if (TextUtils.isEmpty(moneyInput.getText().toString())) {
            this.showToast("输入不合法");
        } else {
            // An int is compared with the double maxMoney, so a limit of 50.5 accepts 50 but not
            // 51. Text that is not a whole number, such as "12.5", makes parseInt throw
            // NumberFormatException.
            if (Integer.parseInt(moneyInput.getText().toString()) > maxMoney) {
                this.showToast("本次最多可转出" + maxMoney + "元");
            } else if (Integer.parseInt(moneyInput.getText().toString()) > 0) {
                this.hideKeyboard();
                withdrawView.setVisibility(View.VISIBLE);
                moneyText.setText("" + Integer.parseInt(moneyInput.getText().toString()));
            } else {
                this.showToast("提现金额需大于0");
            }

        }
    }

    /**
     * The back key closes the dialog the same way the close button does, without setting a result.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }
}
