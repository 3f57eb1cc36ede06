/*
 * Share result callback for the hot ranking dialog. On success it writes a log line and records an
 * analytics event through the activity's UmengSetup model, choosing both by the share platform.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.FLActivity;
import com.zendavo.app.UmengSetup;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

/**
 * Holds the dialog, for its context, and the platform the share went to; share and shareKey go to
 * ShareListener unchanged.
 */
class HotRankingShareCallback extends ShareListener<Boolean> {
	final LiveHotRankingDialog dialog;
	final SHARE_MEDIA shareMedia;
	HotRankingShareCallback(LiveHotRankingDialog dialog, Object share, int shareKey, SHARE_MEDIA media) {
		super(share, shareKey);
		this.dialog = dialog;
		this.shareMedia = media;
	}
	@Override
	protected void onResult(boolean succ) {
		// succ is the ShareListener outcome; neither path closes the dialog or changes its state.
		if (succ) {
			// A successful share logs an analytics event whose name depends on the platform.
			// Platforms not listed here log nothing. The QZONE branch writes the same log text as
			// SINA. Every failure logs the QQ failure text, whatever the platform.
			if (shareMedia == SHARE_MEDIA.QQ)
			{
				// dialog.context is cast to FLActivity in every branch, so this callback needs a
				// dialog built on such an activity.
				Checks.log("分享QQ成功", new Object[0]);
				((FLActivity)dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_qq_friend_succ"); 
			}
			else if (shareMedia == SHARE_MEDIA.WEIXIN)
			{
				Checks.log("分享微信成功", new Object[0]);
				((FLActivity)dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_wechat_friends_succ");
			}
			else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE)
			{
				Checks.log("分享微信朋友圈成功", new Object[0]);
				((FLActivity)dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_wechat_moments_succ");
			}     
			else if(shareMedia ==  SHARE_MEDIA.SINA)
			{
				Checks.log("分享微博成功", new Object[0]);
				((FLActivity)dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_weibo_succ");
			}
			else if(shareMedia == SHARE_MEDIA.QZONE)
			{
				Checks.log("分享微博成功", new Object[0]);
				((FLActivity)dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_qq_zone_succ");
			}
		} 
		else
		{
			Checks.log("分享QQ失败", new Object[0]);
		}
	}
}
