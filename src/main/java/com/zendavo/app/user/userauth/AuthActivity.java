/*
 * Shows the result screen of the real-name verification flow. It picks the success or error view
 * from the "isSuccess" extra and puts the "desc" extra into the error text. On success it closes
 * both the input and explanation screens; on failure it closes only the input screen, leaving the
 * explanation screen behind it. The title bar, the recommit button and the manual-verification
 * link get listener classes defined elsewhere.
 */
package com.zendavo.app.user.userauth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.brarario.android.vl.VLTitleBar;

public class AuthActivity extends FLActivity {
    /**
     * This field is static, so its value outlives the activity. A launch without the extra reuses
     * whatever the previous launch set, starting from true.
     */
    public static boolean isSuccess = true;
    public TextView errorText;

    /**
     * This method always puts both extras, so launches through it never depend on the stored
     * static value.
     */
    public static void start(Context context, boolean isSuccess, String desc){
        Intent intent = new Intent(context,AuthActivity.class);
        intent.putExtra("isSuccess",isSuccess);
        intent.putExtra("desc",desc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        if (getIntent().hasExtra("isSuccess")) {
            isSuccess = getIntent().getBooleanExtra("isSuccess", true);
        }

        errorText = (TextView) findViewById(R.id.error_text);
        if (getIntent().hasExtra("desc")) {
            errorText.setText(getIntent().getStringExtra("desc"));
        }

        // 成功 or 失败画面的切换
        if (isSuccess) {
            this.findViewById(R.id.success_view).setVisibility(View.VISIBLE);
            this.findViewById(R.id.error_view).setVisibility(View.INVISIBLE);

            // 把上一个activity finish掉
            this.finishActivity(UserAuthInputActivity.class);
            this.finishActivity(UserAuthExplainActivity.class);

        } else {
            this.findViewById(R.id.success_view).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.error_view).setVisibility(View.VISIBLE);
            // 把上一个activity finish掉
            this.finishActivity(UserAuthInputActivity.class);

        }

        initTitleBar();

        // 重新提交按钮
        findViewById(R.id.recommit_btn).setOnClickListener(new AuthInputClickListener(this));

        TextView txtManual = (TextView) findViewById(R.id.txt_manual);
        // The underline comes from the HTML u tag rendered through Html.fromHtml.
        txtManual.setText(Html.fromHtml("<u>使用人工认证</u>"));
        txtManual.setOnClickListener(new AuthManualClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
    }


    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        // 左
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new AuthCloseClickListener(this));
        // 中
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "要播实名认证", Color.BLACK, Color.WHITE);
    }


}
