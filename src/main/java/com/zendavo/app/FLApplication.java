/*
 * Application subclass that sets up the process: it counts started activities through a lifecycle
 * callback, starts both image-loading stacks and the media library, then lets VLApplication
 * register and build the app's models. Other classes reach it through getInstance, which casts
 * VLApplication's singleton, for the model manager, event bus and activity stack. It also answers
 * small questions about the install: the channel, the process name, the version code and whether
 * any activity is visible.
 */
package com.zendavo.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brarario.android.vl.ModelManager;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.media.MediaSdk;
import com.brarario.android.vl.VLFrescoImageLoader;
import com.zendavo.app.Utils.ChannelUtils;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.ImageLoaderInitializer;

import java.util.List;

/**
 * 应用入口: 启动VL框架(Model管理器、事件总线), 注册应用的Model, 记录前后台状态
 */
public class FLApplication extends VLApplication {

    /**
     * 处于started状态的Activity数量, 为0时应用在后台
     */
    private int startedActivities = 0;

    /**
     * 获取单例
     *
     * @return FLApplication
     */
    public static FLApplication getInstance() {
        // Returns the object VLApplication holds, cast to this class; valid only once the
        // application object exists.
        return (FLApplication) VLApplication.getInstance();
    }

    @Override
    public void onCreate() {
        // Registered first so activities started during startup are counted too.
        this.registerActivityLifecycleCallbacks(new ActivityCounter());
        // 图片加载: Fresco(VLImageView) 和 Universal Image Loader(DisplayImageOptions的使用者)
        // VLFrescoImageLoader starts Fresco, which VLImageView draws with
        new VLFrescoImageLoader(this);
        // Both image loaders and the media library start before super.onCreate, so models created
        // there can already use them.
        ImageLoaderInitializer.initImageLoader(this);
        // the media library (camera, stream pusher, players) serves every live, replay and video screen
        MediaSdk.init(this, false);
        // VLApplication.onCreate registers the models (onRegisterModels below) and creates them.
        super.onCreate();
    }

    /**
     * 注册Model: 在这里 manager.register(X.class), 之后可用 getModelManager().getModel(X.class) 取得
     *
     * @param manager Model管理器
     */
    @Override
    protected void onRegisterModels(ModelManager manager) {
        // Called first, so the framework's own registrations, if any, come before the app's.
        super.onRegisterModels(manager);
        // 统计
        manager.register(UmengSetup.class);
        // This is this package's Fresco model, not Universal Image Loader; models register in the
        // order listed.
        manager.register(ImageLoader.class);
        manager.register(ApiClient.class);
        manager.register(UserManager.class);
        manager.register(RoomLinkManager.class);
        manager.register(CloudMessageManager.class);
        manager.register(com.zendavo.app.message.MessageManager.class);
        manager.register(com.zendavo.app.module.im.ImController.class);
        manager.register(com.zendavo.app.live.room.ChatRoomPresenter.class);
        manager.register(ShareManager.class);
        manager.register(com.zendavo.app.UserService.class);
        manager.register(com.zendavo.app.user.account.WithdrawManager.class);
        manager.register(com.zendavo.app.user.account.NewMessageList.class);
        manager.register(com.zendavo.app.user.account.UserTagHolder.class);
        manager.register(com.zendavo.app.videodetail.model.VideoDetailModel.class);
        manager.register(com.zendavo.app.recommendation.model.RecommendationStore.class);
        manager.register(com.zendavo.app.dynamic.manager.DynamicDataManager.class);
    }

    /**
     * 渠道号: 安装包 META-INF/flchannel 中的渠道, 没有时为默认渠道
     */
    public static String getChannel() {
        FLApplication app = getInstance();
        // Uses the singleton rather than a passed Context, so it works only after the application
        // has been created.
        return ChannelUtils.getChannel(app, app.getString(R.string.default_channel));
    }

    /**
     * 当前进程名, 取不到时返回null
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a missing process list both end at the null return below.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matched by pid, since the list can hold every app process the system reports.
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * 版本号(versionCode)
     */
    public int getVersionCode() {
        try {
            // Flag 0 asks for no extra package details; versionCode is the int form, deprecated on
            // newer APIs in favour of getLongVersionCode.
            return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned when the package lookup fails.
            return 0;
        }
    }

    /**
     * 没有可见的Activity时为true
     */
    public boolean isInBackground() {
        // Also true before the first activity starts, e.g. while onCreate is still running.
        return this.startedActivities == 0;
    }

    /**
     * 统计started状态的Activity
     */
    private class ActivityCounter implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            // Opening B over A: B starts before A stops, so the count goes 1, 2, 1 and does not
            // touch 0 between screens.
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Falling to 0 here means the last visible activity stopped and the app went to the
            // background.
            startedActivities--;
        }

        /**
         * The remaining callbacks are required by the interface and leave the count alone.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
