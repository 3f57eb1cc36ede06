/*
 * Holds an AsyncHttpClient and an index of cached file names. The constructor creates the cache
 * directory under the app cache dir and records each regular file in it by name. fetch posts the
 * request with a response handler bound to this cache and the caller's callback.
 */
package com.tortezo.datouduobao.core;

import com.tortezo.datouduobao.plugins.AppGlobals;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;

public class HttpCache {

    private AsyncHttpClient client = new AsyncHttpClient();
    private HashMap<String, String> cachedFiles = new HashMap<String, String>();
    private String cacheDir = AppGlobals.getApplication().getCacheDir().getAbsolutePath() + "DTDB/HttpCacheStore";

    public HttpCache() {
        File cacheDirFile = new File(cacheDir);
        cacheDirFile.mkdirs();
        File[] files = cacheDirFile.listFiles();
        // listFiles returns null when the path is not a readable directory, for example when
        // mkdirs could not create it.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory())
                    continue;
                // Subdirectories are skipped, and each file name maps to itself.
                cachedFiles.put(file.getName(), file.getName());
            }
        }
    }

    public void fetch(final String url, RequestParams params, final AsyncRequest<byte[]> callback) {
        client.post(url, params, new ApiResponseHandler(this, callback));
    }
}
