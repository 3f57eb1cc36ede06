/*
 * Builds the about screen. On creation it logs an analytics event, then adds a back button and
 * title to the title bar, wires the three setting rows to click listeners, and fills in the
 * version text. Each listener is given this activity so it can act on it when tapped.
 */
package com.zendavo.app.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.TitleBarHelper;
import com.brarario.android.vl.VLTitleBar;

public class AboutActivity extends FLActivity {
    private View gongyueView;
    private View homeView;
    private View protocolView;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        UmengSetup statistics = getModel(UmengSetup.class);
        // Logged in onCreate, so each new instance of the screen counts once, including
        // re-creation after a configuration change.
        statistics.recordEvent(getApplication(), "aboutPage");
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back_mine_white, new AboutCloseListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "关于", -1, 0);
    }

    private void initViews() {
        this.gongyueView = findViewById(R.id.setting_gongyue);
        this.homeView = findViewById(R.id.setting_home);
        this.versionText = (TextView) findViewById(R.id.version);
        this.protocolView = findViewById(R.id.setting_protocol);
        // The listeners are attached straight to the looked-up views, so the layout must contain
        // all three ids or these calls hit a null view.
        this.protocolView.setOnClickListener(new AboutUserAgreementListener(this));
        this.gongyueView.setOnClickListener(new AboutAgreementClickListener(this));
        this.homeView.setOnClickListener(new AboutWebClickListener(this));
        if (!"RELEASE".equalsIgnoreCase("RELEASE")) {
            this.versionText.setText("v" + FLApplication.getInstance().getAppVersion() + "(build:1222)");
        } else {
            this.versionText.setText("v" + FLApplication.getInstance().getAppVersion());
        }
    }
}
