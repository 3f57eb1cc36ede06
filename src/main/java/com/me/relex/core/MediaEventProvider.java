/*
 * Holds one MediaEvent, built when the class loads and returned by every get call; its onReset
 * only writes the two values to the log.
 */
package com.me.relex.core;

import android.util.Log;

import com.me.relex.event.MediaEvent;

/**
 * Hands out the one MediaEvent receiver of the process. The codec resets it gets are only logged:
 * the encoder they concern is the native one.
 */
public class MediaEventProvider {

    private static final MediaEvent gEvent = new MediaEvent() {
        @Override
        public void onReset(int first, int second) {
            Log.i("liberty", "MediaEventProvider onReset " + first + ", " + second);
        }
    };

    public static MediaEvent get() {
        return gEvent;
    }
}
