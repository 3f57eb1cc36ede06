package com.zendavo.app.live;

import com.brarario.android.media.MediaNative;
import com.brarario.android.media.MediaSdk;
import com.me.relex.api.PlayerEnums;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * The media library's native layer for the tests: a pulled stream, a played-back recording and a
 * started push report that they are live, and opening a music file that exists reports it playing;
 * pausing and resuming it report so.
 */
@Implements(MediaNative.class)
public class ShadowMediaNative {

    public static String playing;
    private static String pushUrl;

    @Implementation
    protected static void open(int type, String videoId, String url, int keyFrameInterval, int createTime) {
        if (type == MediaSdk.OpenTypePush) {
            pushUrl = url;
        } else if (type == MediaSdk.OpenTypePull || type == MediaSdk.OpenTypePlayback) {
            MediaNative.notifyStateChanged(videoId, PlayerEnums.StreamState.StateConnect.getValue(),
                    PlayerEnums.StreamState.StateBeginLive.getValue(), PlayerEnums.ErrorCode.ErrorCodeNone.getValue());
        }
    }

    @Implementation
    protected static void setPushRecord(boolean enabled) {
        if (enabled && pushUrl != null) {
            MediaNative.notifyStateChanged(pushUrl, PlayerEnums.StreamState.StateClosed.getValue(),
                    PlayerEnums.StreamState.StateBeginLive.getValue(), PlayerEnums.ErrorCode.ErrorCodeNone.getValue());
        }
    }

    @Implementation
    protected static boolean openBackgroudMusic(String path) {
        if (!new File(path).isFile()) {
            return false;
        }
        playing = path;
        MediaNative.notifyFileProgressProgress(PlayerEnums.FileState.FileState_Play.getValue(), 100, 0, 0f);
        return true;
    }

    @Implementation
    protected static boolean pauseBackgroudMusic() {
        return fileState(PlayerEnums.FileState.FileState_Pause);
    }

    @Implementation
    protected static boolean resumeBackgroudMusic() {
        return fileState(PlayerEnums.FileState.FileState_Resume);
    }

    private static boolean fileState(PlayerEnums.FileState state) {
        if (playing == null) {
            return false;
        }
        MediaNative.notifyFileProgressProgress(state.getValue(), 100, 0, 0f);
        return true;
    }
}
