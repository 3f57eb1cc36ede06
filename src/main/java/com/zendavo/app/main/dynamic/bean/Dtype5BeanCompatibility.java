/*
 * Holds forward plus a CategoryVideoBean and converts both into a Dtype5Bean carrying a VideoBean.
 */
package com.zendavo.app.main.dynamic.bean;

import com.zendavo.app.videodetail.bean.VideoBean;

public class Dtype5BeanCompatibility {
    public VideoForwardUserBean forward;
    public CategoryVideoBean svideo;

    /**
     * The result shares the same forward object; svideo must be non-null, or the copy throws.
     */
    public Dtype5Bean toDtype5Bean(){
        Dtype5Bean dtype5 = new Dtype5Bean();
        dtype5.forward = forward;
        dtype5.svideo = new VideoBean();
        this.svideo.copyToVideobean(dtype5.svideo);
        return dtype5;
    }

}
