/*
 * Shows a full-screen invite promotion with two image buttons: the invite image opens the
 * promotion page in FLWebActivity and closes this screen, and the close image just closes it.
 */
package com.zendavo.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;

public class PullNewActivity extends FLActivity implements View
        .OnClickListener {

    private RelativeLayout rootLayout;
    private ImageView inviteImage;//邀请按钮
    private ImageView closeButton;//关闭按钮

    public static void start(Context context) {
        Intent intent = new Intent(context, PullNewActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is kept in a field because finish clears it.
        rootLayout = (RelativeLayout) getLayoutInflater().inflate
                (R.layout.activity_pull_new, null, false);

        setContentView(rootLayout);

        initViews();
    }

    public void initViews() {
        inviteImage = (ImageView) findViewById(R.id.yaoqing_img);
        closeButton =(ImageView) findViewById(R.id.main_close);

        inviteImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yaoqing_img:
                // finish runs right after the web page is started, so going back from that page
                // does not return here.
                FLWebActivity.start(this,"千万红包，先领先得","http://www.app.example/activity/static/20160922/redenvelope/index.html ", false);
                finish();
                break;
            case R.id.main_close:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // The background and all child views are cleared before super.finish, so nothing of this
        // screen stays drawn while it closes; this needs onCreate to have set rootLayout.
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.removeAllViews();
        super.finish();
    }
}
