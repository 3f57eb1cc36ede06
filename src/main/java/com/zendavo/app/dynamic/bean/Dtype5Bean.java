/*
 * Pairs a forwarded video with the user who forwarded it.
 */
package com.zendavo.app.dynamic.bean;

import com.zendavo.app.dynamic.categoryvideo.bean.CategoryVideoBean;

public class Dtype5Bean {
    /*** 被转发视频 */
    public CategoryVideoBean svideo;
    public VideoForwardUserBean forward;
}
