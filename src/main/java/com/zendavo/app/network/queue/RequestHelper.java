/*
 * Prepares BaseRequest objects before passing them to HttpClientManager. The common path mutates
 * the request in place: it appends the shared query string from NetworkUtils and copies default
 * headers onto it, then enqueues it or runs it synchronously. The WithParams variant lets a caller
 * skip the query string, and the WithoutParams variant skips all preparation. A null request
 * passes straight through and ends in a null result from HttpClientManager.
 */
package com.zendavo.app.network.queue;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.basemodule.network.BaseRequest;
import com.zendavo.basemodule.network.RequestCall;
import com.zendavo.basemodule.network.ResponseWrapper;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
    private static RequestHelper instance = new RequestHelper();

    public static RequestHelper getInstance() {
        return instance;
    }

    public static RequestCall newCall(BaseRequest request) {
        validateRequest(request);
        return HttpClientManager.newCall(applyCommonParams(request));
    }

    /**
     * With isAppend false only the headers are added, and the URL is left as given.
     */
    public static RequestCall newCallWithParams(BaseRequest request, boolean isAppend) {
        return HttpClientManager.newCall(applyParams(request, isAppend));
    }

    public static ResponseWrapper executeSync(BaseRequest request) {
        return HttpClientManager.executeSync(applyCommonParams(request));
    }

    public static HashMap<String, String> newHeaderMap() {
        HashMap<String, String> headers = new HashMap<>();
        return headers;
    }

    /**
     * Sends the request exactly as built, with no query string or headers added.
     */
    public static ResponseWrapper executeSyncWithoutParams(BaseRequest request) {
        return HttpClientManager.executeSync(request);
    }

    private static void validateRequest(BaseRequest request) {
    }

    private static BaseRequest applyCommonParams(BaseRequest request) {
        if (request == null) {
            return null;
        }
        appendQueryParams(request);
        addHeaders(request);
        return request;
    }

    private static BaseRequest applyParams(BaseRequest request, boolean isAppend) {
        if (request == null) {
            return null;
        }
        if (isAppend) {
            appendQueryParams(request);
        }
        addHeaders(request);
        return request;
    }

    /**
     * Makes sure the URL ends in "?" or "&" before adding the query string without its leading
     * "?". For example, "list" becomes "list?deviceid=..." and "list?a=1" becomes
     * "list?a=1&deviceid=...". An empty or null URL is left alone. The URL is rewritten in place,
     * so preparing the same request twice appends the parameters twice, with a fresh rand, time
     * and guid.
     */
    private static void appendQueryParams(BaseRequest request) {
        String className = request.getUrl();
        if (!TextUtils.isEmpty(className)) {
            if (!className.contains("?")) {
                className = className + "?";
            }
            if (!className.endsWith("&") && !className.endsWith("?")) {
                className = className + "&";
            }
            String queryString = NetworkUtils.buildQueryString(FLApplication.getInstance());
            request.setUrl(className + (queryString.indexOf("?") == 0 ? queryString.substring(1) : queryString));
        }
    }

    /**
     * Copies each header with a non-empty key from newHeaderMap onto the request; with the empty
     * map that newHeaderMap returns, the loop adds nothing.
     */
    private static void addHeaders(BaseRequest request) {
        HashMap<String, String> headers = newHeaderMap();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    request.addHeader(key, entry.getValue());
                }
            }
        }
    }
}
