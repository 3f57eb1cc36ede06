/*
 * Holds the shop's process-wide state in static fields. init stores what the host passes in and
 * tells the activity stack that the app was created. The event bus, model registry, activity stack
 * and ConfigManager exist from class load onward. getService looks models up in the registry,
 * loadBitmapFromAssets decodes asset pictures and writes a button word over them, and routeUrl
 * turns an http(s) or ydb link into an Intent for the matching screen. Because everything is
 * static, values last across screens until init runs again.
 */
package com.tortezo.datouduobao.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import com.tortezo.datouduobao.core.ActivityStack;
import com.tortezo.datouduobao.core.DTBrowserActivity;
import com.tortezo.datouduobao.core.EventBus;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.ModelRegistry;
import com.tortezo.datouduobao.main.bean.DBUserBean;

import java.io.IOException;
import java.io.InputStream;

/**
 * 夺宝模块的全局对象：宿主应用、事件总线、服务定位器和打开的页面。
 * The host app calls init once, with its signed-in user, before opening any shop screen.
 */
public final class AppGlobals {

    /**
     * Which servers the shop talks to; BATE and DEBUG use the fixed test hosts.
     */
    public enum BuildType {
        RELEASE,
        BATE,
        DEBUG
    }

    /**
     * The host's partner name, sent with every request.
     */
    public static String channel;
    /**
     * The signed-in user from init; null until init runs.
     */
    public static DBUserBean currentUser;
    /**
     * Opens the host's recharge screen; null when the host has none.
     */
    public static AppInitializer initializer;

    /**
     * Null until init runs, so getApplication returns null before then.
     */
    private static Application application;
    /**
     * Defaults to RELEASE, so isDebugEnabled is false before init.
     */
    private static BuildType buildType = BuildType.RELEASE;
    private static String deviceKey;
    /**
     * Created when the class loads, so these four exist before init and are never replaced.
     */
    private static final EventBus eventDispatcher = new EventBus();
    private static final ModelRegistry serviceLocator = new ModelRegistry();
    private static final ActivityStack activityStack = new ActivityStack();
    private static final ConfigManager configManager = new ConfigManager();

    private AppGlobals() {
    }

    /**
     * Each call overwrites every field, so a second call replaces the user, key, channel and hook.
     */
    public static void init(Application app, BuildType type, String appName, String key, DBUserBean user, AppInitializer hook) {
        application = app;
        buildType = type;
        channel = appName;
        deviceKey = key;
        currentUser = user;
        initializer = hook;
        // Runs last, after every field is set, so anything it triggers sees the new values.
        activityStack.dispatchAppCreated(app);
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The partner key the host passed to init; the shop's request cipher is keyed from it.
     */
    public static String getAppKey() {
        return deviceKey;
    }

    public static BuildType getBuildType() {
        return buildType;
    }

    public static boolean isDebugEnabled() {
        // Only DEBUG counts here; BATE does not turn debug on.
        return buildType == BuildType.DEBUG;
    }

    /**
     * Crash log files are named after the host's partner name.
     */
    public static String getCrashLogPrefix() {
        return channel;
    }

    public static EventBus getEventDispatcher() {
        return eventDispatcher;
    }

    public static ModelRegistry getServiceLocator() {
        return serviceLocator;
    }

    public static <T> T getService(Class<T> clazz) {
        // Returns whatever the shared registry holds for clazz.
        return serviceLocator.getModel(clazz);
    }

    public static ActivityStack getActivityStack() {
        return activityStack;
    }

    public static ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * The shop's button art is a plain placeholder: a button's word (string "art_" + the picture's
     * name) is written across it, dark on a light picture and white on a dark one.
     */
    private static Bitmap withWord(Context context, String name, Bitmap art) {
        // Example: the name buy.png looks up the string resource art_buy. getIdentifier returns 0
        // when no such resource exists.
        int word = context.getResources().getIdentifier("art_" + name.replace(".png", ""), "string", context.getPackageName());
        // With no word resource, or a failed decode, the picture comes back as decoded, which may
        // be null.
        if (word == 0 || art == null) {
            return art;
        }
        // Decoded bitmaps may be immutable, and drawing on one needs a mutable ARGB_8888 copy.
        Bitmap marked = art.copy(Bitmap.Config.ARGB_8888, true);
        // The centre pixel alone decides the text colour.
        int colour = marked.getPixel(marked.getWidth() / 2, marked.getHeight() / 2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An RGB sum above 450 (an average above 150 of 255) counts as light. A 200,200,200 pixel
        // sums to 600 and gets dark text.
        paint.setColor(Color.red(colour) + Color.green(colour) + Color.blue(colour) > 450 ? 0xFF333333 : Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = context.getString(word);
        // The size is the smaller of 80% of the height and 90% of the width divided among the
        // characters. A 200x50 picture with a 4-character word gets min(40, 45) = 40.
        float size = Math.min(marked.getHeight() * 0.8f, marked.getWidth() * 0.9f / text.length());
        paint.setTextSize(size);
        // Putting the baseline at (height + 0.7·size)/2 centres the text vertically, taking the
        // glyph height as about 0.7 of the size.
        new Canvas(marked).drawText(text, marked.getWidth() / 2f, (marked.getHeight() + size * 0.7f) / 2, paint);
        return marked;
    }

    /**
     * Decodes a picture from the app's assets, or null when it cannot be read.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // decodeStream returns null for unreadable data, and withWord passes that null
            // through.
            return withWord(context, name, BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Logger.error("asset %s: %s", name, e.toString());
            return null;
        } finally {
            // The stream is closed whether decoding succeeds or throws; an error on close is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Opens the shop page a link names. http(s) links open in the shop browser. Shop links look
     * like ydb://db.com?page=detail&productId=1&groupId=2; page is one of list (the default),
     * detail, join, order, address or web (with url=...).
     */
    public static void routeUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        // Web links open in the browser screen, with the whole link as its url extra.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            intent.setClass(context, DTBrowserActivity.class);
            intent.putExtra("url", url);
        } else if ("ydb".equals(uri.getScheme())) {
            String page = uri.getQueryParameter("page");
            if (page == null || "list".equals(page)) {
                // Screens are named by class-name strings, so renaming one of these classes breaks
                // routing without any compile error.
                intent.setClassName(context, "com.tortezo.datouduobao.main.ProductList.DBProductListActivity");
            } else if ("detail".equals(page)) {
                intent.setClassName(context, "com.tortezo.datouduobao.main.ProductGroupDetail.DBProductGroupDetailActivity");
                intent.putExtra("productId", intParameter(uri, "productId"));
                intent.putExtra("groupId", intParameter(uri, "groupId"));
            } else if ("join".equals(page)) {
                intent.setClassName(context, "com.tortezo.datouduobao.main.UserJoin.DBUserJoinListActivity");
            } else if ("order".equals(page)) {
                intent.setClassName(context, "com.tortezo.datouduobao.main.order.DBMyOrderActivity");
            } else if ("address".equals(page)) {
                intent.setClassName(context, "com.tortezo.datouduobao.main.address.DBAddressManagerActivity");
            } else if ("web".equals(page) && uri.getQueryParameter("url") != null) {
                intent.setClass(context, DTBrowserActivity.class);
                intent.putExtra("url", uri.getQueryParameter("url"));
            } else {
                // Unknown pages are only logged; nothing is opened.
                Logger.error("unknown shop page: %s", url);
                return;
            }
        } else {
            Logger.error("not a shop link: %s", url);
            return;
        }
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Missing or non-numeric values become 0, so productId=abc gives 0.
     */
    private static int intParameter(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
