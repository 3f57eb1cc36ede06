/*
 * Holds the steps the user-centre tests share: signing in by setting a user directly on
 * UserManager, polling the main looper until a condition holds, clicking past the app's click
 * guard, and finding views or toast text by depth-first search. waitFor and click both drive
 * Robolectric's main looper, which is what applies the work posted back from server answers.
 */
package com.zendavo.app.user;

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

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the user-centre tests: sign in as the login does, wait for answers, find views. */
final class UserSupport {

    private UserSupport() {
    }

    /**
     * Builds a UserBean with the given uid and a sid derived from it, sets it on the app's
     * UserManager and raises the login flag in prefs. It returns the manager, so a test can edit
     * the user further.
     */
    static UserManager signIn(String uid) {
        UserBean user = new UserBean();
        user.uid = uid;
        user.sid = "sid-" + uid;
        UserManager users = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        users.setUser(user);
        PrefsProvider.putBoolean(FLApplication.getInstance(), ApiConfig.KEY_IS_LOGIN, true);
        return users;
    }

    /**
     * Checks the condition first, so one that already holds returns at once. Each round then
     * advances the main looper by 50 ms and sleeps 10 ms of real time for other threads; after 15
     * s of real time it fails with timed out.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks like a user: past the app's double-tap guard. */
    static void click(View view) {
        com.zendavo.app.Utils.MiscUtils.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, plain or in the app's own toast view. */
    static String latestToast() {
        // Idling first lets a toast that was posted but not yet shown become the latest.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return firstText(toast.getView());
    }

    /**
     * Searches depth-first and returns the text of the first TextView found, or null when there is
     * none under the view.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The first view under root that shows text. */
    static View withText(View root, String text) {
        // Matches the whole text exactly and searches depth-first in child order, so the first
        // match in layout order wins; it returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
