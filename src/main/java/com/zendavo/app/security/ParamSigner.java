/*
 * Turns a request's parameter map into an encrypted, signed payload. signParams adds a seconds
 * timestamp to the caller's map and walks the keys in sortedKeys order to build a URL-encoded
 * query. A "sid" entry is kept out of that query and serves as the key for both the hash and the
 * cipher. The query plus its hash is RC4-encrypted with RC4Cipher, then Base64- and URL-encoded,
 * and returned as "p", with "uid" alongside when present.
 */
package com.zendavo.app.security;

import android.text.TextUtils;
import android.util.Base64;

import com.zendavo.app.config.ApiConfig;
import com.brarario.android.vl.DensityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamSigner {

    public static Map<String, String> signParams(Map<String, String> paramsMap) {
        String appKey = ApiConfig.appKey;
        StringBuilder params = new StringBuilder();
        if (paramsMap != null) {
            // This changes the caller's map, so "ts" ends up in the sorted keys, the query and the
            // hash. It is in whole seconds: 1500 ms gives "1".
            paramsMap.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        }
        List<String> keys = sortedKeys(paramsMap);
        for (String key : keys) {
            String value = null;
            // a "sid" entry replaces the cipher key and is left out of the query
            if (key.equals("sid")) {
                // From here on the sid value replaces ApiConfig.appKey as both the hash suffix and
                // the RC4 key.
                appKey = paramsMap.get(key);
                value = buildSidSignature(paramsMap);
            } else {
                value = paramsMap.get(key);
            }
            if (key.equals("sid")) {
                continue;
            } else {
                if (params.length() > 0) {
                    params.append("&");
                }
                params.append(key);
                params.append("=");
                try {
                    // A null or empty value still writes "key=", so the key stays in the signed
                    // string.
                    if (!TextUtils.isEmpty(value)) {
                        params.append(URLEncoder.encode(value, "utf-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, String> result = new HashMap<String, String>();
        // Example: with a=1 and ts=100 the query is "a=1&ts=100", and the hash input is
        // "a=1&ts=100&" plus appKey. That query, followed by "&sid=" and the hash, is what gets
        // encrypted.
        String sign = DensityUtils.hash(params.toString() + "&" + appKey);
        byte[] data =
                RC4Cipher.encryptBytes(params.toString() + "&sid=" + sign, appKey);
        // encryptBytes returns null for a null or empty appKey, and the method then returns an
        // empty map.
        if (data != null) {
            String body = Base64.encodeToString(data, Base64.DEFAULT);
            try {
                String encodedParams = URLEncoder.encode(body, "utf-8");
                String _uid = paramsMap.get("uid");
                if(_uid != null && _uid.length() > 0) {
                    result.put("uid", _uid);
                }
                result.put("p", encodedParams);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String buildSidSignature(Map<String, String> paramsMap) {
        StringBuilder sbStr = new StringBuilder();
        for (String key : paramsMap.keySet()) {
            if (key.equals("sid")) {
                continue;
            }
            if (sbStr.length() > 0) {
                sbStr.append("&");
            }
            sbStr.append(key);
            sbStr.append("=");
            sbStr.append(paramsMap.get(key));
        }
        sbStr.append("&");
        sbStr.append(paramsMap.get("sid"));
        return DensityUtils.hash(sbStr.toString());
    }

    /**
     * Keys are sorted in natural String order, so uppercase keys come before lowercase ones; this
     * order fixes the field order of the signed query.
     */
    public static List<String> sortedKeys(Map<String, String> map) {
        Set<String> keySet = map.keySet();
        Iterator<String> iter = keySet.iterator();
        List<String> keyList = new ArrayList<String>();
        while (iter.hasNext()) {
            keyList.add(iter.next());
        }
        Collections.sort(keyList);

        for (String key : keyList) {
            System.out.println("abc:" + key);
        }
        return keyList;
    }

}
