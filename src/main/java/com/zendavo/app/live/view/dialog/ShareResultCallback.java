/*
 * Share listener that logs the result and closes the author popup once a share finishes, whether
 * it succeeded or not. Success is logged separately only for WeChat and WeChat Moments, and a
 * failure gets one generic log line after the popup is closed.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class ShareResultCallback extends ShareListener<Boolean> {

	final LiveAuthorPopupWin popupWin;
	final SHARE_MEDIA media;
	
	ShareResultCallback(LiveAuthorPopupWin popupWin, Object tag, int type,SHARE_MEDIA sharemedia) {
		super(tag, type);
		this.popupWin = popupWin;
		this.media=sharemedia;
	}
	@Override
	protected void onResult(boolean success) {
		if (success) {
			if(media==SHARE_MEDIA.WEIXIN){
				Checks.log("分享微信成功", new Object[0]);
			}else if(media==SHARE_MEDIA.WEIXIN_CIRCLE){
				Checks.log("分享微信朋友圈成功", new Object[0]);
			}
			// popupWin.context must be an Activity because it is cast before isFinishing is
			// checked; the popup is dismissed only while that Activity is alive and the popup is
			// showing.
			if (popupWin.context != null && ((Activity)popupWin.context).isFinishing() == false) {
				if (popupWin != null) {
					if (popupWin.isShowing()) {
						popupWin.dismiss();
					}
				}
			}
		} else {
			if (popupWin.context != null && ((Activity)popupWin.context).isFinishing() == false) {
				if (popupWin != null) {
					if (popupWin.isShowing()) {
						popupWin.dismiss();
					}
				}
			}
			Checks.log("分享失败", new Object[0]);
		}
	}
}
