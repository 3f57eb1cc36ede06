/*
 * Carries out the actions a list item's control bar asks for: full screen, like, barrage and
 * share. Full screen and barrage each open another screen and call detachPlayer(2) on the inline
 * player; barrage then posts DelayedRefreshRunnable to reset the item. A like goes through
 * VideoApi with LikeResponseCallback. Share opens a dialog whose listener is a RoomInfoCallback.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.videodetail.VideoApi;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.dialog.VideoDetailShareDialog;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

class ListItemActionHandler implements VideoActionListener {
    final ListItemPlayer player;

    ListItemActionHandler(ListItemPlayer player) {
        this.player = player;
    }

    @Override
    public void onFullScreen(VideoBean video) {
        // The video key and the player's current video width and height are passed along, so the
        // full-screen screen can size the video.
        FullScreenVideoActivity.start(this.player.getContext(), video, this.player.videoKey, this.player.getPlayerview().getVideoWidht(),
                this.player.getPlayerview().getVideoHeight(), 0);
        this.player.getPlayerview().detachPlayer(2);
    }

    @Override
    public void onLike(VideoBean video, Object obj) {
        VideoApi.addHeart(video.getVideoId(), UserSession.getUid(), true, new LikeResponseCallback(this, video));
    }

    @Override
    public void onBarrage(VideoBean video, String text) {
        // endPage may be null, so it is checked before being hidden.
        if (this.player.endPage != null) {
            this.player.endPage.setVisibility(View.INVISIBLE);
        }

        this.player.playerView.detachPlayer(2);
        // A listener on the player, such as the adapter's ItemDetailListener, takes over opening
        // the screen; only when no listener is set does this start VideoBarrageActivity itself,
        // with 14.
        if (this.player.listener != null) {
            this.player.listener.onPlayRequested(video, text);
        } else {
            VideoBarrageActivity.start(this.player.getContext(), video, this.player.videoKey, 14);
        }

        // The reset waits 500 ms on the player view's handler, so it runs after the new screen has
        // been asked to open.
        this.player.playerView.postDelayed(new DelayedRefreshRunnable(this), 500L);
    }

    @Override
    public void onShare(VideoBean video, Object obj) {
        VideoDetailShareDialog dialog = new VideoDetailShareDialog(this.player.getContext());
        dialog.setVideo(video);
        dialog.setListener(new RoomInfoCallback(this, video, dialog));
        dialog.show();
    }
}
