/*
 * Receives the outcome of a share started by LiveShareHelper and logs it, naming the platform on
 * success for QQ, WeChat, WeChat Moments, Weibo and Qzone.
 */
package com.zendavo.app.live;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class ShareResultCallback extends ShareListener<Boolean> {

	ShareResultCallback(LiveShareHelper helper, Object context, int name, SHARE_MEDIA media) {
		super(context, name);
		this.helper = helper;
		this.media = media;
	}

	@Override
	protected void onResult(boolean success) {
		// Other platforms log nothing on success, and every failure logs one generic line without
		// the platform.
		if (success) {
			if (media == SHARE_MEDIA.QQ) {
				Checks.log("分享QQ成功", new Object[0]);
			} else if (media == SHARE_MEDIA.WEIXIN) {
				Checks.log("分享微信成功", new Object[0]);
			} else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
				Checks.log("分享微信朋友圈成功", new Object[0]);
			} else if (media == SHARE_MEDIA.SINA) {
				Checks.log("分享微博成功", new Object[0]);
			} else if (media == SHARE_MEDIA.QZONE) {
				Checks.log("分qq空间成功", new Object[0]);
			}
		} else {
			Checks.log("分享失败", new Object[0]);
		}
	}

	private final LiveShareHelper helper;
	private final SHARE_MEDIA media;
}
