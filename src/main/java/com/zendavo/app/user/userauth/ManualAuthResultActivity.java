/*
 * Shows the result of a manual verification, with a back button and a black title bar. The text is
 * chosen by the boolean extra "succ_fail": true, as sent by AuthManualClickListener, gives the
 * submitted-and-under-review message, and a missing or false extra gives the not-passed message.
 */
package com.zendavo.app.user.userauth;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.brarario.android.vl.VLTitleBar;

/**
 * Shows that a manual verification was handed in and is being reviewed.
 */
public class ManualAuthResultActivity extends FLActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_auth_result);
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        // The back icon finishes this screen through the shared AuthCloseClickListener.
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new AuthCloseClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "人工认证", Color.BLACK, Color.WHITE);
        ((TextView) findViewById(R.id.tv_result)).setText(getIntent().getBooleanExtra("succ_fail", false)
                ? "人工认证资料已提交，请等待审核" : "人工认证未通过");
    }
}
