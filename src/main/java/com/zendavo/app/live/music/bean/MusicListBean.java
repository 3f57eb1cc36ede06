/*
 * Fields are public and unchecked; music stays null until set, so readers must handle a missing
 * list as well as an empty one.
 */
package com.zendavo.app.live.music.bean;

import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

/**
 * One page of the music list or of a music search: the songs, whether more follow, and the
 * offset to ask for next.
 */
public class MusicListBean extends ResponseBean {

    public List<MusicBean> music;

    public boolean more;

    public String offset;
}
