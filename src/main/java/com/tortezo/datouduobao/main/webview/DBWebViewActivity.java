/*
 * Lays out a vertical column in code: a TitleBar that reports taps to onPositionSelected, then a
 * WebView filling the rest. The back button steps through web history before closing the screen,
 * and the WebView is destroyed together with the activity.
 */
package com.tortezo.datouduobao.main.webview;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tortezo.datouduobao.core.DTActivity;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

/**
 * The shop's web page under a title bar. The "title" extra names the page; "url" is loaded, or
 * else the HTML given in "code" is shown.
 */
public class DBWebViewActivity extends DTActivity implements TitleBarListener {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this, this);
        titleBar.setBackIcon();
        String title = getIntent().getStringExtra("title");
        // A missing title shows as empty text rather than null.
        titleBar.setTitle(title == null ? "" : title, 0xFF333333, 16);
        content.addView(titleBar);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are both enabled for the loaded pages.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        content.addView(webView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(content);
        String url = getIntent().getStringExtra("url");
        String code = getIntent().getStringExtra("code");
        // url wins when both extras are set. With neither, the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        } else if (code != null) {
            // With a null base URL, relative links in the HTML have nothing to resolve against.
            webView.loadDataWithBaseURL(null, code, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onPositionSelected(TitleBarPosition position) {
        // Only the left button is handled; other positions are ignored.
        if (position == TitleBarPosition.LEFT_FIRST) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources; the view must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
