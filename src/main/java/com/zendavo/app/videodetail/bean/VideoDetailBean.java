/*
 * Serializable root object that wraps one VideoBean under data.
 */
package com.zendavo.app.videodetail.bean;

import java.io.Serializable;

/**
 * 视频详情 根节点
 */
public class VideoDetailBean implements Serializable {

    private static final long serialVersionUID = 0;

    //视频主要信息
    public VideoBean data;

}
