/*
 * Body of a GetVideoList reply: the page's videos, hasnextpage (0 means no page follows) and
 * pagelastobj, the key for the next request.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

public class VideoListResponse extends ResponseBean {
    public List<VideoBean> videos;
    public int hasnextpage;
    public String pagelastobj;
}
