/*
 * Wraps content in a JSON object together with an MD5 signature of the content plus key.
 */
package com.zendavo.basemodule.network.support;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.basemodule.bitmap.DigestUtils;

/**
 * 请求内容签名
 */
public class SignUtil {

    /**
     * 返回 {"data":内容,"sign":md5(内容 + key)}
     */
    public static String sign(String content, String key) {
        JSONObject signed = new JSONObject();
        signed.put("data", content);
        // Plain concatenation, so content "a" with key "b" hashes "ab".
        signed.put("sign", DigestUtils.md5(content + key));
        return signed.toJSONString();
    }
}
