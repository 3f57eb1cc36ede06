/*
 * Thin wrapper that routes signing through DensityUtils.hash, so callers build the uid + ts + sid
 * text themselves.
 */
package com.zendavo.app.security;

import com.brarario.android.vl.DensityUtils;

/**
 * Signs the web pages' login cookies: the MD5 hex of uid + ts + sid, the same digest that signs the
 * command form (ParamSigner).
 */
public class SignUtil {

    public static String sign(String text) {
        return DensityUtils.hash(text);
    }
}
