/*
 * Pairs a VideoForwardUserBean forward with a VideoBean svideo.
 */
package com.zendavo.app.main.dynamic.bean;

import com.zendavo.app.videodetail.bean.VideoBean;

public class Dtype5Bean {
    public VideoForwardUserBean forward;
    public VideoBean svideo;
}
