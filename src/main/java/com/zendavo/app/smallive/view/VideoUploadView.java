/*
 * Full-screen upload status panel. It shows a percentage, a hint text and an animated status icon
 * over two scrolling TranslationView banners, then offers share, retry, cancel or close actions
 * depending on the outcome. progressState holds either a progress value out of maxProgress (200)
 * or a sentinel, STATE_FAILED (-1) or STATE_SUCCESS (-2). setProgress switches the layout between
 * uploading and failed states, and setShareInfo moves it to the success state. setTrueProgress
 * feeds a target to VideoUploadHandler, and the icon animations hand off to listener classes that
 * receive this view.
 */
package com.zendavo.app.smallive.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.smallive.OldVideoUpLoadActivity;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;

public class VideoUploadView extends RelativeLayout implements View.OnClickListener {

	TextView progressText, hintText;
	TranslationView topTranslation;
	TranslationView bottomTranslation;
	ImageView statusIcon;
	LinearLayout shareLayout;
	RelativeLayout parentLayout;

	RelativeLayout rootLayout;
	ImageView qqButton, weiboButton, qzoneButton, wechatButton, wechatFriendButton, closeButton;
	ImageView cancelButton, retryButton;
	LinearLayout cancelOrRetryLayout, retryLayout, cancelLayout;

	Context context;

	private String videoId;
	private String coverUrl;

	private CloudMessageManager cloudManager;
	private boolean shareable;

	/**
	 * Synchronized like the progress bar's setter. STATE_FAILED shows the failure layout and
	 * clears pending handler work before the state is stored.
	 */
	public synchronized void setProgress(int progress) {
		if (progress == STATE_FAILED) {
			showFailure();
			this.progressState = progress;
			handler.removeCallbacksAndMessages(null);
		} else {
			if (progress == STATE_SUCCESS) {
				handler.removeCallbacksAndMessages(null);
			}
			// Leaving the failed state, including the initial one, first restores the uploading
			// layout and slides the icon back in.
			if (progressState == STATE_FAILED) {
				showUploadStart();
			}
			this.progressState = progress;

			// Called after progressState is updated, so the text always matches the stored state.
			setText(progress);
		}
	}

	public void setTrueProgress(int trueProgress) {
		this.trueProgress = trueProgress;
		// The view starts in STATE_FAILED (-1), so the first call lands here. setProgress(0) then
		// calls showUploadStart and shows "0%" before the step delay is computed.
		if (getProgress() <= 0) {
			setProgress(0);
		}
		if (this.trueProgress > getProgress()) {
			// Example: at 20 with a target of 70, stepDelay is 500 / 50 = 10; a gap above 500
			// gives 0.
			stepDelay = 500 / (this.trueProgress - getProgress());
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessage(0);
		}
	}

	public int getProgress() {
		return progressState;
	}

	private int progressState;
	public static final int STATE_FAILED = -1;
	public static final int STATE_SUCCESS = -2;
	int trueProgress;
	long stepDelay = 100;
	/**
	 * Percentages are derived against this value, so 100 means 50%.
	 */
	int maxProgress = 200;

	Handler handler = new VideoUploadHandler(this);

	public VideoUploadView(Context context) {
		this(context, null);
	}

