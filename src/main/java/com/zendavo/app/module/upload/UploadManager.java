/*
 * Singleton that runs a file upload on a background thread. It fetches an upload token from the
 * app server, hands the file to a lazily built Qiniu client pointed at the app's own upload host,
 * and reads the stored key from the answer. The outcome is posted back through AsyncExecutor.post
 * to the callback, which gets either the key or a failure reason. One Qiniu client is created and
 * shared by all uploads.
 */
package com.zendavo.app.module.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.zendavo.app.Utils.Logger;
import com.zendavo.basemodule.network.ApiUrls;
import com.zendavo.basemodule.network.support.AsyncExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one local file through the Qiniu SDK to the upload host (form upload under
 * uploadImageHost's "/qiniu", with a token from S3UploadApi.tokenUrl and the type ("image",
 * "video") as field "x:type"); the answer {"key":...} names the stored file. The callback gets the
 * key on the main thread. A cancelled upload fails with {@link #REASON_CANCELLED}.
 */
public class UploadManager {

    public interface UploadCallback {
        void onUploadSuccess(String key);

        void onUploadFailure(String reason);
    }

    /**
     * Reason given when the Qiniu answer reports cancellation, distinct from the generic failure
     * reason.
     */
    private static final String REASON_CANCELLED = "\u53d6\u6d88\u4e0a\u4f20";

    private static final String TAG = "UploadManager";

    /**
     * Created lazily in getInstance, which is synchronized so concurrent first calls get the same
     * instance.
     */
    private static UploadManager instance;

    /**
     * Built on first use by qiniu(), which is synchronized so that concurrent background uploads
     * share one client.
     */
    private com.qiniu.android.storage.UploadManager qiniu;

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void upload(String path, UploadCallback callback, String type) {
        upload(path, callback, null, null, type);
    }

    public void upload(final String path, final UploadCallback callback, final UpProgressHandler progress,
                       final UpCancellationSignal cancel, final String type) {
        // The token fetch and the upload both block (HttpURLConnection and syncPut), so all
        // network work runs off the caller's thread.
        AsyncExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                String key = null;
                String reason;
                try {
                    key = send(new File(path), type, progress, cancel);
                    // A null key without an exception means the server answered but did not accept
                    // the file; that case gets the generic failure reason.
                    reason = key == null ? "\u4e0a\u4f20\u5931\u8d25" : null;
                } catch (Exception e) {
                    Logger.logError(TAG, "upload " + path + ": " + e);
                    // Any exception, including a failed token request or a missing file, ends as a
                    // failure; only CancelledException maps to the cancel reason.
                    reason = e instanceof CancelledException ? REASON_CANCELLED : "\u4e0a\u4f20\u5931\u8d25";
                }
                // Copied into finals so the posted Runnable can capture them. Exactly one of
                // result and failure is non-null.
                final String result = key;
                final String failure = reason;
                // With no callback the upload still runs, and its outcome is only visible in the
                // log when an exception occurs.
                if (callback != null) {
                    AsyncExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                callback.onUploadSuccess(result);
                            } else {
                                callback.onUploadFailure(failure);
                            }
                        }
                    });
                }
            }
        });
    }

    /** Returns the key the server gave the file, or null when it refused it. */
    private String send(File file, String type, UpProgressHandler progress, UpCancellationSignal cancel) throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("x:type", type);
        // The key argument is null, and a fresh token is fetched for every upload; syncPut blocks
        // until the transfer ends.
        ResponseInfo info = qiniu().syncPut(file, null, fetchToken(type), new UploadOptions(fields, null, false, progress, cancel));
        // Checked before isOK, so a cancelled upload is reported as a cancellation rather than as
        // a refusal.
        if (info.isCancelled()) {
            throw new CancelledException();
        }
        // optString with a null default yields null when the answer has no key, and upload turns
        // that into a failure.
        return info.isOK() && info.response != null ? info.response.optString("key", null) : null;
    }

    private synchronized com.qiniu.android.storage.UploadManager qiniu() {
        if (qiniu == null) {
            // This static SDK flag is set once, before the first client is built.
            com.qiniu.android.collect.Config.isUpload = false;
            // Uses plain HTTP and a FixedZone with a single host, so every upload goes to
            // uploadImageHost + "/qiniu".
            Configuration config = new Configuration.Builder().useHttps(false)
                    .zone(new FixedZone(new String[]{ApiUrls.uploadImageHost + "/qiniu"})).build();
            qiniu = new com.qiniu.android.storage.UploadManager(config);
        }
        return qiniu;
    }

    /** An upload token of the app's server for one file of the type. */
    private String fetchToken(String type) throws Exception {
        // The type is URL-encoded so that any characters stay inside the query value.
        URL url = new URL(ApiUrls.S3UploadApi.tokenUrl + "?type=" + URLEncoder.encode(type, "UTF-8"));
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        try {
            // The 10-second limits for connecting and reading keep a stalled token request from
            // holding the background thread indefinitely.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // getInputStream throws on HTTP error statuses, and upload's catch then reports a
            // failure.
            InputStream body = con.getInputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = body.read(buf)) != -1) {
                answer.write(buf, 0, n);
            }
            body.close();
            JSONObject json = JSON.parseObject(answer.toString("UTF-8"));
            // The token is read only when code is 0 and data is present; otherwise the fallback
            // below is returned and the upload still proceeds to syncPut.
            JSONObject data = json == null || json.getIntValue("code") != 0 ? null : json.getJSONObject("data");
            return data == null ? "" : data.getString("token");
        } finally {
            // disconnect in finally releases the connection whether reading succeeded or threw.
            con.disconnect();
        }
    }

    /**
     * Marker thrown by send and recognized in upload's catch to choose the cancel reason.
     */
    private static final class CancelledException extends Exception {
    }
}
