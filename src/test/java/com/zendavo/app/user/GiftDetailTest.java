/*
 * Opens the gift-detail screen for the signed-in user against StandInServer and checks that a sent
 * gift, and the host it went to, both appear in the list.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zendavo.app.FLApplication;
import com.zendavo.app.user.fragment.UserGiftDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J26: the gift detail of the signed-in user lists the gifts it sent, with the host they went to. */
@RunWith(RobolectricTestRunner.class)
public class GiftDetailTest {

    @Test
    public void myGiftDetailListsTheGiftsISent() {
        StandInServer.start();
        UserSupport.signIn("10010");
        // The extra carries the same uid that signIn used, so the screen shows the signed-in
        // user's own sent gifts.
        Intent intent = new Intent(FLApplication.getInstance(), UserGiftDetailActivity.class).putExtra(UserGiftDetailActivity.EXTRA_UID, "10010");
        UserGiftDetailActivity screen = Robolectric.buildActivity(UserGiftDetailActivity.class, intent).setup().get();
        // the list's pull-to-refresh completes in its drawing, which the host doesn't run: finish the pull
        ((UserGiftDetailFragment) screen.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // The gift's row appears only after the server answers, so the test polls for its text
        // before it checks the host's nickname on the same screen.
        UserSupport.waitFor(() -> UserSupport.withText(screen.getWindow().getDecorView(), "跑车") != null);
        assertNotNull(UserSupport.withText(screen.getWindow().getDecorView(), "阳光小鱼"));
    }
}
