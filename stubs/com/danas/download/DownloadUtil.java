/*
 * Streams the URL into the file through one HttpURLConnection. It calls onStart before reading the
 * body and sends percent progress only when the server gives a content length.
 */
package com.danas.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the com.danas.download downloader (not served by any registry). Only the members the
 * app calls: downloads url into savePath/fileName on one background thread (the thread count is not
 * used) and reports start, percent progress and finish to the listener.
 */
public class DownloadUtil {

    public interface DownloadListener {
        void onStart(int serial);

        void onProgress(int progress);

        void onFinish();
    }

    private final String savePath;
    private final String fileName;
    private final String url;
    private DownloadListener listener;

    public DownloadUtil(int threadCount, String savePath, String fileName, String url, Context context) {
        this.savePath = savePath;
        this.fileName = fileName;
        this.url = url;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(this.url).openConnection();
            int total = conn.getContentLength();
            if (this.listener != null) {
                this.listener.onStart(0);
            }
            File dir = new File(this.savePath);
            dir.mkdirs();
            InputStream is = conn.getInputStream();
            FileOutputStream os = new FileOutputStream(new File(dir, this.fileName));
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
                done += n;
                if (this.listener != null && total > 0) {
                    this.listener.onProgress((int) (done * 100 / total));
                }
            }
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }
}
