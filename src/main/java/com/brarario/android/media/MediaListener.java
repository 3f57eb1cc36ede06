/*
 * Callback contract for the native media layer: stream state changes keyed by session, push and
 * upload statistics as JSON text, playback and file progress, picture and MP4 write results. The
 * app implements it and hands one instance to the SDK, which calls into it.
 */
package com.brarario.android.media;

/**
 * Receiver of the media SDK notifications. MediaNative keeps one listener at a time (see
 * MediaSdk.setListener) and forwards every notify call to it.
 */
public interface MediaListener {

    /**
     * Stream state change of the session opened with the given key (url or video id). The states
     * are PlayerEnums.StreamState values and the error is a PlayerEnums.ErrorCode value.
     */
    void onStateChanged(String key, int stateFrom, int stateTo, int error);

    /**
     * Push statistics as a JSON text.
     */
    void onPushStatistics(String json);

    void onUploadStatistics(String video, String json);

    void onPlaybackProgress(int position, int buffered, float speed);

    void onFileProgress(int type, int percent, int writebyte, float speed);

    void onTakeOnePictureOk(String file);

    void onMp4WriteProgress(int writebyte);
}
