/*
 * Page addresses for the red-envelope activity, each made of the configured share host and a fixed
 * static path; interface fields are implicitly public static final.
 */
package com.zendavo.app.live.view.redenvelope;

import com.zendavo.app.config.ApiConfig;

public interface RedEnvelopeUrls {

    String indexUrl = "http://" + ApiConfig.shareHost + "/activity/static/20160922/redenvelope/index.html";

    String h5Url = "http://" + ApiConfig.shareHost + "/activity/static/20160922/redenvelope/h5.html";

    String exchangeUrl = "http://" + ApiConfig.shareHost + "/activity/static/20160922/redenvelope/exchange.html";

    /**
     * Ends with a fragment marker, so any text appended to it becomes the fragment.
     */
    String invitationUrl = "http://" + ApiConfig.shareHost + "/activity/static/20160922/redenvelope/invitation.html#";
}
