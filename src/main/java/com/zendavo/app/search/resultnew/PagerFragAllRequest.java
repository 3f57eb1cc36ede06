/*
 * API request that decodes the combined search tab's response into a SearchResultNewBean and keeps
 * the owning fragment. The HTTP method, URL and listener go unchanged to ApiRequest.
 */
package com.zendavo.app.search.resultnew;

import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.search.bean.SearchResultNewBean;

class PagerFragAllRequest extends ApiRequest<SearchResultNewBean> {
    final PagerFragAll fragment;

    PagerFragAllRequest(PagerFragAll fragment, int httpMethod, String url, SimpleResponseListener<SearchResultNewBean> listener) {
        super(httpMethod, url, listener);
        this.fragment = fragment;
    }
}
