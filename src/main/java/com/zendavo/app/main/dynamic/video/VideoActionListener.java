/*
 * Callbacks for a list item's controls, implemented here by ListItemActionHandler, with one method
 * for each action on a video.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.videodetail.bean.VideoBean;

/**
 * 视频列表项的各种操作，点赞，弹幕，转发
 */
public interface VideoActionListener {
    public void onFullScreen(VideoBean video);

    public void onLike(VideoBean video, Object obj);

    public void onBarrage(VideoBean video, String obj);

    public void onShare(VideoBean video, Object obj);
}
