/*
 * Runs the batch of startup network refreshes and owns the follow-up steps they trigger. refresh()
 * reloads the gift list and then fires independent requests for user info, the socket gateway
 * address, pay info and the cloud config. Each request has its own callback object that keeps a
 * reference back to this singleton. The cloud config callback calls back into downloadCloudFile to
 * fetch the splash video, and into notifyCloudUpdated on both success and error. The requests are
 * queued one after another, but nothing waits on an earlier reply, so replies can arrive in any
 * order.
 */
package com.zendavo.app.main.common;

import com.zendavo.app.FLApplication;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.gift.resource.GiftListFetcher;
import com.zendavo.app.main.dynamic.DataLoaderFactory;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.bitmap.ExifHelper;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.app.main.EventMessage;

import java.util.HashMap;
import java.util.Map;

public class AppStartup {

	private AppStartup() {
	}

	private static AppStartup instance;

	/**
	 * Creates the single instance lazily; the second null check inside the lock stops two threads
	 * that both passed the first check from each creating one.
	 */
	public static AppStartup getInstance() {
		if (instance == null) {
			synchronized (AppStartup.class) {
				if (instance == null) {
					instance = new AppStartup();
				}
			}
		}
		return instance;
	}

	public void refresh() {
		//刷新礼物列表
		GiftListFetcher.getInstance().reload();
		//获取最新的用户信息
		loadUserInfo();
		// 开启聊天长连接socket
		reportOpenApplication();
		loadAppConfig();
		// 获取同步启动信息
		reportPlatformInfo();
		
		// The category loader is requested with false and may be null, in which case the category
		// refresh is simply skipped.
		PageLoaderBase loader = DataLoaderFactory.getCategoryLoader(false);
		if(loader != null) {
			loader.loadKey("refrush");
		}
		//获取我关注的主播的列表
		FollowManager.getInstance().fetchFollowList();
	}
	
	/**
	 * 获取最新的用户信息
	 */
	private void loadUserInfo() {
		// Fresh user info is requested only when a user is logged in, and that same user's uid is
		// sent as getuid.
		if (FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
			UserInfoCallback callback = new UserInfoCallback(this);
			Map<String, String> param = new HashMap<String, String>();
			param.put("cmd", "u_GetNewUserInfo");
			param.put("getuid", FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
			RequestHelper.newCall(new StringRequest(1, false, param, callback));
		}
	}

	/**
	 * 通知服务器
	 */
	private void reportOpenApplication() {
		ImGateCallback callback = new ImGateCallback(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put(ApiConfig.KEY_CMD, "A_OpenApplication");
		RequestHelper.newCall(new StringRequest(1, false, param, callback));
	}

	private void loadAppConfig() {
		PayInfoCallback callback = new PayInfoCallback(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("cmd", ApiConfig.payInfoApi);
		RequestHelper.newCall(new StringRequest(1, true, param, callback));
	}

	/**
	 * 启动各种同步信息
	 */
	private void reportPlatformInfo() {
		CloudConfigCallback callback = new CloudConfigCallback(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put(ApiConfig.KEY_CMD, ApiConfig.newCloudMonitorApi);
		param.put("os_type", "android");
		RequestHelper.newCall(new StringRequest(1, false, param, callback));
	}

	/**
	 * The boot-frame value from the cloud config arrives here as version and is passed as the
	 * download's source URL. The file is always written to the fixed splash video path in the data
	 * directory. CloudFileCallback records the version when its cached result file exists.
	 */
	final void downloadCloudFile(String version) {
		String filePath = ExifHelper.getDataPath(FLApplication.getInstance()) + ApiConfig.splashVideoFileName;
		CloudFileCallback callback = new CloudFileCallback(this, version, filePath);

		RequestHelper.newCall(new CloudFileDownloadTask(this, version, callback, filePath));
	}

	/**
	 * Posts an event on the shared event bus so listeners can pick up the cloud config list that
	 * was just replaced or restored.
	 */
	final void notifyCloudUpdated() {
		EventBusManager.getInstance().post(new EventMessage(32836));
	}
}
