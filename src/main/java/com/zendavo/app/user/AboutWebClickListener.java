/*
 * Click handler that opens the in-app web page, passing the activity, a fixed title string, the
 * configured download URL and false to FLWebActivity.start.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.config.ApiConfig;

/**
 * 关于要播页面
 */

class AboutWebClickListener implements View.OnClickListener
{
    final AboutActivity activity;

    AboutWebClickListener(AboutActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FLWebActivity.start(activity, "要播", ApiConfig.downloadUrl, false);
    }
}
