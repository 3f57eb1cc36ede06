/*
 * Response payload wrapping one VideoBean under video, extending ResponseBean.
 */
package com.zendavo.app.videodetail.bean;

import com.zendavo.basemodule.network.ResponseBean;

/**
 * 视频的详细内容bean
 */
public class VideoInfoBean  extends ResponseBean{

    //视频实体类
    public VideoBean video;


    @Override
    public String toString() {
        return "VideoInfoBean{" +
                "video=" + video +
                '}';
    }
}
