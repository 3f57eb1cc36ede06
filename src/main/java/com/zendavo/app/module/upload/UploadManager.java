package com.zendavo.app.module.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.zendavo.app.Utils.Logger;
import com.zendavo.basemodule.network.ApiUrls;
import com.zendavo.basemodule.network.support.AsyncExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads one local file to the upload host (ConfigApi.uploadImageUrl): the bytes are the body,
 * the type ("image", "video") and file name are query fields, and the server answers
 * {"code":0,"data":{"key":...}}. The callback gets the key on the main thread. Progress and
 * cancellation use the Qiniu handler types that the callers implement; a cancelled upload fails
 * with {@link #REASON_CANCELLED}.
 */
public class UploadManager {

    public interface UploadCallback {
        void onUploadSuccess(String key);

        void onUploadFailure(String reason);
    }

    private static final String REASON_CANCELLED = "\u53d6\u6d88\u4e0a\u4f20";

    private static final String TAG = "UploadManager";
    private static final int CHUNK = 16 * 1024;

    private static UploadManager instance;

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
        AsyncExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                String key = null;
                String reason;
                try {
                    key = send(new File(path), type, progress, cancel);
                    reason = key == null ? "\u4e0a\u4f20\u5931\u8d25" : null;
                } catch (Exception e) {
                    Logger.logError(TAG, "upload " + path + ": " + e);
                    reason = e instanceof CancelledException ? REASON_CANCELLED : "\u4e0a\u4f20\u5931\u8d25";
                }
                final String result = key;
                final String failure = reason;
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
        String url = ApiUrls.ConfigApi.uploadImageUrl + "?type=" + URLEncoder.encode(type, "UTF-8")
                + "&name=" + URLEncoder.encode(file.getName(), "UTF-8");
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(10000);
            con.setReadTimeout(60000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            con.setFixedLengthStreamingMode(total);
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = con.getOutputStream();
                byte[] buf = new byte[CHUNK];
                long sent = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancel != null && cancel.isCancelled()) {
                        throw new CancelledException();
                    }
                    out.write(buf, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.progress(file.getName(), total == 0 ? 1.0 : (double) sent / total);
                    }
                }
                out.close();
            } finally {
                in.close();
            }
            if (con.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream body = con.getInputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = body.read(buf)) != -1) {
                answer.write(buf, 0, n);
            }
            body.close();
            JSONObject json = JSON.parseObject(answer.toString("UTF-8"));
            JSONObject data = json == null || json.getIntValue("code") != 0 ? null : json.getJSONObject("data");
            return data == null ? null : data.getString("key");
        } finally {
            con.disconnect();
        }
    }

    private static final class CancelledException extends Exception {
    }
}
