/*
 * Handles a share result for LiveLookerRedpagDialog. It logs which WeChat target succeeded, or
 * that sharing failed. In both cases it then dismisses the dialog if it is showing and its
 * activity is not finishing. Any exception thrown inside is caught and logged.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class RedpagShareCallback extends ShareListener<Boolean> {
	final LiveLookerRedpagDialog dialog;
	final SHARE_MEDIA shareMedia;

	RedpagShareCallback(
			LiveLookerRedpagDialog dialog, Object share, int shareKey,SHARE_MEDIA media) {
		super(share, shareKey);
		this.dialog = dialog;
		this.shareMedia = media;
	}

	@Override
	protected void onResult(boolean succ) {
		try {
			if (succ) {
				// Only WEIXIN and WEIXIN_CIRCLE get a success log line, and other media succeed
				// without one.
				if (shareMedia == SHARE_MEDIA.WEIXIN) {
					Checks.log("分享微信成功", new Object[0]);
				} else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
					Checks.log("分享微信朋友圈成功", new Object[0]);
				}

				if(dialog.context != null && !((Activity) dialog.context).isFinishing())
				{
					if(dialog.isShowing())
						dialog.dismiss();
				}
			} else {
				Checks.log("分享失败", new Object[0]);
				if(dialog.context != null && !((Activity) dialog.context).isFinishing())
				{
					if(dialog.isShowing())
						dialog.dismiss();
				}
			}
		}catch (Exception e){
			Checks.log(e.getMessage(), new Object[0]);
		}

	}
}
