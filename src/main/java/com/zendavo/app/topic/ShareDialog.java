/*
 * Bottom-anchored dialog where the user picks a share platform, with the share itself run through
 * ShareManager. A tap on an icon becomes a SHARE_MEDIA value. The ShareListener then builds the
 * message (null cancels), is told the share is starting, and later gets the result through a
 * ShareCallback. On show, each icon wobbles through three rotations chained by
 * ExpandAnimationListener and SettleAnimationListener. DefaultShareListener supplies a default
 * message and forwards each callback to an optional next listener.
 */
package com.zendavo.app.topic;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.user.account.UserManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.VLToast;

public class ShareDialog extends Dialog implements View.OnClickListener{

	private ImageView qqButton;

	private ImageView wechatButton;

	private ImageView wechatFriendButton;

	private ImageView weiboButton;

	private ImageView qqZoneButton;

	private TextView shareTitle;

	private static final String TAG = "CommonShareDialog";
	/**
	 * ShareCallback reads this field when the result arrives, not when the share starts; while it
	 * is null, onClick returns at once.
	 */
	ShareListener listener;
	private Activity activity;
	public ShareDialog(Activity context, ShareListener listener) {
		this(context, R.layout.dialog_common_share, listener);
	}

	/**
	 * Any layout may be passed in. The window gets full width, wrapped height and bottom gravity
	 * before the views are looked up, and a touch outside cancels it.
	 */
	public ShareDialog(Activity context, int layoutId, ShareListener listener) {
		super(context, R.style.DialogBottom);
		setContentView(layoutId);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
		this.listener  = listener;
		this.activity = context;
		initViews();
	}

	/**
	 * Every icon is optional: a layout without one of these ids leaves that field null, and it is
	 * skipped both here and in show().
	 */
	protected void initViews() {
		qqButton = (ImageView) findViewById(R.id.iv_qq);
		if (qqButton !=null)
		{
			qqButton.setOnClickListener(this);
		}
		wechatButton = (ImageView) findViewById(R.id.iv_wechat);
		if (wechatButton !=null)
		{
			wechatButton.setOnClickListener(this);
		}
		wechatFriendButton = (ImageView) findViewById(R.id.iv_wechat_friend);
		if (wechatFriendButton !=null)
		{
			wechatFriendButton.setOnClickListener(this);
		}
		weiboButton = (ImageView) findViewById(R.id.iv_weibo);
		if (weiboButton !=null)
		{
			weiboButton.setOnClickListener(this);
		}
		 qqZoneButton = (ImageView)findViewById(R.id.iv_qq_zone);
		if (qqZoneButton !=null)
		{
			qqZoneButton.setOnClickListener(this);
		}

		shareTitle = (TextView)findViewById(R.id.tv_share);
	}

	public void setShareTitle(String title){
		if (shareTitle != null){
			shareTitle.setText(title);
		}
	}

	@Override
	public void onClick(View view) {
		// A tap is dropped when isFastClick reports true, and every tap is dropped while no
		// listener is set.
		if (listener == null || MiscUtils.isFastClick(view)) {
			return;
		}

		// GENERIC marks a view without one of the five platform ids; such a click shares nothing.
		SHARE_MEDIA platform = SHARE_MEDIA.GENERIC;
		switch (view.getId())
		{
		case R.id.iv_weibo:
			platform = SHARE_MEDIA.SINA;
			break;
		case R.id.iv_wechat:
			platform = SHARE_MEDIA.WEIXIN;
			break;
		case R.id.iv_wechat_friend:
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			break;
		case R.id.iv_qq:
			platform = SHARE_MEDIA.QQ;
			break;
		case R.id.iv_qq_zone:
			platform = SHARE_MEDIA.QZONE;
			break;
		default:
			break;
		}

		if (SHARE_MEDIA.GENERIC != platform) {
			// The base message is null, so the listener builds it from scratch; a null result ends
			// the click before onShareStart.
			ShareMessage msg = listener.prepareMessage(platform, null);
			if (msg != null) {

				listener.onShareStart(platform, msg);
				// ShareCallback keeps the platform so the result can be reported per platform;
				// null and 0 are passed as its task and request code.
				FLApplication.getInstance().getModelManager().getModel(ShareManager.class).share(activity, platform, msg,new ShareCallback(this, null, 0, platform));
			}
		}
	}


	@Override
	public void show() {
		super.show();

		// Each icon runs its own chain: 400 ms wait, 250 ms to 45 degrees, 500 ms to -45, 250 ms
		// back to 0, so the wobble ends about 1.4 s after show.
		startRotation(qqButton);
		startRotation(qqZoneButton);
		startRotation(wechatButton);
		startRotation(wechatFriendButton);
		startRotation(weiboButton);

	}



