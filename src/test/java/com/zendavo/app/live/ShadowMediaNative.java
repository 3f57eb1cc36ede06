package com.zendavo.app.live;

import com.brarario.android.media.MediaNative;
import com.me.relex.api.PlayerEnums;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/** The media library's background music player for the test host: opening a file that exists reports it playing. */
@Implements(MediaNative.class)
public class ShadowMediaNative {

    public static String playing;

    @Implementation
    protected static boolean openBackgroudMusic(String path) {
        if (!new File(path).isFile()) {
            return false;
        }
        playing = path;
        MediaNative.notifyFileProgressProgress(PlayerEnums.FileState.FileState_Play.getValue(), 100, 0, 0f);
        return true;
    }
}
