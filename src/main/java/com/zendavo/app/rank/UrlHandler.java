/*
 * Passes every URL a rank web view reports to RankActivity.handleInternalUrl and returns its
 * handled flag.
 */
package com.zendavo.app.rank;

import com.brarario.android.vl.VLWebView;

class UrlHandler implements VLWebView.OnHandleUrlListener {

	final RankActivity activity;

	UrlHandler(RankActivity activity) {

		this.activity = activity;
	}

	@Override
	public boolean onHandleUrl(String url) {
		
		return activity.handleInternalUrl(url);
	}

}
