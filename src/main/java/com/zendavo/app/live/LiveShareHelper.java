/*
 * Shares a live's message to QQ, Qzone, Weibo or WeChat. Each public method first asks
 * ShareManager whether the needed client is installed, then calls share, which hands the message
 * to ShareManager with a ShareResultCallback that logs the outcome.
 */
package com.zendavo.app.live;

import android.widget.Toast;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.ShareManager;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLToast;

public class LiveShareHelper {

	/**
	 * Fetched once in the constructor and used for the install checks.
	 */
	private ShareManager shareService = null;
	private FLActivity activity = null;
	private ShareMessage message = null;

	public LiveShareHelper(FLActivity activity, ShareMessage message) {
		this.activity = activity;
		shareService = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
		this.message = message;
	}

	public void shareQq() {
		if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.QQ)) {
			share(SHARE_MEDIA.QQ, message);
		} else {
			Toast.makeText(activity, "请安装QQ客户端。", Toast.LENGTH_SHORT).show();
		}
	}

	public void shareQzone() {
		// The install check here is for QQ, while the share target is QZONE.
		if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.QQ)) {
			share(SHARE_MEDIA.QZONE, message);
		} else {
			VLToast.makeText(activity, "请安装QQ客户端。", 0).show();
		}
	}

	public void shareSina() {
		if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.SINA)) {
			share(SHARE_MEDIA.SINA, message);
		} else {
			Toast.makeText(activity, "请安装微博客户端", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unlike QQ and Weibo, a missing WeChat client shows no toast; the call simply does nothing.
	 */
	public void shareWeixin() {
		if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.WEIXIN)) {
			share(SHARE_MEDIA.WEIXIN, message);
		}
	}

	public void shareWeixinCircle() {
		if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.WEIXIN)) {
			share(SHARE_MEDIA.WEIXIN_CIRCLE, message);
		}
	}

	private void share(SHARE_MEDIA media, ShareMessage message) {
		// A null message is logged and dropped, so an install check can pass without anything
		// being shared.
		if (message == null) {
			Checks.log("分享信息为空", new Object[0]);
			return;
		}
		ShareManager shareService = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
		// Each share gets a fresh callback that carries the platform, so the result log can name
		// it.
		shareService.share(activity, media, message, new ShareResultCallback(this, null, 0, media));
	}
}
