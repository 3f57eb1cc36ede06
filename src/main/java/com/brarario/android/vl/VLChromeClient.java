/*
 * Keeps the last progress value the WebView reported and forwards a scaled copy to the Activity.
 */
package com.brarario.android.vl;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 记录页面加载进度的WebChromeClient，并显示在Activity窗口的进度条上；getWebState返回当前进度（0-100）。
 */
public class VLChromeClient extends WebChromeClient {

    private final Activity activity;
    private int progress;

    public VLChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        this.progress = newProgress;
        // Window progress runs from 0 to 10000, so a page at 45 percent sets 4500.
        activity.setProgress(newProgress * 100);
    }

    public int getWebState() {
        return progress;
    }
}
