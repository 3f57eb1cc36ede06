/*
 * Runs when a page in the web screen finishes loading. It replaces the title with the page's own
 * title, unless that is empty or equals ApiConfig.appTag, then adjusts the right title-bar button
 * for the grade pages.
 */
package com.zendavo.app;

import android.text.TextUtils;
import android.webkit.WebView;

import com.zendavo.app.config.ApiConfig;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLWebView;

class WebFinishedListener implements VLWebView.OnWebFinishedListener {

    final FLWebActivity activity;

    WebFinishedListener(final FLWebActivity activity) {this.activity = activity;}

    @Override
    public void onWebFinished(final WebView view, final String url) {
        String title = view.getTitle();
        if (title != null && !TextUtils.isEmpty(title) && !title.equals(ApiConfig.appTag)) {
            activity.applyTitle(title);
        }
        if(url.equals(ApiConfig.gradeUrl)){
            // On the grade page a grey task-rule text button with 4 dp of styling is added;
            // clicking it loads the caption page through TaskRuleClickListener.
            TitleBarHelper.addRightStyledTextButton(activity.titleBar,"任务规则",0xFFA3A3A3,DensityUtils.dpToPx(4.0F),new TaskRuleClickListener(this));
        }
        else if(url.equals(ApiConfig.gradeCaptionUrl)){
            // On the caption page the right button is given empty text and no listener, which
            // clears the task-rule button.
            TitleBarHelper.addRightTextButton(activity.titleBar,"",null);
        }
    }

}
