/*
 * Top-of-screen dialog shown after a video upload, displaying the video's cover with two actions.
 * Tapping the cover opens the video detail screen and closes the dialog. The share button opens a
 * share dialog for the video id. show() schedules a dismiss message through MessageHandler, which
 * calls handleMessage three seconds later. Both click actions do nothing until showCover has set
 * videoBean.
 */
package com.zendavo.app.main.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zendavo.app.R;
import com.zendavo.app.smallive.view.dialog.VideoShareDialog;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.zendavo.basemodule.bitmap.MessageHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoUploadSuccessDialog extends Dialog implements View.OnClickListener, MessageHandler.MessageCallback {

	private Context context;
	private RoundedImageView coverImage;
	private Button shareButton;
	private View coverLayout;
	private VideoBean videoBean;
	/**
	 * Delivers delayed messages back to this dialog's handleMessage, which is how the automatic
	 * dismiss is scheduled.
	 */
	private MessageHandler handler = new MessageHandler(this);
	
	private static final int MSG_DISMISS = 1;

	public VideoUploadSuccessDialog(Context context) {
		super(context, R.style.DialogTop);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		setContentView(R.layout.dialog_video_upload_finish);
		coverImage = (RoundedImageView) findViewById(R.id.img_cover);
		shareButton = (Button) findViewById(R.id.btn_share);
		coverLayout = findViewById(R.id.layout_cover);

		// Full width, content height, pinned to the top, with a transparent background so only the
		// layout's own views show.
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.TOP;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(android.R.color.transparent);

		coverLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	public void showCover(VideoBean videoBean) {
		this.videoBean = videoBean;
		// The cover path is appended to a fixed prefix, and videoBean is dereferenced directly, so
		// it must be non-null here.
		ImageLoader.getInstance().displayImage("http://cdn.example/" + videoBean.cover, coverImage);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_cover:
			if(videoBean != null) {
				VideoBarrageActivity.start(context, videoBean, 8);
				dismiss();
			}
			break;
		case R.id.btn_share:
			if(videoBean != null) {
				// Sharing is skipped without feedback when the video has no id, and this dialog
				// stays open.
				if(!TextUtils.isEmpty(videoBean.getVideoId())) {
					VideoShareDialog dialog = new VideoShareDialog(context);
					dialog.setShareParam(videoBean.getVideoId());
					dialog.show();
				}
			}
			break;
		}
	}
	
	@Override
	public void show() {
		super.show();
		// Every call to show queues another dismiss. The isShowing check in handleMessage means a
		// message that arrives after the dialog is already closed does nothing.
		handler.sendEmptyMessageDelayed(MSG_DISMISS, 3000);
	}

	@Override
	public void handleMessage(Message msg) {
		//3秒后关闭
		if(msg.what == MSG_DISMISS && isShowing()) {
			dismiss();
		}
	}
}
