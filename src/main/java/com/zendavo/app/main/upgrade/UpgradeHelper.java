/*
 * Drives the in-app upgrade flow. checkUpgrade posts a request to the secondary host, and
 * UpgradeCallback then calls showUpgradeDialog. That dialog's download button, through
 * DownloadClickListener, calls downloadApk with a new progress dialog. downloadApk wires
 * ApkDownloadTask, DownloadCallback and DownloadCancelListener so that progress, completion and
 * cancellation all act on that one dialog. The force flag is carried through every step to block
 * cancelling and to post the forced-upgrade event.
 */
package com.zendavo.app.main.upgrade;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.network.RequestCall;
import com.brarario.android.vl.VLApplication;

public class UpgradeHelper {

	public static void checkUpgrade(MainActivity activity) {
			String url = ApiConfig.secondaryHost;
			// A slash is added only when missing, so "host" and "host/" both become
			// "host/upgrade/upgradeAndroid".
			if(!url.endsWith("/")){
				url+="/";
			}
			url += "upgrade/upgradeAndroid";
			
			ApiRequest<UpgradeInfo> request = new ApiRequest<>(1, url, new UpgradeCallback(activity));
			// The session and user id are attached only when a user is logged in; otherwise the
			// request goes out without them.
			if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
				request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid, VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
			}
			
			RequestHelper.newCall(request);
	}

	public static void showUpgradeDialog(Context context, final boolean force, final String apkUrl, final String tip, String version) {
		final Dialog updateappDialog = new Dialog(context, R.style.CommonDialog);
		updateappDialog.setCanceledOnTouchOutside(false);
		// A forced dialog ignores the back key and outside taps, and its close button is hidden
		// below, so download is the only way out.
		if (force) {
			updateappDialog.setCancelable(false);
		}
		View v = LayoutInflater.from(context).inflate(R.layout.dlg_updateapp_forced, null);
		TextView tipText = (TextView) v.findViewById(R.id.text_info);
		try {
			tipText.setMovementMethod(ScrollingMovementMethod.getInstance());
		} catch (Throwable e) {}
		// An empty tip or version leaves the layout's default text in place.
		if (!TextUtils.isEmpty(tip)) {
			tipText.setText(tip);
		}
		TextView txt_version = (TextView) v.findViewById(R.id.txt_version);
		if (!TextUtils.isEmpty(version)) {
			txt_version.setText("V" + version);
		}
		Button close = (Button) v.findViewById(R.id.btn_close);
		if (force) {
			close.setVisibility(View.GONE);
		}
		close.setOnClickListener(new DismissClickListener(updateappDialog));

		Button download = (Button) v.findViewById(R.id.btn_download);
		download.setOnClickListener(new DownloadClickListener(updateappDialog, context, force, apkUrl));
		updateappDialog.setContentView(v);
		Window dialogWindow = updateappDialog.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		updateappDialog.show();
	}

	public static void downloadApk(final ProgressDialog dialog, final String apkUrl, final Context context, boolean forced) {
		DownloadCallback callback = new DownloadCallback(dialog, context, forced);
		ApkDownloadTask task = new ApkDownloadTask(apkUrl, callback, context, dialog);
		try {
			// The cancel listener holds the call handle returned by the queue, so cancelling the
			// progress dialog can stop this download.
			RequestCall call = RequestHelper.newCall(task);
			dialog.setOnCancelListener(new DownloadCancelListener(call));
    	} catch (Throwable e) {}
	}
}
