/*
 * Routes an incoming link to an app screen and then closes itself. onCreate reads the intent's
 * data URI, splits its path, and hands the first two segments plus the URI to dispatchGoto.
 * dispatchGoto starts the matching activity with an id read from the query string, and
 * startActivityWithExtra covers the one case that needs a plain Intent. The activity stays
 * invisible and finishes whether or not anything was opened.
 */
package com.zendavo.app.module.scheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.base.BaseFragmentActivity;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.splash.SplashActivity;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

import java.util.Map;

public class ActivityH5Dispatch extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the window so this routing activity never shows on screen before it finishes.
        setVisible(false);
        try {
            String dataHttp = getIntent().getDataString();
            Logger.logError("ytz", "data=" + dataHttp);
            Uri uri = Uri.parse(dataHttp);
            if (uri != null) {
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    // A path that starts with a slash splits with an empty first element, so
                    // "/goto/live" gives ["", "goto", "live"]. That length of 3 passes the check,
                    // and "goto" and "live" become host and page; a shorter path such as "/goto"
                    // opens nothing.
                    String[] pathSegments = path.split("/");
                    if (pathSegments.length > 2) {
                        dispatchGoto(pathSegments[1], pathSegments[2], uri);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception while parsing or dispatching is only logged, and the finish below
            // still runs.
            Logger.logError("ytz", e.toString());
        }
        finish();
    }

    /**
     * 跳转到对应页面,带参数
     */
    private void dispatchGoto(String host, String page, Uri uri) {
        // Only the "goto" first segment is handled; any other value starts nothing.
        if (TextUtils.equals(host, "goto")) {
            Class<?> clazz = null;
            String key = null;
            String value = null;
            if (TextUtils.equals(page, "main")) {
                clazz = SplashActivity.class;
            } else if (TextUtils.equals(page, "live")) {
                String liveId = uri.getQueryParameter("liveid");
                LiveLookerActivity.start(this, new LiveReadyBean(null, liveId, ""));
                return;
            } else if (TextUtils.equals(page, "replay")) {
                String liveId = uri.getQueryParameter("liveid");
                LiveReStartActivity.start(this, new LiveReadyBean(null, liveId, ""));
                return;
            } else if (TextUtils.equals(page, "video")) {
                String id = uri.getQueryParameter("vid");
                VideoBarrageActivity.startWithVideoId(this, id, 11);
                return;
            } else if (TextUtils.equals(page, "profile")) {
                String pId = uri.getQueryParameter("pid");
                ProfileActivity.start(this, pId);
                return;
            }
            // Reached only for "main", which sets clazz, or for an unknown page, where clazz stays
            // null and nothing starts; key and value are still null, so no extra is added.
            startActivityWithExtra(clazz, key, value);
        }
    }

    /**
     * 打开一个activity
     */
    private void startActivityWithExtra(Class clazz, String key, String value) {
        if (clazz != null) {
            Intent intent = new Intent(this, clazz);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                intent.putExtra(key, value);
            }
            startActivity(intent);
        }
    }

    /**
     * Adds the int extra only when key is non-empty, then starts the activity for a result under
     * the given request code.
     */
    private void startActivityForResultWithInt(Class clazz, String key, int value, int code) {
        Intent intent = new Intent(this, clazz);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivityForResult(intent, code);
    }

    private void startActivityForResultWithParcelable(Class clazz, String key, Parcelable object, int code) {
        Intent intent = new Intent(this, clazz);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, object);
        }
        startActivityForResult(intent, code);
    }

    private void startActivityForResultWithMap(Class clazz, Map<String, String> map, int code) {
        Intent intent = new Intent(this, clazz);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        startActivityForResult(intent, code);
    }


}
