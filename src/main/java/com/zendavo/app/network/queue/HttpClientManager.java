package com.zendavo.app.network.queue;

import android.text.TextUtils;

import c.ak;
import c.an;
import c.as;
import c.au;
import c.ay;
import c.k;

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
    public static final int TIMEOUT_MS = 15000;
    private static HttpClientManager INSTANCE;
    private an client = createClient();
    private static String cachedValue;

    /**
     * Double-checked lazy creation; INSTANCE is not volatile, so visibility across threads rests
     * on the synchronized block.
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
     * Returns null instead of throwing when the request cannot be built, for example for an
     * unsupported method.
     */
    public static RequestCall newCall(BaseRequest request) {
        if (request == null) {
            return null;
        }
        as r = buildRequest(request);
        if (r == null) {
            return null;
        }
        k call = getInstance().getClient().a(r);
        RequestCall requestCall = new RequestCall();
        requestCall.setRequest(request);
        requestCall.enqueue(call);
        return requestCall;
    }

    public static ResponseWrapper executeSync(BaseRequest request) {
        if (request == null) {
            return null;
        }
        // buildRequest may return null here; that case is not checked before the call is created.
        k call = getInstance().getClient().a(buildRequest(request));
        try {
            return new ResponseWrapper(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public an getClient() {
        return this.client;
    }

    /**
     * Three timeouts of 15000 ms each are set on the client builder.
     */
    private static an createClient() {
        an.a builder = new an.a();
        builder.a((long) TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.b((long) TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.c((long) TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.c(false);
        return builder.c();
    }

    /**
     * GET (method 0) carries its parameters in the URL; POST (method 1) sends them in a body. Any
     * failure, including an unknown method, is swallowed and gives null.
     */
    private static as buildRequest(BaseRequest request) {
        as result = null;
        if (!(request == null)) {
            try {
                String url;
                as.a builder = new as.a();
                if (request.method == 0) {
                    url = request.getUrl() + request.getQueryString();
                } else {
                    url = request.getUrl();
                }
                builder.url(url);
                builder.tag(request.getTag());
                builder.headers(request.getHeaders());
                switch (request.method) {
                    case 0:
                        builder.get();
                        break;
                    case 1:
                        // Multipart is used whenever the request is marked multipart or carries
                        // files.
                        if (request.isMultipart() || request.hasFiles()) {
                            builder.post(request.getMultipartBody());
                            break;
                        } else {
                            builder.post(request.getBody());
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
     * Returns the platform default X509 trust manager only when the factory yields exactly one;
     * otherwise null.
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

    static class LoggingInterceptor implements ak {
        LoggingInterceptor() {
        }

        @Override
        public ay a(ak.a chain) throws IOException {
            as originalRequest = chain.a();
            // Requests with no body, or that already declare a Content-Encoding, pass through
            // untouched so they are never compressed twice.
            if (originalRequest.d() == null || originalRequest.a("Content-Encoding") != null) {
                return chain.a(originalRequest);
            }
            String url = originalRequest.a().b().toString();
            // Bodies sent to the log URL (or with an empty URL) are gzip-compressed; other URLs are logged and sent as is.
            if (TextUtils.isEmpty(url) || url.contains(ApiConfig.LOG_URL)) {
                return chain.a(originalRequest.f().header("Content-Encoding", "gzip").method(originalRequest.b(), compressBody(originalRequest.d())).build());
            }
            Logger.logError("ytz", "Interceptor:" + url);
            return chain.a(originalRequest);
        }

        private au compressBody(au body) {
            return new GzipRequestBody(this, body);
        }
    }
}