	public VideoUploadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		cloudManager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
		initViews();
	}


	private void initViews() {
		// Inflating with this as the root attaches the layout's children directly to this view, so
		// findViewById below searches them.
		rootLayout = (RelativeLayout) inflate(context, R.layout.view_video_upload, this);

		parentLayout = (RelativeLayout) findViewById(R.id.parent);
		parentLayout.setOnClickListener(this);


		progressText = (TextView) findViewById(R.id.tv_upload_progress);
		hintText = (TextView) findViewById(R.id.tv_upload_hint);
		statusIcon = (ImageView) findViewById(R.id.iv_upload_state);
		statusIcon.setVisibility(GONE);

		topTranslation = (TranslationView) findViewById(R.id.tlv_top);
		// TranslationView requires RelativeLayout params, which these banners get from sitting
		// inside this layout.
		topTranslation.setImageBitMap(BitmapFactory.decodeResource(getResources(), R.mipmap.r_android_video_upload_top));
		bottomTranslation = (TranslationView) findViewById(R.id.tlv_bottom);
		bottomTranslation.setImageBitMap(BitmapFactory.decodeResource(getResources(), R.mipmap.r_android_video_upload_bottom));

		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		qqButton = (ImageView) findViewById(R.id.iv_qq);
		qqButton.setOnClickListener(this);
		qzoneButton = (ImageView) findViewById(R.id.iv_qzone);
		qzoneButton.setOnClickListener(this);
		weiboButton = (ImageView) findViewById(R.id.iv_weibo);
		weiboButton.setOnClickListener(this);
		wechatButton = (ImageView) findViewById(R.id.iv_wechat);
		wechatButton.setOnClickListener(this);
		wechatFriendButton = (ImageView) findViewById(R.id.iv_wechat_friend);
		wechatFriendButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);

		cancelOrRetryLayout = (LinearLayout) findViewById(R.id.ll_cancel_or_retry);
		retryLayout = (LinearLayout) findViewById(R.id.ll_retry);
		cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
		retryButton = (ImageView) findViewById(R.id.iv_retry);
		retryButton.setOnClickListener(this);
		cancelButton = (ImageView) findViewById(R.id.iv_cancel);
		cancelButton.setOnClickListener(this);

		// Starting in STATE_FAILED means the first real progress value runs showUploadStart.
		progressState = STATE_FAILED;
		shareable = false;

		shareLayout.setVisibility(INVISIBLE);
		closeButton.setVisibility(INVISIBLE);
		cancelOrRetryLayout.setVisibility(VISIBLE);
		retryLayout.setVisibility(GONE);
	}

	private void setText(int progress) {
		// The condition reduces to progress != STATE_SUCCESS.
		if (progress == STATE_FAILED || progress != STATE_SUCCESS) {
			if (progress == maxProgress) {
				// Caps the text at 99% (199 / 200 * 100 = 99.5, truncated to 99), so only
				// showSuccess displays 100%.
				progress--;
			}
			progressText.setText((int) (((double) (progress) / maxProgress) * 100) + "%");
		}
	}

	public void setShareInfo(boolean shareable, String videoId, String coverUrl) {
		this.shareable = shareable;
		this.videoId = videoId;
		this.coverUrl = coverUrl;
		// Stores 200 as the state, which writes "99%"; showSuccess runs afterwards and replaces it
		// with "100%".
		setProgress(maxProgress);
		showSuccess();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				// Also closes the recorder screen when the host supports it, then always finishes
				// the host, which must be an Activity.
				if (context instanceof FLActivity) {
					((FLActivity) context).finishActivity(VideoRecorderActivity.class);
				}
				((Activity) context).finish();
				break;

			case R.id.iv_weibo:
				shareTo(SHARE_MEDIA.SINA, getShareMessage(SHARE_MEDIA.SINA));
				break;
			case R.id.iv_wechat:
				shareTo(SHARE_MEDIA.WEIXIN, getShareMessage(SHARE_MEDIA.WEIXIN));
				break;
			case R.id.iv_wechat_friend:
				shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, getShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
				break;
			case R.id.iv_qq:
				shareTo(SHARE_MEDIA.QQ, getShareMessage(SHARE_MEDIA.QQ));
				break;
			case R.id.iv_qzone:
				shareTo(SHARE_MEDIA.QZONE, getShareMessage(SHARE_MEDIA.QZONE));
				break;

			case R.id.iv_retry:
				if (context instanceof OldVideoUpLoadActivity) {
					((OldVideoUpLoadActivity) context).startUpload();
				}
				break;
			case R.id.iv_cancel:
				if (context instanceof OldVideoUpLoadActivity) {
					((OldVideoUpLoadActivity) context).onBackPressed();
				}
				break;
			default:
				break;
		}
	}

	private void shareTo(SHARE_MEDIA share_media, ShareMessage shareMessage) {
		if (shareMessage == null) {
			Checks.warn("分享信息为空");
		} else {
			// The host context is cast to Activity, as the share call requires.
			FLApplication.getInstance().getModelManager().getModel(ShareManager.class).share((Activity) context, share_media, shareMessage, new ShareResultCallback(this, null, 0, share_media));
		}
	}

	public ShareMessage getShareMessage(SHARE_MEDIA media) {
		ShareMessage shareMessage = null;
		// Returns null, with a warning, when either the cloud messages or their share section is
		// missing; shareTo then shares nothing.
		if (cloudManager.getMessages() != null)
			if (cloudManager.getMessages().getCloudShareMessage() != null) {
				shareMessage = cloudManager.getMessages().getCloudShareMessage().getVideoDetailsMessage();
				shareMessage.setTitle(getContext().getResources().getString(R.string.app_name));

				shareMessage.setImgURL(coverUrl);
				// Appends "=" and the video id to the configured share URL, so the URL template is
				// expected to end with a query key.
				shareMessage.setShareURL(shareMessage.getShareURL() + "=" + videoId);
			} else {
				Checks.warn("云控消息中分享信息为空");
			}
		else {
			Checks.warn("云控消息为空");
		}
		return shareMessage;
	}

	private void showSuccess() {
		hintText.setText("上传成功");
		hintText.setTextColor(0xFFFEFEFE);

		cancelOrRetryLayout.setVisibility(INVISIBLE);

		shareLayout.setVisibility(VISIBLE);
		closeButton.setVisibility(VISIBLE);

		progressText.setText("100%");
		// Example: on a 1080 px screen with a 100 px icon, the distance is 540 + 50 = 590 px,
		// enough to slide the icon fully off the right edge.
		int distance = DensityUtils.getScreenWidth(context) / 2 + statusIcon.getWidth() / 2;

		TranslateAnimation translateAnimation = new TranslateAnimation(0, distance, 0, 0);
		translateAnimation.setDuration(1000);
		// Keeps the icon at its end position after the slide.
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new ExecutingAnimationListener(this));
		statusIcon.startAnimation(translateAnimation);
	}

	private void showFailure() {
		hintText.setText("上传失败");
		hintText.setTextColor(0xFFCD3C6C);

		shareLayout.setVisibility(INVISIBLE);
		cancelOrRetryLayout.setVisibility(VISIBLE);
		closeButton.setVisibility(VISIBLE);
		retryLayout.setVisibility(VISIBLE);
		// Clears any running slide or bob first, so the icon pops in with a scale from 0 to 1
		// around its centre.
		statusIcon.clearAnimation();
		statusIcon.setVisibility(VISIBLE);

		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(400);
		scaleAnimation.setAnimationListener(new FailAnimationListener(this));
		statusIcon.startAnimation(scaleAnimation);
	}


	private void showUploadStart() {
		hintText.setText("上传中");
		hintText.setTextColor(0xFFFEFEFE);

		shareLayout.setVisibility(INVISIBLE);
		retryLayout.setVisibility(GONE);
		cancelOrRetryLayout.setVisibility(VISIBLE);

		int distance = DensityUtils.getScreenWidth(context) / 2 + statusIcon.getWidth() / 2;
		// The mirror of showSuccess: the icon slides in from off the left edge back to its resting
		// place.
		TranslateAnimation translateAnimation = new TranslateAnimation(0 - distance, 0, 0, 0);
		translateAnimation.setDuration(1000);
		translateAnimation.setAnimationListener(new FinishAnimationListener(this));
		statusIcon.startAnimation(translateAnimation);
	}

	final void showUploading() {
		hintText.setText("上传中");
		hintText.setTextColor(0xFFFEFEFE);
		cancelOrRetryLayout.setVisibility(VISIBLE);
		shareLayout.setVisibility(INVISIBLE);
		retryLayout.setVisibility(GONE);

		// Bobs the icon between -20 dp and +20 dp vertically, reversing on each 1 s repeat, until
		// another animation replaces it.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));
		translateAnimation.setDuration(1000);
		translateAnimation.setRepeatCount(Integer.MAX_VALUE);
		translateAnimation.setRepeatMode(Animation.REVERSE);
		translateAnimation.setAnimationListener(new ExecutingShowAnimationListener(this));
		statusIcon.startAnimation(translateAnimation);
	}
}
