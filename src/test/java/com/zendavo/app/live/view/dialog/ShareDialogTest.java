/*
 * Checks that both share dialog classes, ShareDialog and ShareDialog2, build a red packet share
 * URL that ends with the room id followed by the code each was given. It also checks that building
 * the message a second time yields the same URL. Each dialog runs on a bare Robolectric activity
 * with user 10010 signed in, and each gets its own room bean and its own code.
 */
package com.zendavo.app.live.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.search.DiscoverSupport;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A red packet share links to the room once, then its code; building it again gives the same link. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * A fresh bean is built on each call, so the two dialogs never share one LiveInfoBean
     * instance; only the room id and nickname are set.
     */
    private static LiveInfoBean room() {
        LiveInfoBean live = new LiveInfoBean();
        live.setRoom_id("R1");
        live.setNickname("张三");
        return live;
    }

    @Test
    public void aRedPacketLinkCarriesTheRoomOnceThenItsCode() {
        DiscoverSupport.signIn("10010");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity, ShareDialog.MODE_RED_PACKET);
        dialog.setLiveInfo(room());
        dialog.setTrackingCode("C1");
        ShareDialog2 dialog2 = new ShareDialog2(activity, ShareDialog2.MODE_RED_PACKET);
        dialog2.setLiveInfo(room());
        dialog2.setChannelCode("C2");
        String link = dialog.buildRedPacketMessage(SHARE_MEDIA.WEIXIN).getShareURL();
        assertTrue(link, link.endsWith("?live_id=R1&cde=C1"));
        // Comparing the second build with the first catches a query that is added again on each
        // build, for example a URL ending in ?live_id=R1&cde=C1 followed by a second copy of the
        // same query.
        assertEquals(link, dialog.buildRedPacketMessage(SHARE_MEDIA.WEIXIN).getShareURL());
        String link2 = dialog2.buildRedPacketMessage(SHARE_MEDIA.WEIXIN).getShareURL();
        assertTrue(link2, link2.endsWith("?live_id=R1&cde=C2"));
        assertEquals(link2, dialog2.buildRedPacketMessage(SHARE_MEDIA.WEIXIN).getShareURL());
    }
}
