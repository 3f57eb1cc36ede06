/*
 * Builds the root folder for unpacked gifts in app-private storage; each gift is extracted into a
 * subfolder named by its ID.
 */
package com.zendavo.app.download;

import android.content.Context;

public class GiftStorage {
    public static String getGiftDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/hifun/gift/";
    }
}
