/*
 * Sets up a one-line caption strip over a list video and keeps it in step with the video and the
 * forwarding user. The constructor fixes the look, bind fills the text and the tap handler, and
 * the update methods rebind with the user kept from the last bind. The two visibility setters
 * share animShow: one applies it at once, the other fades towards it.
 */
package com.zendavo.app.main.dynamic.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.zendavo.app.main.dynamic.bean.VideoForwardUserBean;
import com.zendavo.app.videodetail.bean.VideoBean;

/** The floating strip over a list video: the video's description, led by the forwarder's name when forwarded. */
public class MiniControlBar extends TextView {
    /** The shown state that the bar settles in when its fade ends. */
    boolean animShow = true;
    private Object user;

    /**
     * Used in code only: white text on translucent black, one line.
     */
    public MiniControlBar(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x66000000);
        setMaxLines(1);
        // Six density-independent pixels in pixels, truncated: at density 2.0 this is 12, at 1.5
        // it is 9.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void bind(VideoBean video, Object user) {
        // Kept so that updateLike and updateShare can rebind without being passed the user again.
        this.user = user;
        setOnClickListener(new ItemClickListener(this, video, user));
        // A null description shows as empty, so the text never reads "null".
        String desc = video.description == null ? "" : video.description;
        // The name prefix needs both a forward-user object and a non-null nickname. Nickname "A"
        // with description "clip" gives "A: clip". Any other user object shows the description
        // alone.
        if (user instanceof VideoForwardUserBean && ((VideoForwardUserBean) user).nickname != null) {
            setText(((VideoForwardUserBean) user).nickname + ": " + desc);
        } else {
            setText(desc);
        }
    }

    public void setFloatBarShow(boolean show) {
        animShow = show;
        // INVISIBLE rather than GONE, so the bar keeps its space in the layout while hidden.
        setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /** Fades the bar in or out; AnimEndListener settles it when the fade ends. */
    public void setBarVisible(boolean show) {
        // Set before the fade starts so that the end listener finds the target state already in
        // place.
        animShow = show;
        // Showing fades alpha from 0 to 1 and hiding from 1 to 0, over 300 ms.
        AlphaAnimation fade = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
        fade.setDuration(300);
        fade.setAnimationListener(new AnimEndListener(this));
        startAnimation(fade);
    }

    /** Drops a running fade; the bar keeps the state last set. */
    public void reset() {
        clearAnimation();
    }

    public void updateLike(VideoBean video) {
        // Rebuilds the text and listener from the changed video. Only its description is shown
        // here.
        bind(video, user);
    }

    public void updateShare(VideoBean video) {
        bind(video, user);
    }

    /** A tap on the bar opens the video, as a tap on its row does. */
    void onViewClick(View v, VideoBean video, Object data) {
        // A tap is passed on only when the bar sits directly in a ListItemPlayer; under any other
        // parent it does nothing.
        if (getParent() instanceof ListItemPlayer) {
            ((ListItemPlayer) getParent()).onControlClick(video, v);
        }
    }
}
