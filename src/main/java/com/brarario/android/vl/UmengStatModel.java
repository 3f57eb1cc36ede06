/*
 * Model that sends page, activity, service and event tracking to the Umeng MobclickAgent analytics
 * library, gated by an enabled flag. On creation it turns the flag on and calls the subclass's
 * initConfig, which may turn it off through setEnabled. Only if the flag is still on does it check
 * the required permissions and register for lifecycle callbacks. After that, activity resume and
 * pause are reported, and app start refreshes the online config and turns off Umeng's automatic
 * activity duration tracking. Pages and custom events are then reported through the explicit
 * methods below.
 */
package com.brarario.android.vl;

import android.Manifest;
import android.app.Service;
import android.content.Context;

import java.util.HashMap;

public abstract class UmengStatModel extends Model implements ResizeLayoutListener.LifecycleListener {

    ////////////////////////////////////////////////////////
    //
    // attribute
    //
    ////////////////////////////////////////////////////////

    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET
    };

    /**
     * Starts false and is set true by onCreate before initConfig. Every reporting call except the
     * two service methods checks it.
     */
    private boolean enabled = false;

    ////////////////////////////////////////////////////////
    //
    // constructor
    //
    ////////////////////////////////////////////////////////

    public UmengStatModel() {
    }

    ////////////////////////////////////////////////////////
    //
    // Model methods
    //
    ////////////////////////////////////////////////////////

    protected abstract void initConfig();

    @Override
    protected void onCreate() {
        super.onCreate();
        // Set before initConfig, so analytics stay on unless the subclass calls setEnabled(false)
        // inside it.
        this.enabled = true;
        this.initConfig();
        if (this.enabled) {
            // The permission check and lifecycle registration are skipped when initConfig disabled
            // the model, so a disabled model never receives activity callbacks.
            Checks.check(DensityUtils.hasPermissions(this.getVLApplication(), REQUIRED_PERMISSIONS));
            this.getVLApplication().getLifecycleRegistry().register(this);
        }
    }

    ////////////////////////////////////////////////////////
    //
    // public methods
    //
    ////////////////////////////////////////////////////////

    protected void setEnabled(boolean enabled) {
        // Calling this after onCreate only gates later calls; the lifecycle registration made in
        // onCreate stays in place.
        this.enabled = enabled;
    }

    protected void onPageStart(String pageName) {
        // A null or empty page name fails the check before the enabled test, so it is rejected
        // even when analytics are off.
        Checks.check(pageName != null && pageName.length() > 0);
        if (this.enabled)
            com.umeng.analytics.MobclickAgent.onPageStart(pageName);
    }

    protected void onPageEnd(String pageName) {
        Checks.check(pageName != null && pageName.length() > 0);
        if (this.enabled)
            com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onAppStart(VLApplication app) {
        if (this.enabled) {
            com.umeng.analytics.MobclickAgent.updateOnlineConfig(app);
            // Passing false turns off the library's automatic per-activity duration tracking,
            // leaving pages to the explicit calls.
            com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        }
    }

    @Override
    public void onActivityCreate(VLActivity activity) {
    }

    @Override
    public void onActivityDestroy(VLActivity activity) {
    }

    @Override
    public void onActivityResume(VLActivity activity) {
        if (this.enabled) {
            com.umeng.analytics.MobclickAgent.onResume(activity);
        }
        // The log line is written whether or not tracking is enabled.
        Checks.log("VLUmengStatModel onActivityResume" + activity.getClass().getName());
    }

    @Override
    public void onActivityPause(VLActivity activity) {
        if (this.enabled)
            com.umeng.analytics.MobclickAgent.onPause(activity);
        Checks.log("VLUmengStatModel onActivityPause" + activity.getClass().getName());
    }

    @Override
    public void onAppStop(VLApplication app) {
    }

    /**
     * Uses the page-start call rather than an event API, so the key is timed like a page. Unlike
     * onPageStart, the key is not checked.
     */
    public void beginEvent(String key) {
        if (this.enabled)
            com.umeng.analytics.MobclickAgent.onPageStart(key);
    }

    /**
     * Closes the span opened by beginEvent and needs the same key to match it.
     */
    public void endEvent(String key) {
        if (this.enabled)
            com.umeng.analytics.MobclickAgent.onPageEnd(key);
    }

    /**
     * Both service methods report even when the model is disabled, pairing a page span with resume
     * and pause for the service.
     */
    public void onServiceStart(Service service, String name) {
        com.umeng.analytics.MobclickAgent.onPageStart(name);
        com.umeng.analytics.MobclickAgent.onResume(service);
    }

    public void onServiceStop(Service service, String name) {
        com.umeng.analytics.MobclickAgent.onPageEnd(name);
        com.umeng.analytics.MobclickAgent.onPause(service);
    }

    public void recordEvent(Context context, String eventId) {
        if (this.enabled)
            com.umeng.analytics.MobclickAgent.onEvent(context, eventId);
    }

    public void recordEventWithMap(Context context, String eventId, HashMap<String,String> map) {
        if (this.enabled)
            com.umeng.analytics.MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * onEventValue records the integer value together with the attribute map.
     */
    public void recordEventWithValue(Context context, String eventId, HashMap<String,String> map, int value) {
        if (this.enabled)
            com.umeng.analytics.MobclickAgent.onEventValue(context, eventId, map, value);
    }

    public void setReportEnabled(boolean bEnable) {
        // The uncaught-exception capture setting is changed only when enabled; otherwise the
        // library keeps its current setting.
        if (this.enabled) {
            com.umeng.analytics.MobclickAgent.setCatchUncaughtExceptions(bEnable);
        }
    }
}
