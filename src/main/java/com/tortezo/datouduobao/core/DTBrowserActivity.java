/*
 * An activity whose whole content is one WebView, with JavaScript and DOM storage on and with a
 * BrowserViewClient and a BackKeyListener built with this activity. Without a url extra nothing
 * loads and the view stays blank.
 */
package com.tortezo.datouduobao.core;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shows the page named by the "url" extra in a full-screen WebView. Links open in the same view,
 * and back walks the page history before it closes the screen.
 */
public class DTBrowserActivity extends DTActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new BrowserViewClient(this));
		webView.setOnKeyListener(new BackKeyListener(this));
		setContentView(webView);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy, which then runs the base clean-up.
		webView.destroy();
		super.onDestroy();
	}
}
