/*
 * Checks that ShareEntryActivity reports a share through EventBus. The test registers itself as a
 * subscriber and starts a WEIXIN share from a plain host activity with user data live-1. It builds
 * the entry activity from the captured intent and idles the looper. onShare must then hold an
 * event with MEDIA_WEIXIN, error 0 and live-1.
 */
package com.zendavo.app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.basemodule.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareResultTest {

    /**
     * Set only by onShare, so it stays null until an event arrives.
     */
    private ShareResultEvent result;

    @Subscribe
    public void onShare(ShareResultEvent event) {
        result = event;
    }

    @Test
    public void aShareReportsItsResultThroughShareResultEvent() {
        // Registering before the share starts means no posted result can be missed.
        EventBusManager.getInstance().register(this);
        ShareMessage message = new ShareMessage();
        message.setTitle("来看直播");
        message.setShareURL("http://share.example/s?live_id=1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareEntryActivity.start(host, message, "live-1", SHARE_MEDIA.WEIXIN);
        Intent started = shadowOf(host).getNextStartedActivity();

        ShareEntryActivity entry = Robolectric.buildActivity(ShareEntryActivity.class, started).setup().get();
        // Idling the main looper runs work the entry activity posted before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ShareEntryActivity.MEDIA_WEIXIN, result.m_ShareType);
        assertEquals(0, result.m_error);
        assertEquals("live-1", result.mUserData);
        EventBusManager.getInstance().unregister(this);
    }
}
