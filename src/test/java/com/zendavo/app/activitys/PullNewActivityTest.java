/*
 * Checks both ways out of the invite screen. The invite image starts FLWebActivity with a path and
 * title and finishes the screen. The close button finishes it and starts nothing.
 */
package com.zendavo.app.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the invite (pull-new) screen opens the invite page and closes itself; its close button only closes it. */
@RunWith(RobolectricTestRunner.class)
public class PullNewActivityTest {

    @Test
    public void theInviteOpensTheInvitePageAndCloseOnlyCloses() {
        PullNewActivity invite = Robolectric.buildActivity(PullNewActivity.class).setup().get();
        invite.findViewById(R.id.yaoqing_img).performClick();
        Intent page = shadowOf(invite).getNextStartedActivity();
        assertEquals(FLWebActivity.class.getName(), page.getComponent().getClassName());
        // The expected path ends in a space, so the extra must match it character for character,
        // trailing space included.
        assertEquals("http://www.app.example/activity/static/20160922/redenvelope/index.html ", page.getStringExtra("path"));
        assertEquals("千万红包，先领先得", page.getStringExtra("title"));
        assertTrue(invite.isFinishing());

        // A fresh instance is built because the first one has already finished.
        PullNewActivity closed = Robolectric.buildActivity(PullNewActivity.class).setup().get();
        closed.findViewById(R.id.main_close).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(null, shadowOf(closed).getNextStartedActivity());
    }
}
