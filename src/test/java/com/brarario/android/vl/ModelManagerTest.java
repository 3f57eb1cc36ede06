/*
 * Checks that ModelManager creates each registered model once and returns the same instance on
 * every lookup. TestApp registers one model directly and one through registerWithDelay, and the
 * test runs the same checks on both.
 */
package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ModelManagerTest.TestApp.class)
public class ModelManagerTest {

    public static class CountingModel extends Model {
        /**
         * Counts onCreate calls, so the test can see that a model was created only once.
         */
        int creates = 0;

        @Override
        protected void onCreate() {
            creates++;
        }
    }

    public static class DelayedModel extends CountingModel {
    }

    public static class TestApp extends VLApplication {
        @Override
        protected void onRegisterModels(ModelManager manager) {
            manager.register(CountingModel.class);
            manager.registerWithDelay(DelayedModel.class, 1);
        }
    }

    @Test
    public void registeredModelIsCreatedOnceAndTheSameInstanceIsReturned() {
        ModelManager manager = VLApplication.getInstance().getModelManager();
        // The raw Class array lets both types go through one loop; DelayedModel extends
        // CountingModel, so it shares the counter.
        for (Class<? extends CountingModel> type : new Class[]{CountingModel.class, DelayedModel.class}) {
            CountingModel first = manager.getModel(type);
            assertNotNull(first);
            assertSame(first, manager.getModel(type));
            assertSame(first, manager.getModel(type));
            assertEquals(1, first.creates);
        }
    }
}
