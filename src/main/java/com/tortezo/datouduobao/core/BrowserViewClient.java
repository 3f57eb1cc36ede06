/*
 * Keeps link navigation inside the same WebView.
 */
package com.tortezo.datouduobao.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserViewClient extends WebViewClient {
	final DTBrowserActivity browser;
	BrowserViewClient(DTBrowserActivity browser) {
		this.browser = browser;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Reloads the URL in the same view and returns true, marking the navigation as handled by
		// the app.
		view.loadUrl(url);
		return true;
	}
}
