/*
 * Red packet popup that cannot be cancelled. The constructor sizes the window, wires the views and
 * prepares three animations; a caller then fills the popup through showAmount, which also picks a
 * follow-up hint from the red packet task state held by LiveRoomManager. Taps on the root layout
 * and on the dismiss button go to RedpagOpenClickListener and RedpagCloseClickListener, and the
 * rotate animation reports to RedpagOpenAnimationListener. The layouts, images and animations are
 * package-private, so those classes in this package can reach them.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.live.room.LiveRoomManager;

public class LiveTenMillionRedpagDialog extends Dialog {
	private RelativeLayout rmbSwitchLayout;
	RelativeLayout rmbLayout;
	RelativeLayout enclosingLayout;
	RelativeLayout openedLayout;
	private TextView dismissButton;
	
	private RelativeLayout rootLayout;
	
	private Context context;
	private TextView rmbNumText;
	private TextView lureText;
	
	ImageView rmbImage;

	ImageView lightImage;
	ImageView redpagBg;
	Animation rotateAnimation;
	Animation fadeAnimation;
	Animation scaleAnimation;
	private TextView livedMsgText;
	LiveRoomManager liveManager;

	public LiveTenMillionRedpagDialog(Context context) {
		this(context, R.layout.dialog_10million_redpag, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	private LiveTenMillionRedpagDialog(Context context, int layoutId, int width, int height) {
		this(context, layoutId, width, height, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
	}

	private LiveTenMillionRedpagDialog(Context context, int layoutId, int width, int height, int gravity, int animStyle) {
		super(context, R.style.hotdialog);
		this.context = context;
		setContentView(layoutId);
		Window window = getWindow();
		LayoutParams params = window.getAttributes();
		if (animStyle != 0) {
			window.setWindowAnimations(animStyle);
		}
		window.setBackgroundDrawableResource(R.color.transparent);
		params.width = width;
		params.height = height;
		params.gravity = gravity;
		window.setAttributes(params);
		// The back key cannot cancel this dialog.
		setCancelable(false);
		liveManager = LiveRoomManager.getInstance();
		initViews();
		initAnimations();
	}

	/**
	 * Shows the amount as a plain integer. The lived message appears only when liveDays > 0;
	 * otherwise it is made INVISIBLE so its space in the layout is kept. The hint is then
	 * refreshed from the current task state.
	 */
	public void showAmount(int amount, int liveDays) {
		rmbNumText.setText(String.valueOf(amount));
		if(liveDays>0){
			livedMsgText.setVisibility(View.VISIBLE);
			livedMsgText.setText("您已直播"+liveDays+"分钟");	
		}else{
			livedMsgText.setVisibility(View.INVISIBLE);
		}
		updateLureText();
	}

	// 初始化View及点击监听
	private void initViews() {
		rmbImage = (ImageView) findViewById(R.id.img_rmb);
		lightImage = (ImageView) findViewById(R.id.img_light);
		rootLayout = (RelativeLayout) findViewById(R.id.relativeLay_root);
		rmbSwitchLayout = (RelativeLayout) findViewById(R.id.relativeLay_rmb_switch);
		rmbLayout = (RelativeLayout) findViewById(R.id.relativeLay_rmb);
		enclosingLayout = (RelativeLayout) findViewById(R.id.relativeLay_inclosing);
		openedLayout = (RelativeLayout) findViewById(R.id.relativeLay_opened);
		dismissButton = (TextView) findViewById(R.id.tvBtn_disimiss);
		redpagBg = (ImageView) findViewById(R.id.img_redpag_bg);
		rmbNumText = (TextView) findViewById(R.id.tv_rmbnum);
		lureText = (TextView) findViewById(R.id.tv_continue_lure);
		livedMsgText=(TextView) findViewById(R.id.tv_lived_msg);
		rootLayout.setOnClickListener(new RedpagOpenClickListener(this));
		dismissButton.setOnClickListener(new RedpagCloseClickListener(this));
	}

	/**
	 * Picks the hint from current_task. For 1, 2 or 3 the text depends on whether that step's flag
	 * (isTask_12_Ok for step 1) is set: unset invites more streaming, set invites coming back. For
	 * 4 there are three outcomes from isTaskAllOk and isTask_4_Ok; for example, with both false
	 * the "1元" text is shown. Other values, or missing package or task info, make the hint
	 * INVISIBLE.
	 */
	private void updateLureText() {
		if (liveManager.getRedPackageInfo() != null && liveManager.getRedPackageInfo().getTask() != null) {
			lureText.setVisibility(View.INVISIBLE);
			switch (liveManager.getRedPackageInfo().getTask().getCurrent_task()) {
			case 1:
				if (!liveManager.getRedPackageInfo().getTask().isTask_12_Ok()) {
					lureText.setVisibility(View.VISIBLE);
					lureText.setText("继续直播\n" + "还有2元红包");
				} else {
					lureText.setVisibility(View.VISIBLE);
					lureText.setText("明天继续来开播\n" + "还会有红包哦~");
				}
				break;
			case 2:
				if (!liveManager.getRedPackageInfo().getTask().isTask_2_Ok()) {
					lureText.setVisibility(View.VISIBLE);
					lureText.setText("继续直播\n" + "还有2元红包");
				} else {
					lureText.setVisibility(View.VISIBLE);
					lureText.setText("明天继续来开播\n" + "还会有红包哦~");
				}
				break;
			case 3:
				if (!liveManager.getRedPackageInfo().getTask().isTask_3_Ok()) {
					lureText.setVisibility(View.VISIBLE);
					lureText.setText("继续直播\n" + "还有2元红包");
				} else {
					lureText.setVisibility(View.VISIBLE);
					lureText.setText("明天继续来开播\n" + "还会有红包哦~");
				}
				break;
			case 4:
				if (liveManager.getRedPackageInfo().getTask().isTaskAllOk() && !liveManager.getRedPackageInfo().getTask().isTask_4_Ok()) {
					lureText.setVisibility(View.VISIBLE);
					lureText.setText("继续直播\n" + "还有6元红包");
				} else if (!liveManager.getRedPackageInfo().getTask().isTaskAllOk() && !liveManager.getRedPackageInfo().getTask().isTask_4_Ok()) {
					lureText.setVisibility(View.VISIBLE);
					lureText.setText("继续直播\n" + "还有1元红包");
				} else {
					lureText.setVisibility(View.VISIBLE);
					lureText.setText("您已直播4天\n" + "邀请好友拿更多现金");
				}
				break;
			default:
				lureText.setVisibility(View.INVISIBLE);
				break;
			}
		} else {
			lureText.setVisibility(View.INVISIBLE);
		}
	}

	private void initAnimations() {
		// Grows from zero to full size about the view's center over 200 ms.
		scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		// Fades from opaque to fully transparent over 500 ms.
		fadeAnimation = new AlphaAnimation(1f, 0.0f);
		fadeAnimation.setDuration(500);
		// Turns 45 degrees about the center over 200 ms, and its listener receives the start,
		// repeat and end callbacks.
		rotateAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(200);
		rotateAnimation.setAnimationListener(new RedpagOpenAnimationListener(this));
	}

}
