// Stand-in for the ReYun tracking SDK's ReYunTrack (com.reyun.sdk, not served by any registry; the
// app calls its obfuscated names). Each call is written to the log; nothing is sent.
package com.reyun.sdk;

import android.util.Log;

public class ReYunTrack {

    private static final String TAG = "ReYunTrack";

    /** Registration. */
    public static void a(String accountId) {
        Log.d(TAG, "register " + accountId);
    }

    /** Login. */
    public static void b(String accountId) {
        Log.d(TAG, "login " + accountId);
    }
}
