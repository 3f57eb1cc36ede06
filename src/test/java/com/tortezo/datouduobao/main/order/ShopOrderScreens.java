/*
 * Gives the shop tests a common setup and a way to read screens. startShop starts the
 * StandInServer and initializes AppGlobals with user 10010, so it has to run before any screen is
 * built. waitFor then pumps the main looper until a condition holds. texts, withText and views
 * read the view tree by walking it recursively.
 */
package com.tortezo.datouduobao.main.order;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortezo.datouduobao.main.bean.DBUserBean;
import com.tortezo.datouduobao.plugins.AppGlobals;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the order and address tests share: the host's start of the shop (the stand-in server and
 * AppGlobals.init with the stand-in's user 10010), waiting for the shop's replies, reading screens.
 */
public final class ShopOrderScreens {
    public static final int UID = 10010;

    private ShopOrderScreens() {
    }

    public static StandInServer startShop() {
        StandInServer server = StandInServer.start();
        DBUserBean user = new DBUserBean();
        user.setUid(UID);
        // The session id is built from the uid, giving sid-10010.
        user.setSid("sid-" + UID);
        // the host's name and partner key (ApiConfig.appName, ApiConfig.deviceKey)
        AppGlobals.init(RuntimeEnvironment.getApplication(), AppGlobals.BuildType.RELEASE, "ZendaVo",
                "zendavo_android", user, null);
        return server;
    }

    /** Runs the main looper (and its clock) until done holds; the shop's requests answer off it. */
    public static void waitFor(BooleanSupplier done) {
        // The limit is 30 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; the stand-in saw " + StandInServer.start().log());
            }
            // Each pass runs the main looper's tasks due within 20 ms of its clock, then sleeps 10
            // ms so replies from other threads can be posted.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, TextView.class)) {
            // isShown leaves out views that are hidden themselves or that sit under a hidden
            // parent.
            if (v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown view under root whose text is text (the first one), or null. */
    public static TextView withText(View root, String text) {
        for (View v : views(root, TextView.class)) {
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        // Returning null lets callers wait on withText(...) != null until a label appears.
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(views(group.getChildAt(i), type));
            }
        }
        return out;
    }
}
