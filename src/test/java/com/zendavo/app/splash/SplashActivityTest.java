/*
 * Checks where the splash screen sends the user: to login when nobody is signed in, and to main
 * after the boot frame when someone is. The two signed-in tests set up their state in different
 * ways. One puts a user, the login flag and an image boot frame straight into the app's managers.
 * The other edits the server's bootframe config so that main's start-up downloads a video, and
 * restores that config in finally.
 */
package com.zendavo.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brarario.android.vl.PrefsProvider;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.cloud.bean.CloudBaseBean;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.login.LoginActivity;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.search.DiscoverSupport;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.basemodule.bitmap.ExifHelper;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void notLoggedInGoesToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // With no stored login the splash moves on during setup, so the next started activity is
        // already there.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInShowsTheBootFrameThenGoesToMain() throws Exception {
        FLApplication app = FLApplication.getInstance();
        UserBean user = new UserBean();
        user.uid = "10010";
        user.sid = "sid-10010";
        app.getModelManager().getModel(UserManager.class).setUser(user);
        PrefsProvider.putBoolean(app, ApiConfig.KEY_IS_LOGIN, true);
        CloudBaseBean frame = new CloudBaseBean();
        frame.setKey("bootframe");
        // An image frame: dtype 1 with a .jpg address. For this frame the splash must show
        // img_splash and hide iv_cover.
        frame.setContent("{\"status\":1,\"dtype\":1,\"dvalue\":\"http://images.example/boot/frame1.jpg\"}");
        app.getModelManager().getModel(CloudMessageManager.class).getMessages().setList(Collections.singletonList(frame));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.iv_cover).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_splash).getVisibility());

        Intent next = null;
        // Polls for at most 60 rounds of 100 ms of main-looper time, 6 seconds in all; the short
        // real sleep between rounds lets work on other threads go on.
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A video boot frame: main's start-up fetches it; the next start plays it with 跳过 shown, then goes to main as it ends. */
    @Test
    public void aVideoBootFrameFetchedAfterLoginPlaysOnTheNextStartUntilItEnds() {
        // The content object lives in the server's store, so changing it changes what the app is
        // served. The clone keeps the values to put back.
        JSONObject frame = StandInServer.start().store.first("cloud_config", r -> "bootframe".equals(r.getString("key"))).getJSONObject("content");
        JSONObject shipped = (JSONObject) frame.clone();
        frame.put("dtype", 2);
        frame.put("dvalue", "http://live.app.example/v/1.mp4");
        try {
            DiscoverSupport.signIn("10010");
            Robolectric.buildActivity(MainActivity.class).setup();
            File video = new File(ExifHelper.getDataPath(FLApplication.getInstance()) + ApiConfig.splashVideoFileName);
            // Main's start-up saves the video in the data path under splashVideoFileName; once the
            // file has bytes, the next splash can play it.
            DiscoverSupport.waitFor(() -> video.length() > 0);

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // iv_close (the 跳过 control) showing marks that playback has begun.
            DiscoverSupport.waitFor(() -> splash.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE);
            // After 50 seconds the splash must still be open with nothing started, and by 60
            // seconds it must have started main, so it moves on between the two and not before.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.SECONDS);
            assertTrue(shadowOf(splash).getNextStartedActivity() == null && !splash.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // clear then putAll restores the same object in place, so later tests see the original
            // bootframe.
            frame.clear();
            frame.putAll(shipped);
        }
    }
}
