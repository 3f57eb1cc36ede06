/*
 * Progress controls for the fullscreen player. They hide the fullscreen toggle, show the
 * play-state button, and follow a PlayerView attached later through setPlayerView. Seek operations
 * go through a ProgressSeekListener and player events through a BarragePlayerControlListener, both
 * built with this view.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zendavo.app.main.dynamic.video.PlayerView;
import com.zendavo.app.videodetail.VideoPlayProgressView;

public class BarragePlayerControlar extends VideoPlayProgressView {
	protected PlayerView playerView;
	PlayerView.PlayerViewListener playerListener = new BarragePlayerControlListener(this);
	ProgressViewCallback progressCallback = new ProgressSeekListener(this);

	public BarragePlayerControlar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initView();
	}

	public BarragePlayerControlar(Context context, AttributeSet attrs) {
		super(context, attrs);
        initView();
	}

	public BarragePlayerControlar(Context context) {
		super(context);
        initView();
	}

    private void initView(){
        // fullScreenView comes from the parent class and is null-checked before it is hidden.
        if (fullScreenView != null) {
            fullScreenView.setVisibility(View.GONE);
        }
        showPlayStateButton();
    }

	public void setPlayerView(PlayerView playerView) {
		this.playerView = playerView;
		this.playerView.addListener(playerListener);

		setOnOperationCallBack(progressCallback);

		// The button starts in the player's current state, so the controls match a player that is
		// already playing when it is attached.
		if (playerView.isPlaying())
			showPlayingState();
		else
			showStoppedState();
	}
}
