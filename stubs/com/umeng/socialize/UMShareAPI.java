// Stand-in for Umeng social SDK's UMShareAPI (com.umeng.socialize, not served by any registry).
// Every platform counts as installed. A sign-in (doOauthVerify) answers with the account that the
// stand-in data on this machine (data.json, table sns_accounts) holds for the platform, or an
// error when it holds none; nothing leaves the machine.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    /**
     * The context is ignored here, while the real UMShareAPI.get uses it to set up the SDK for the
     * app.
     */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform != null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform activity returns here; results go to the listeners directly.
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account = account(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onError(platform, 0, new Throwable("no stand-in account for " + platform));
                } else {
                    listener.onComplete(platform, 0, account);
                }
            }
        });
    }

    private static Map<String, String> account(SHARE_MEDIA platform) {
        File file = new File(System.getProperty("standin.dir", "stubs/standin"), "data.json");
        try {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray rows = data == null ? null : data.getJSONArray("sns_accounts");
            for (int i = 0; rows != null && i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (String.valueOf(platform).equals(row.getString("platform"))) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("openid", row.getString("openid"));
                    map.put("uid", row.getString("openid"));
                    map.put("access_token", row.getString("access_token"));
                    map.put("name", row.getString("nickname"));
                    return map;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
