/*
 * Key listener that turns a back-key press into web-history navigation in the browser's WebView.
 */
package com.tortezo.datouduobao.core;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final DTBrowserActivity browser;
	BackKeyListener(DTBrowserActivity browser) {
		this.browser = browser;
	}
	@Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only key-down is handled; when there is no page to go back to, false lets the back key
        // get its default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (browser.webView.canGoBack()) {
                    	browser.webView.goBack();
                        handled = true;
                    }
                    break;
            }
        }
        return handled;
    }
}