	private void startRotation(View view) {
		if (view != null) {
			// The pivot is the view's centre. setFillAfter holds the icon at 45 degrees, so the
			// next stage, which starts at that angle, does not jump.
			RotateAnimation animation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(250);
			animation.setFillAfter(true);
			animation.setStartOffset(400);
			view.setAnimation(animation);
			animation.setAnimationListener(new ExpandAnimationListener(this,view));
			animation.start();
		}
	}

	/**
	 * Swings the icon through 90 degrees in 500 ms, twice as long as the other stages, then queues
	 * settleIcon.
	 */
	final void rotateBack(View view) {
		RotateAnimation animation = new RotateAnimation(45, -45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		view.setAnimation(animation);
		animation.setAnimationListener(new SettleAnimationListener(this,view));
		animation.start();
	}

	/**
	 * No listener is attached, so the chain stops here with the icon at 0 degrees.
	 */
	final void settleIcon(View view) {
		RotateAnimation animation = new RotateAnimation(-45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(250);
		animation.setFillAfter(true);
		view.setAnimation(animation);
		animation.start();
	}


	/**
	 * prepareMessage receives a base message (null from the dialog) and returns the message to
	 * share, or null to cancel; onShareStart follows only a non-null message.
	 */
	public interface ShareListener {
		ShareMessage prepareMessage(SHARE_MEDIA platform, ShareMessage msg);
		 void onShareStart(SHARE_MEDIA platform, ShareMessage msg);
		 void onShareResult(SHARE_MEDIA platform, boolean isSuccess);
	}

	/**
	 * Head of a listener chain: it checks that the platform's client is available, fills a default
	 * message, then forwards to the next listener if one is set.
	 */
	public static class DefaultShareListener implements ShareDialog.ShareListener {
		private Activity activity;
		private ShareListener nextListener;

		public DefaultShareListener(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Returns the previous next listener, or null if none was set; passing null ends the chain
		 * here.
		 */
		public ShareListener setNextListener(ShareListener nextListener) {
			ShareListener oldListener = this.nextListener;
			this.nextListener = nextListener;
			return oldListener;
		}

		@Override
		public ShareMessage prepareMessage(SHARE_MEDIA platform, ShareMessage msg) {
			ShareManager shareManager = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
			// QQ and QZONE are both checked against SHARE_MEDIA.QQ, and WEIXIN_CIRCLE against
			// WEIXIN. The WEIXIN branch returns null without a toast; the QQ and SINA branches
			// show one first. Other platforms skip the check.
			if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
				if (!shareManager.isPlatformAvailable(activity, SHARE_MEDIA.QQ)) {
					VLToast.makeText(activity, "请安装QQ客户端。", 0).show();
					return null;
				}
			} else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				if (!shareManager.isPlatformAvailable(activity, SHARE_MEDIA.WEIXIN)) {
					return null;
				}
			} else if (platform == SHARE_MEDIA.SINA) {
				if (!shareManager.isPlatformAvailable(activity, SHARE_MEDIA.SINA)) {
					VLToast.makeText(activity, "请安装微博客户端", 0).show();
					return null;
				}
			}

			ShareMessage shareMessage = new ShareMessage();
			shareMessage.setTitle("要播");
			shareMessage.setText("要播");
			// The avatar is set only when a user is logged in.
			UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
			if (userManager.getUser() != null) {
				shareMessage.setImgURL(userManager.getUser().avatarthumb);
			}
			shareMessage.setShareURL("http://app.example/");
			// The next listener's return value replaces this message, so it may edit it, swap it,
			// or return null to cancel the share.
			if (nextListener != null) {
				shareMessage = nextListener.prepareMessage(platform, shareMessage);
			}
			return shareMessage;
		}

		@Override
		public void onShareStart(SHARE_MEDIA platform, ShareMessage msg) {
			if (nextListener != null) {
				nextListener.onShareStart(platform, msg);
			}
		}

		@Override
		public void onShareResult(SHARE_MEDIA platform, boolean isSuccess) {
			// On success, only the five known platforms get a log line; any failure logs the
			// platform. The result is forwarded either way.
			if (isSuccess) {
				if(platform == SHARE_MEDIA.QQ){
					Logger.logError(TAG, "分享QQ成功");
				}else if(platform == SHARE_MEDIA.WEIXIN){
					Logger.logError(TAG, "分享微信成功");
				}else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
					Logger.logError(TAG, "分享微信朋友圈成功");
				}else if(platform == SHARE_MEDIA.SINA){
					Logger.logError(TAG, "分享微博成功");
				}else if(platform == SHARE_MEDIA.QZONE){
					Logger.logError(TAG, "分qq空间成功");
				}
			}else{
				Logger.logError(TAG, "分享失败 "+platform);
			}
			if (nextListener != null) {
				nextListener.onShareResult(platform,  isSuccess);
			}
		}
	}
}
