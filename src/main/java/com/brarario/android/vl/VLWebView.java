/*
 * Wraps one WebView that fills this frame, with JavaScript, DOM storage, wide viewport and
 * overview mode turned on, and a VLWebViewClient built with this wrapper. Callers set the
 * listeners and a chrome client, and load, reload, go back or destroy through the wrapper. The two
 * listeners are only stored here.
 */
package com.brarario.android.vl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 包一个WebView：开启JavaScript和DOM存储，链接可交给OnHandleUrlListener拦截，页面加载完成时回调
 * OnWebFinishedListener。
 */
public class VLWebView extends FrameLayout {

    public interface OnHandleUrlListener {
        /**
         * @return true表示链接已处理，WebView不再加载
         */
        boolean onHandleUrl(String url);
    }

    public interface OnWebFinishedListener {
        void onWebFinished(WebView view, String url);
    }

    private WebView webView;
    /**
     * These fields are package-private, so other code in this package can reach the listeners.
     * This class never reads them, and either one may be null until it is set.
     */
    OnHandleUrlListener urlInterceptor;
    OnWebFinishedListener pageFinishedListener;

    public VLWebView(Context context) {
        super(context);
        init(context);
    }

    public VLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VLWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode makes pages use their viewport setting and
        // start zoomed out to fit the width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new VLWebViewClient(this));
        addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setonHandleUrlListener(OnHandleUrlListener listener) {
        this.urlInterceptor = listener;
    }

    public void setOnWebFinishedListener(OnWebFinishedListener listener) {
        this.pageFinishedListener = listener;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * 有上一页时后退并返回true，否则返回false
     */
    public boolean goBack() {
        // Reports whether a step back was made, so a back-key handler can close the screen on
        // false.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        // The WebView is detached before it is destroyed. The field is not cleared, so the wrapper
        // must not be used afterwards.
        removeView(webView);
        webView.destroy();
    }
}
