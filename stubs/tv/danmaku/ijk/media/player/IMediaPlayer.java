// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player, not served by any registry): the listener types.
package tv.danmaku.ijk.media.player;

/**
 * Declares listeners only; ijkplayer's also declares start, pause, seekTo.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
