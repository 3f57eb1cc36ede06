/*
 * Holds one ad as parsed. Being Serializable, it can travel in an Intent or Bundle, and
 * isValidTarget rejects a null or empty target.
 */
package com.zendavo.app.main.dynamic.hot.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One ad of the hot list: index is its place among the videos, cover the image shown and target
 * the link the ad leads to.
 */
public class ADBean implements Serializable {
    public int index;
    public String cover;
    public String target;

    /**
     * An ad without a link is not shown.
     */
    public boolean isValidTarget() {
        return !TextUtils.isEmpty(target);
    }
}
