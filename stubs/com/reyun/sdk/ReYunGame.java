// Stand-in for the ReYun game analytics SDK's ReYunGame (com.reyun.sdk, not served by any registry;
// the app calls its obfuscated names). Each call is written to the log; nothing is sent.
package com.reyun.sdk;

import android.util.Log;

public class ReYunGame {

    private static final String TAG = "ReYunGame";

    /** Gender. */
    public enum c_2 {
        UNKNOWN
    }

    /** Registration. */
    public static void a(String accountId, String accountType, c_2 gender, String age, String serverId, String role) {
        Log.d(TAG, "register " + accountId);
    }

    /** Login. */
    public static void a(String accountId, int level, String serverId, String role, c_2 gender, String age) {
        Log.d(TAG, "login " + accountId + " level " + level);
    }

    /** Payment. */
    public static void a(String transactionId, String paymentType, String currencyType, float currencyAmount,
            float virtualCoinAmount, String iapName, long iapAmount, int level) {
        Log.d(TAG, "payment " + transactionId + " " + paymentType + " " + currencyAmount + " " + currencyType);
    }
}
