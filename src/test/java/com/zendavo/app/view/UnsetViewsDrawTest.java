/*
 * Runs two custom views through measure, layout and draw on a Robolectric context; the test passes
 * when nothing throws and the level view measures to zero width.
 */
package com.zendavo.app.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Views whose bitmaps nothing sets measure and draw without them, blank. */
@RunWith(RobolectricTestRunner.class)
public class UnsetViewsDrawTest {

    @Test
    public void levelAndRefreshViewsDrawBlankWithoutTheirBitmaps() {
        Context context = RuntimeEnvironment.getApplication();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        LevelView levelView = new LevelView(context);
        // AT_MOST lets the view choose its own size up to 100, so a zero width means it wraps to
        // nothing.
        int wrap = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST);
        levelView.measure(wrap, wrap);
        assertEquals(0, levelView.getMeasuredWidth());
        // Explicit 60 by 20 bounds make draw run on a non-empty area despite that zero
        // measurement.
        levelView.layout(0, 0, 60, 20);
        levelView.draw(canvas);

        RefreshAnimView refreshView = new RefreshAnimView(context);
        // EXACTLY forces 100 by 100, and no size is asserted for this view.
        int exact = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        refreshView.measure(exact, exact);
        refreshView.layout(0, 0, 100, 100);
        refreshView.draw(canvas);
    }
}
