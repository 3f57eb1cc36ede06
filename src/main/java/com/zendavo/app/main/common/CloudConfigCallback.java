/*
 * Handles the cloud config reply. It stores the parsed list in CloudMessageManager, keeps the raw
 * JSON under cloud_cmd for later fallback, notifies listeners and decides whether the splash video
 * must be downloaded again. On error, the last saved JSON, if any, is parsed again so the manager
 * still holds a list before the same notifications go out.
 */
package com.zendavo.app.main.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.FLApplication;
import com.zendavo.app.cloud.bean.CloudBaseBean;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.bitmap.ExifHelper;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.PrefsProvider;

import java.io.File;
import java.util.List;

public class CloudConfigCallback extends BaseResponseHandler {
	final AppStartup startup;

	protected CloudConfigCallback(AppStartup startup) {
		this.startup = startup;
	}

	@Override
	public void onSuccess(String result) {
		if (FLApplication.getInstance() != null) {
			CloudMessageManager manager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
			List<CloudBaseBean> dataList = JSON.parseArray(result, CloudBaseBean.class);
			manager.getMessages().setList(dataList);
			PrefsProvider.putString(FLApplication.getInstance(), "cloud_cmd", result);
			startup.notifyCloudUpdated();
			FLApplication.getInstance().getEventBus().dispatch(32774, null, null);

			// The download check is skipped when the boot frame's dtype is 1. Otherwise a download
			// starts when the saved version differs from the new value, or the file is missing,
			// and the new value is non-empty. Example: saved "a", new "a" and the file present
			// means nothing happens.
			if (manager.getMessages().getCloudBootFrameMessage().getDtype() != 1) {
				String oldVersion = PrefsProvider.getString(FLApplication.getInstance(), ApiConfig.KEY_SPLASH_VIDEO_URL, "");
				String newVersion = manager.getMessages().getCloudBootFrameMessage().getDvalue();
				File f = new File(ExifHelper.getDataPath(FLApplication.getInstance()) + ApiConfig.splashVideoFileName);

				if ((!oldVersion.equals(newVersion) || !f.exists()) && !TextUtils.isEmpty(newVersion)) {
					// The old file is removed first, so the download starts from an empty path.
					if (f.exists())
						f.delete();

					// 下载新文件
					startup.downloadCloudFile(newVersion);
				}
			}
		}
	}

	@Override
	public void onError(ApiException error, int status, String rawMsg, String msg) {
		if (FLApplication.getInstance() != null) {
			CloudMessageManager manager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
			String result = PrefsProvider.getString(FLApplication.getInstance(), "cloud_cmd", "");

			// An empty saved string means no earlier success was stored, so the manager's list is
			// left as it is.
			if (!TextUtils.isEmpty(result)) {
				List<CloudBaseBean> dataList = JSON.parseArray(result, CloudBaseBean.class);
				manager.getMessages().setList(dataList);
			}

			startup.notifyCloudUpdated();
			FLApplication.getInstance().getEventBus().dispatch(32774, null, null);
		}
	}
}
