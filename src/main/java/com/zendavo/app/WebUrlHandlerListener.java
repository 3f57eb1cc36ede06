/*
 * Forwards each URL the web view asks about to the activity's shouldOverrideUrl and returns its
 * answer unchanged.
 */
package com.zendavo.app;

import com.brarario.android.vl.VLWebView;

class WebUrlHandlerListener implements VLWebView.OnHandleUrlListener {

    final FLWebActivity activity;

    WebUrlHandlerListener(final FLWebActivity activity) {this.activity = activity;}

    @Override
    public boolean onHandleUrl(final String url) {return activity.shouldOverrideUrl(url);}
}
