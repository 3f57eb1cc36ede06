/*
 * Fullscreen player view that wraps a PlayerView and a pause overlay and hands BasePlayer's
 * playback calls to the player view. init builds the stats reporter, the player view and the
 * overlay, and then registers a player listener. onPause saves whether playback was playing,
 * paused or pending in resumeState and sets autoPaused; onResume reads both to restore playback,
 * so the two are meant to be called as a pair. The overlay appears on a click during playback. It
 * hides on a tap, or when hideIfExpired runs more than three seconds after it was shown.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.app.R;
import com.zendavo.app.main.dynamic.video.BasePlayer;
import com.zendavo.app.main.dynamic.video.PlayStatsReporter;
import com.zendavo.app.main.dynamic.video.PlayerView;
import com.zendavo.app.videodetail.bean.VideoBean;

public class BarragePlayer extends BasePlayer implements View.OnClickListener {

	protected PlayerView playerView;

	/**
	 * When false, onPause and onResume skip all resume bookkeeping, and onPause also skips
	 * super.onPause.
	 */
	private boolean resumeEnabled = true;
	private boolean autoPaused = false;
	// 恢复时的状态：0 无，1 播放，2 暂停
	private int resumeState = 0;
	PlayerView.PlayerViewListener listener = new BarragePlayerListener(this);
	protected PauseView pauseView;
	private PlayStatsReporter statTracker;

	public BarragePlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BarragePlayer(Context context) {
		super(context);
		init(context);
	}

	public void setStatFromSrc(int source) {
		if (statTracker != null)
			statTracker.setPlayMode(source);
	}

	public void setStatIntVid(String vid) {
		if (statTracker != null)
			statTracker.setVideoId(vid);
	}

	@Override
	public void setVideoID(String videoId) {
		super.setVideoID(videoId);
	}

	private void init(Context context) {
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// The reporter is created first because the player view's constructor takes it; the
		// setStat methods still null-check it.
		statTracker = new PlayStatsReporter("", 2);

		playerView = new FullscreenPlayerView(this, context,
				statTracker);
		playerView.setLayoutParams(mParams);
		playerView.setAspectRatioMode(0);
		addView(playerView);
		playerView.setOnClickListener(this);
		playerView.setKeepScreenOn(true);

		pauseView = new PauseView(context);
		pauseView.setShown(false);
		addView(pauseView);

         // The listener is registered after both child views exist, so its callbacks find them in
         // place.
         playerView.addListener(listener);
	}

	// ==================播放器实现方法 begin
	@Override
	public void bind(VideoBean video, Object cookie, int playConfig) {
		// The stored video ID is passed as vid instead of a field of the bean, so call setVideoID
		// before bind if the player view needs the ID.
		String vid = getVideoID();
		playerView.bindVideo(video.play_url, video.cover, vid, cookie);
	}

	@Override
	public boolean play(int playConfig) {
		return playerView.play(playConfig);
	}

	@Override
	public void pause(int pauseConfig) {
		playerView.pausePlayer();
	}

	@Override
	public void stop(int stopConfig) {
		playerView.stopPlayback();
	}

	@Override
	public boolean isPlaying() {
		return playerView.isPlaying();
	}

	@Override
	public boolean isPaused() {
		return playerView.isPaused();
	}
	// ==================播放器实现方法 end

	public PlayerView getPlayerView() {
		return playerView;
	}

	// ==================外部控制播放方法
	/**
	 * 设置自动暂停播放是否自动恢复
	 */
	public void setAutoResume(boolean enable) {
		this.resumeEnabled = enable;
	}

	// ==================生命周期
	@Override
	public void onResume() {
		super.onResume();
		if (resumeEnabled) {
			if (autoPaused) {
				// Example: if playback was running at onPause, resumeState is 1 and play(1)
				// restarts it; if it was paused, resumeState is 2 and pause(2) keeps it paused; 0
				// does nothing.
				if (resumeState == 2) {
					pause(2);
				} else if (resumeState == 1) {
					play(1);
				}
			}
			// This is cleared even when nothing was restored, so a second onResume with no onPause
			// in between does nothing.
			autoPaused = false;
		}
	}

	@Override
	public void onPause() {
		if (resumeEnabled) {
			autoPaused = true;
			resumeState = 0;
			if (isPlaying()) {
				pause(1);
				resumeState = 1;
			} else if (isPaused()) {
				resumeState = 2;
			} else if (getPlayerView().isStatePending()) {
				resumeState = 1;
				stop(1);
			}
			super.onPause();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(playerView)) {
			// The overlay only appears during playback and only while the player view reports
			// isPlayerActive as false.
			if (isPlaying() && !playerView.isPlayerActive()) {
				pauseView.setShown(true);
			}
		}
	}

	class PauseView extends RelativeLayout {
		final BarragePlayer barragePlayer = BarragePlayer.this;
		private ImageView pauseIcon;
		/**
		 * Time of the last show in milliseconds; 0 means hidden, and hideIfExpired skips its check
		 * in that case.
		 */
		private long lastShowTime = 0;

		public PauseView(Context context) {
			super(context);
			initView();
		}

		private void initView() {
			inflate(getContext(), R.layout.video_barrage_pause_state, this);
			pauseIcon = (ImageView) findViewById(R.id.imv_video_pause);
			pauseIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the icon hides the overlay and pauses the player in one step.
					pauseView.setShown(false);
					playerView.pausePlayer();
				}
			});
		}

		public void setShown(boolean isShown) {

			if (isShown) {
				lastShowTime = System.currentTimeMillis();
			} else {
				lastShowTime = 0;
			}
			setVisibility(isShown ? View.VISIBLE : View.GONE);
		}

		public void hideIfExpired() {
			if (lastShowTime != 0) {

				// Math.abs also expires the overlay if the clock has moved back by more than 3000
				// ms since it was shown.
				if (Math.abs(System.currentTimeMillis() - lastShowTime) > 3000) {
					pauseView.setShown(false);
				}
			}
		}
	}
}
