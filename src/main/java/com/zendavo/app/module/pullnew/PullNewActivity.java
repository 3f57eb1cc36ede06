/*
 * Shows a full-layout popup with an image and a close button. Tapping the image opens a web page
 * built from ApiConfig.shareHost through FLWebActivity and closes the popup, while the close
 * button only closes it. Callers open it through start, and finish is overridden so every exit
 * path clears the layout first.
 */
package com.zendavo.app.module.pullnew;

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
import com.zendavo.app.config.ApiConfig;

public class PullNewActivity extends FLActivity implements View.OnClickListener {
    private ImageView yaoqingImage
            , closeButton;
    private RelativeLayout rootLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, PullNewActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand and kept in rootLayout so that finish can later clear this same view
        // tree.
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_pull_new, null);
        setContentView(rootLayout);
        initViews();
    }

    public void initViews() {
        yaoqingImage = (ImageView) findViewById(R.id.yaoqing_img);
        closeButton = (ImageView) findViewById(R.id.main_close);
        yaoqingImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yaoqing_img:
                FLWebActivity.start(PullNewActivity.this,
                        "千万红包，先领先得",
                        "http://" + ApiConfig.shareHost + "/activity/static/20160922/redenvelope/index.html ",
                        false);
                finish();
                break;
            case R.id.main_close:
                finish();
                break;
        }
    }


    @Override
    public void finish() {
        // Clearing the background and child views before super.finish means the popup's content is
        // no longer drawn while the activity closes; both click paths reach here.
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.removeAllViews();
        super.finish();
    }
}
