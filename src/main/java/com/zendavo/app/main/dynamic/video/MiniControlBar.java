package com.zendavo.app.main.dynamic.video;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.zendavo.app.main.dynamic.bean.VideoForwardUserBean;
import com.zendavo.app.videodetail.bean.VideoBean;

/** The floating strip over a list video: the video's description, led by the forwarder's name when forwarded. */
public class MiniControlBar extends TextView {

    public MiniControlBar(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x66000000);
        setMaxLines(1);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void bind(VideoBean video, Object user) {
        String desc = video.description == null ? "" : video.description;
        if (user instanceof VideoForwardUserBean && ((VideoForwardUserBean) user).nickname != null) {
            setText(((VideoForwardUserBean) user).nickname + ": " + desc);
        } else {
            setText(desc);
        }
    }
}
