/*
 * Robolectric test that checks the application's EventBus delivers events by type and stops
 * delivering after unregister. Recorders log each event as "type:data", so assertions compare
 * plain strings.
 */
package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = VLApplication.class)
public class EventBusTest {

    static class Recorder implements EventBus.EventListener {
        final List<Object> received = new ArrayList<Object>();

        @Override
        public void onEvent(int type, Object data) {
            received.add(type + ":" + data);
        }
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about 3 s, idling the main looper each round so
     * posted deliveries run. It returns quietly on timeout, and the asserts then fail.
     */
    private static void waitFor(Recorder recorder, int count) throws InterruptedException {
        for (int i = 0; i < 300 && recorder.received.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deliversToRegisteredListenerAndNotAfterUnregister() throws Exception {
        EventBus bus = VLApplication.getInstance().getEventBus();
        Recorder listener = new Recorder();
        Recorder witness = new Recorder();
        bus.register(listener, 7);
        bus.register(witness, 8);

        bus.dispatch(7, "a", null);
        waitFor(listener, 1);
        assertEquals(1, listener.received.size());
        assertEquals("7:a", listener.received.get(0));

        bus.unregister(listener);
        bus.dispatch(7, "b", null);
        bus.dispatch(8, "c", null);
        // Waiting for the type 8 event gives the type 7 dispatch sent just before it time to
        // arrive, so a count of 1 for the listener shows it was not delivered.
        waitFor(witness, 1);
        assertEquals(1, witness.received.size());
        assertEquals(1, listener.received.size());
    }
}
