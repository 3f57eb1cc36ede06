/*
 * Builds and runs HTTP calls over one shared OkHttp client. buildRequest turns a BaseRequest into
 * an OkHttp Request. newCall hands that request to a RequestCall, which enqueues it, while
 * executeSync runs it on the calling thread and wraps the response in a ResponseWrapper. The
 * client is built once per manager with 15-second timeouts, no retry on connection failure and a
 * LoggingInterceptor. A failure while building a request, or an IOException while executing
 * synchronously, shows up as a null return rather than an exception.
 */
package com.zendavo.app.network.queue;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.basemodule.network.BaseRequest;
import com.zendavo.basemodule.network.RequestCall;
import com.zendavo.basemodule.network.ResponseWrapper;

import java.io.IOException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientManager {
    /**
     * Used for the connect, read and write timeouts alike, so each phase may take up to 15
     * seconds.
     */
    public static final int TIMEOUT_MS = 15000;
    private static HttpClientManager INSTANCE;
    private OkHttpClient client = createClient();
    private static String cachedValue;

    /**
     * Lazily creates the single manager with double-checked locking. The client is built in the
     * field initializer, so the first call also pays for creating it.
     */
    public static HttpClientManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpClientManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpClientManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null for a null request, or for one that buildRequest could not turn into an OkHttp
     * Request. Otherwise the call is already enqueued when the RequestCall is returned, so its
     * result arrives asynchronously through that object.
     */
    public static RequestCall newCall(BaseRequest request) {
        if (request == null) {
            return null;
        }
        Request r = buildRequest(request);
        if (r == null) {
            return null;
        }
        Call call = getInstance().getClient().newCall(r);
        RequestCall requestCall = new RequestCall();
        requestCall.setRequest(request);
        requestCall.enqueue(call);
        return requestCall;
    }

    /**
     * Blocks the calling thread until the response arrives. An IOException, including a timeout,
     * is printed and turned into null.
     */
    public static ResponseWrapper executeSync(BaseRequest request) {
        if (request == null) {
            return null;
        }
        // buildRequest may return null here; that case is checked before the call is created.
        Request r = buildRequest(request);
        if (r == null) {
            return null;
        }
        Call call = getInstance().getClient().newCall(r);
        try {
            return new ResponseWrapper(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout((long) TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.readTimeout((long) TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.writeTimeout((long) TIMEOUT_MS, TimeUnit.MILLISECONDS);
        // A failed connection is not retried silently, so an unreachable host fails the call after
        // one attempt.
        builder.retryOnConnectionFailure(false);
        builder.addInterceptor(new LoggingInterceptor());
        return builder.build();
    }

    /**
     * requestType 0 means GET, with the parameter string appended to the URL. requestType 1 means
     * POST, with a multipart body when the request carries streams or files and a plain body
     * otherwise. Any other type throws inside the try, and every Throwable raised while building,
     * such as a URL that builder.url rejects, is swallowed so that the method returns null.
     */
    private static Request buildRequest(BaseRequest request) {
        Request result = null;
        if (!(request == null)) {
            try {
                String url;
                Request.Builder builder = new Request.Builder();
                if (request.requestType == 0) {
                    url = request.getUrl() + request.buildUrlParamString();
                } else {
                    url = request.getUrl();
                }
                builder.url(url);
                builder.tag(request.getTag());
                builder.headers(request.buildHeaders());
                switch (request.requestType) {
                    case 0:
                        builder.get();
                        break;
                    case 1:
                        if (request.hasStreams() || request.hasFiles()) {
                            builder.post(request.buildMultipartBody());
                            break;
                        } else {
                            builder.post(request.buildRequestBody());
                            break;
                        }
                    default:
                        throw new RuntimeException("Unsupported http method.");
                }
                result = builder.build();
            } catch (Throwable th) {

            }
        }
        return result;
    }

    /**
     * Initialising with a null KeyStore yields the platform default trust managers. The X509 one
     * is returned only when the factory yields exactly one manager and it is an X509TrustManager;
     * in every other case, including an exception, the result is null.
     */
    private static X509TrustManager createTrustManager() {
        X509TrustManager x509TrustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
                x509TrustManager = (X509TrustManager) trustManagers[0];
            }
        } catch (Throwable th) {

        }
        return x509TrustManager;
    }

    static class LoggingInterceptor implements Interceptor {
        LoggingInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Requests without a body, and those that already declare a Content-Encoding, pass
            // through untouched, which keeps a body from being compressed twice.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }
            String url = originalRequest.url().uri().toString();
            // Bodies sent to the log URL (or with an empty URL) are gzip-compressed; other URLs are logged and sent as is.
            if (TextUtils.isEmpty(url) || url.contains(ApiConfig.LOG_URL)) {
                // Keeps the incoming request's method, so only the body and the Content-Encoding
                // header change.
                return chain.proceed(originalRequest.newBuilder().header("Content-Encoding", "gzip").method(originalRequest.method(), compressBody(originalRequest.body())).build());
            }
            Logger.logError("ytz", "Interceptor:" + url);
            return chain.proceed(originalRequest);
        }

        private RequestBody compressBody(RequestBody body) {
            return new GzipRequestBody(this, body);
        }
    }
}
