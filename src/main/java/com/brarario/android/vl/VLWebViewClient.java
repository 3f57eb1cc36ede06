/*
 * WebViewClient that routes navigation and page-finished events to optional hooks stored on the
 * owning VLWebView.
 */
package com.brarario.android.vl;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class VLWebViewClient extends WebViewClient {

    final VLWebView webView;

    VLWebViewClient(VLWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If the interceptor handles the URL, loading is cancelled. Otherwise, or with no
        // interceptor, the default decision applies.
        if (this.webView.urlInterceptor == null)
            return super.shouldOverrideUrlLoading(view, url);
        else
            return this.webView.urlInterceptor.onHandleUrl(url) ? true : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The listener receives the WebView passed to this callback, which is the parameter and
        // not the field of the same name.
        if (this.webView.pageFinishedListener != null)
            this.webView.pageFinishedListener.onWebFinished(webView, url);
    }
}
