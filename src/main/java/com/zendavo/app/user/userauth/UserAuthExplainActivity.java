/*
 * The entry screen of real-name verification. A back icon closes it, and its start button opens
 * UserAuthInputActivity. The activity is its own click listener, and the start button is the only
 * view it is registered on, so every onClick opens the form.
 */
package com.zendavo.app.user.userauth;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.brarario.android.vl.VLTitleBar;

/**
 * Explains real-name verification and leads to the input form.
 */
public class UserAuthExplainActivity extends FLActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth_explain);
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new AuthCloseClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "要播实名认证", Color.BLACK, Color.WHITE);
        // The activity is registered only on start_btn, so onClick does not need to check which
        // view was clicked.
        findViewById(R.id.start_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This screen is not finished, so pressing back from the form returns here.
        openActivity(UserAuthInputActivity.class);
    }
}
