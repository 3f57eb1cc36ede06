/*
 * Checks that the app Robolectric creates is the same object FLApplication and VLApplication both
 * return. It also checks that the app's model manager holds the statistics model and hands back
 * the same instance on each lookup.
 */
package com.zendavo.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.brarario.android.vl.VLApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FLApplicationTest {

    @Test
    public void onCreateRegistersTheStatisticsModel() {
        FLApplication app = FLApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(app, VLApplication.getInstance());

        UmengSetup stats = app.getModelManager().getModel(UmengSetup.class);
        assertNotNull(stats);
        assertSame(stats, app.getModelManager().getModel(UmengSetup.class));
    }
}
