/*
 * Application base that owns the framework singletons: the event bus, model manager, lifecycle
 * registry and activity stack are built in the constructor and exposed through getters, and the
 * static instance lets other classes reach them without a Context. In onCreate subclasses register
 * models, every model is created, and only then do lifecycle listeners get onAppStart; onTerminate
 * sends onAppStop. It also collects small helpers for preferences, launching activities and
 * package information.
 */
package com.brarario.android.vl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Application基类: 持有Model管理器、事件总线、生命周期登记处和Activity栈
 */
public class VLApplication extends Application {

    /**
     * 单例
     */
    private static VLApplication instance;

    private final EventBus eventBus;

    private final ModelManager modelManager;

    /**
     * The lifecycle registry that VLActivity reports to.
     */
    private final ResizeLayoutListener lifecycleRegistry;

    /**
     * Holds live VLActivity instances in creation order; each VLActivity pushes itself in onCreate
     * and removes itself in onDestroy.
     */
    private final ActivityStack activityStack = new ActivityStack();

    public VLApplication() {
        // Set first: the models made below read the instance in their field initialisers.
        instance = this;
        this.eventBus = new EventBus();
        this.modelManager = new ModelManager();
        this.lifecycleRegistry = new ResizeLayoutListener();
    }

    /**
     * 获取单例
     *
     * @return VLApplication
     */
    public static VLApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order: models are registered, then createAll runs, then onAppStart goes out, so
        // listeners are notified only after every model exists.
        this.onRegisterModels(this.modelManager);
        this.modelManager.createAll();
        this.lifecycleRegistry.notifyAppStart(this);
    }

    @Override
    public void onTerminate() {
        // The platform calls onTerminate only in emulated processes, so on a real device onAppStop
        // is never delivered this way.
        this.lifecycleRegistry.notifyAppStop(this);
        super.onTerminate();
    }

    /**
     * 注册Model, 子类覆盖并调用 manager.register(X.class)
     *
     * @param manager Model管理器
     */
    protected void onRegisterModels(ModelManager manager) {
    }

    public ModelManager getModelManager() {
        return this.modelManager;
    }

    public EventBus getEventBus() {
        return this.eventBus;
    }

    public ResizeLayoutListener getLifecycleRegistry() {
        return this.lifecycleRegistry;
    }

    public ActivityStack getActivityStack() {
        return this.activityStack;
    }

    /**
     * 重新执行所有Model的 onAfterAfterCreate
     */
    public void refreshModels() {
        // Runs later through Dispatcher in main mode; AfterCreateTask does the work on the model
        // manager.
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN, new AfterCreateTask(this.modelManager));
    }

    /**
     * 应用专用的SharedPreferences
     */
    public SharedPreferences getPreferences() {
        // Same file as PrefsProvider.getPreferences, named after the package.
        return this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 默认的SharedPreferences
     */
    public SharedPreferences getDefaultPreferences() {
        // A different file from getPreferences, so keys do not cross between the two.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * 从应用上下文启动Activity(新任务)
     */
    public void launchActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // NEW_TASK is required because an Application context has no task of its own to start the
        // activity into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    public ApplicationInfo getAppInfo() {
        return this.getApplicationInfo();
    }

    /**
     * 版本名
     */
    public String getAppVersion() {
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string rather than null.
            return "";
        }
    }

    public boolean isDebugMode() {
        // True exactly when the installed package is marked debuggable, so isReportEnabled is
        // false on debug builds.
        return (this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 是否上报错误(调试包不上报)
     */
    public boolean isReportEnabled() {
        return !this.isDebugMode();
    }

    /**
     * Activity栈
     */
    public static class ActivityStack {

        /**
         * Appended on push, so the last element is the top.
         */
        private final List<VLActivity> activities = new ArrayList<VLActivity>();

        synchronized void push(VLActivity activity) {
            this.activities.add(activity);
        }

        synchronized void remove(VLActivity activity) {
            this.activities.remove(activity);
        }

        /**
         * 结束所有该类(不含子类)的Activity
         */
        public synchronized void finish(Class<?> cls) {
            // Iterates a copy so that removals from the stack cannot disturb the loop.
            for (VLActivity activity : new ArrayList<VLActivity>(this.activities)) {
                if (activity.getClass() == cls) {
                    activity.finish();
                }
            }
        }

        /**
         * 结束所有Activity
         */
        public synchronized void clear() {
            for (VLActivity activity : new ArrayList<VLActivity>(this.activities)) {
                // finish only asks each activity to close; each one leaves the stack later in its
                // onDestroy, so the stack is not yet empty when clear returns.
                activity.finish();
            }
        }

        /**
         * 栈顶Activity, 没有时返回null
         */
        public synchronized VLActivity getTop() {
            // Returns the most recently created activity still alive, which need not be the one in
            // front.
            return this.activities.isEmpty() ? null : this.activities.get(this.activities.size() - 1);
        }
    }
}
