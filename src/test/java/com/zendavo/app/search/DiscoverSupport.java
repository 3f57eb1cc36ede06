/*
 * Helpers shared by the search tests. signIn puts a user with a uid-derived session id into the
 * UserManager model and sets the login flag in prefs; tests call it before building an activity so
 * the screen starts signed in. waitFor polls a condition while driving Robolectric's paused main
 * looper. texts collects visible TextView strings, and tests often use it as that condition.
 */
package com.zendavo.app.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.vl.PrefsProvider;
import com.zendavo.app.FLApplication;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the home-and-discovery screen tests: sign in, wait for the stand-in's answers, read texts. */
public final class DiscoverSupport {

    private DiscoverSupport() {
    }

    public static void signIn(String uid) {
        UserBean user = new UserBean();
        user.uid = uid;
        // The session id is derived from the uid, e.g. uid 10003 gives sid-10003.
        user.sid = "sid-" + uid;
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(user);
        PrefsProvider.putBoolean(FLApplication.getInstance(), ApiConfig.KEY_IS_LOGIN, true);
    }

    public static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time, so 15 s of real polling fails the test even though each
        // pass advances the looper only 50 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs callbacks due in the next 50 ms; the short real sleep lets threads
            // outside the looper progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also requires every ancestor to be visible and attached, so text under a hidden
        // parent is skipped.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in child order, which yields layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
