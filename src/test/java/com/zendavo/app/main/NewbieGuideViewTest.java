/*
 * Hosts a NewbieGuideView inside a bare FLActivity's FrameLayout and checks its two exits. The
 * live button must call the registered listener and start LiveAuthorActivity, and a down-up touch
 * on the guide's background must remove the guide from its parent.
 */
package com.zendavo.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.live.LiveAuthorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the newbie guide's live button tells its listener and opens the live screen; a tap elsewhere closes the guide. */
@RunWith(RobolectricTestRunner.class)
public class NewbieGuideViewTest {

    @Test
    public void theLiveButtonStartsALiveAndATapElsewhereClosesTheGuide() {
        FLActivity host = Robolectric.buildActivity(FLActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        NewbieGuideView guide = new NewbieGuideView(host);
        root.addView(guide);
        // A one-element array, because the lambda can capture only effectively final locals; it
        // records that the listener ran.
        boolean[] told = {false};
        guide.setOnStartLiveListener(() -> told[0] = true);

        guide.findViewById(R.id.iv_live).performClick();
        assertTrue(told[0]);
        assertEquals(LiveAuthorActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp and the point (10, 10), so together they form a plain
        // tap; a null getParent afterwards shows that the guide removed itself.
        guide.findViewById(R.id.rl_newbie_guide).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        guide.findViewById(R.id.rl_newbie_guide).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(guide.getParent());
    }
}
