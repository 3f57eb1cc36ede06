/*
 * Auto-play strategy for a ListView of video items: it picks the row with the most visible height
 * and keeps only that one playing. updatePlayback runs directly or through schedulePlay, which
 * queues one delayed MSG_PLAY and drops further requests until it runs. savePlaybackAndStop
 * remembers the active item and stops all, and playPending restarts that item if it is still
 * visible. Playback starts only while the strategy is active and enabled, has a list, and the
 * network manager allows auto play.
 */
package com.zendavo.app.main.dynamic.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.videodetail.VideoNetworkWarnManager;

import java.util.ArrayList;

/**
 * plays at best visible item
 */
public class ValueCallback implements Handler.Callback {
    public static final int INVALID_POSITION = -1;

    private static final String TAG = "PlayStrategy";
    public static final int MSG_PLAY = 1;

    private Handler handler;

    /**
     * True from the moment schedulePlay queues a message until handleMessage runs, so only one
     * delayed update is queued at a time.
     */
    private boolean pending = false;
    private boolean enabled = false;
    /**
     * active starts true and enabled starts false, so auto-play stays off until setEnabled(true).
     */
    private boolean active = true;

    protected ListView listView;
    protected PlayerItemManager itemManager;

    /**
     * Data position, with headers excluded, of the item stopped by savePlaybackAndStop.
     * playPending restarts it.
     */
    protected int pendingPosition = INVALID_POSITION;
    protected int playingPosition = INVALID_POSITION;

    public ValueCallback(ListView listView, PlayerItemManager itemManager) {
        this.listView = listView;
        this.itemManager = itemManager;
        this.handler = new Handler(this);
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    boolean shouldPlay() {
        return this.active &&
                this.enabled &&
                (this.listView != null) &&
                VideoNetworkWarnManager.getInstance().isAutoPlaySupported();
    }

    /**
     * enable or disable auto-play
     */
    public void setEnabled(boolean state) {
        this.enabled = state;
    }

    protected int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Converts ListView positions, which count header views, into data positions. Example: 1
     * header, 1 footer, 10 rows (getCount 12) and visible positions 0 to 4 give first = max(-1, 0)
     * = 0 and last = 3. With visible positions 8 to 11, last would be 10 and is clamped to 9, so
     * it never points at the footer.
     */
    protected VisibleRange getVisibleRange() {
        VisibleRange range = new VisibleRange();

        int headerCount = this.listView.getHeaderViewsCount();
        range.first = this.listView.getFirstVisiblePosition() - headerCount;           // offset header view
        if (range.first < 0)
            range.first = 0;
        range.last = this.listView.getLastVisiblePosition() - headerCount;

        int footerCount = this.listView.getFooterViewsCount();
        int count = this.listView.getCount() - footerCount - headerCount;
        if (range.last >= count)
            range.last = count - 1;

        Logger.logError(TAG, "play visible first=" + range.first + " last=" + range.last + " header=" + headerCount);
        return range;
    }

    /**
     * search current playable item
     */
    protected int findPlayablePosition(VisibleRange range) {
        // A single visible row is picked without measuring. Otherwise each row that has a player
        // item gets its height clipped to the list bounds, and the largest visible part above 30
        // px wins; on a tie the earlier row stays. Example: in an 800 px list, a 500 px row at top
        // -200 shows 300 px, and the next row at top 300 shows 500 px, so the second row wins. An
        // empty range gives INVALID_POSITION.
        int effectivePlayPosition = INVALID_POSITION;

        if (range.first <= range.last) {
            if (range.last == range.first) {
                effectivePlayPosition = range.first;
            } else {
                int min_play_area = 30;
                int maxVisibleHeight = min_play_area;
                int viewHeight = this.listView.getHeight();

                for (int pos = range.first; pos <= range.last; ++pos) {
                    PlayerItemManager.PlayerItem playerItem = this.itemManager.findByPosition(pos);
                    if (playerItem != null) {
                        int top = playerItem.view.getTop();
                        int height = playerItem.view.getHeight();
                        int visibleHeight = height;
                        if (top < 0) {                      // top of view is hidden
                            visibleHeight += top;
                            top = 0;
                        }
                        if (top + visibleHeight > viewHeight) {
                            visibleHeight = viewHeight - top;
                        }

                        if (visibleHeight > maxVisibleHeight) {
                            effectivePlayPosition = pos;
                            maxVisibleHeight = visibleHeight;
                        }
                    }
                }
            }
        }

        return effectivePlayPosition;
    }


    /**
     * The old item is stopped before the new one starts, so two items never play together. If the
     * old item is no longer found, playingPosition keeps its value until a new item starts.
     */
    public void updatePlayback() {
        if (!this.shouldPlay())
            return;

        // find to play position
        VisibleRange range = this.getVisibleRange();
        int effectivePlayPosition = this.findPlayablePosition(range);

        // do playback stop and play
        if (playingPosition != effectivePlayPosition) {
            PlayerItemManager.PlayerItem playingItem = this.itemManager.findByPosition(playingPosition);
            if (playingItem != null) {
                playingItem.stopPlayback();
                playingPosition = INVALID_POSITION;
            }

            if (effectivePlayPosition >= 0) {
                PlayerItemManager.PlayerItem item = this.itemManager.findByPosition(effectivePlayPosition);
                if (item != null) {
                    item.startPlayback(0);
                    playingPosition = item.position;
                }
            }
        }
    }

    /**
     * Stops every managed item, not only the playing one. pendingPosition is kept for playPending.
     */
    public void stopAllPlayback() {
        ArrayList<PlayerItemManager.PlayerItem> items = this.itemManager.getItems();
        if (items != null) {
            for (PlayerItemManager.PlayerItem item : items) {
                item.stopPlayback();
            }
            playingPosition = INVALID_POSITION;
        }
    }

    /**
     * Returns early and keeps pendingPosition if there is no manager, no saved position, no items,
     * or the saved position is outside the visible range. It does not check shouldPlay and does
     * not stop an item that is already playing.
     */
    public void playPending() {
        if (this.itemManager == null)
            return;
        if (pendingPosition == INVALID_POSITION)
            return;
        if (this.itemManager.getItems() == null)
            return;

        VisibleRange found = this.getVisibleRange();
        if ((pendingPosition < found.first) ||
                (pendingPosition > found.last)) {
            return;
        }

        PlayerItemManager.PlayerItem item = this.itemManager.findByPosition(pendingPosition);
        if (item != null) {
            item.startPlayback(0);
            playingPosition = pendingPosition;
            pendingPosition = INVALID_POSITION;
        }
    }

    /**
     * Stops all items and saves the active item's position as pending. If no item is active, an
     * earlier pendingPosition is kept.
     */
    public void savePlaybackAndStop() {
        if (this.itemManager == null)
            return;

        ArrayList<PlayerItemManager.PlayerItem> items = this.itemManager.getItems();
        if (items != null) {
            for (PlayerItemManager.PlayerItem item : items) {
                if (item.isActive()) {
                    pendingPosition = item.position;
                    playingPosition = INVALID_POSITION;
                }

                item.stopPlayback();
            }

        }
    }

    /**
     * Requests made while one is queued, or while playback is disallowed, are dropped. Rapid calls
     * therefore merge into one updatePlayback that runs delay ms after the first accepted call.
     */
    public void schedulePlay(int action, int code, long delay) {
        if (pending)
            return;

        if (!this.shouldPlay())
            return;

        if (pending || this.handler.hasMessages(MSG_PLAY))
            return;

        pending = true;
        Message msg = Message.obtain(this.handler, MSG_PLAY, null);
        msg.arg1 = action;
        msg.arg2 = code;
        this.handler.sendMessageDelayed(msg, delay);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_PLAY) {
            pending = false;
            this.updatePlayback();
        }

        return true;
    }


    public class VisibleRange {
        public int first;
        public int last;

        protected VisibleRange() {
        }
    }


    /**
     * A change of first visible item or visible count always counts as a scroll. Otherwise the top
     * of the child at index 1 must have moved at least minCheckSpace px since the last counted
     * scroll. reset sets the stored values back to -1, so the next call with a real position
     * counts as a scroll.
     */
    public static class ScrollChecker {
        int firstVisible = -1;
        int visibleCount = -1;
        int lastTop = -1;
        int minCheckSpace = 1;

        public ScrollChecker() {
        }

        public ScrollChecker(int minCheckSpace) {
            this.minCheckSpace = minCheckSpace;
        }

        public void reset() {
            this.firstVisible = -1;
            this.visibleCount = -1;
            this.lastTop = -1;
        }

        public boolean checkScroll(ListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean scroll = false;

            int top = 0;
            if (totalItemCount > 1) {
                View firstView = listView.getChildAt(1);
                if (firstView != null)
                    top = firstView.getTop();
            }

            if ((this.firstVisible != firstVisibleItem) ||
                    (this.visibleCount != visibleItemCount)) {
                // first time of init item or scroll over one or more screens
                scroll = true;

                this.firstVisible = firstVisibleItem;
                this.visibleCount = visibleItemCount;
                lastTop = top;
            } else {
                // Example: with minCheckSpace 10 and lastTop 120, a top of 112 is only 8 px away
                // and is not counted. A top of 109 is counted and becomes the new lastTop.
                if (Math.abs(top - lastTop) >= this.minCheckSpace) { // greater than specific height
                    scroll = true;
                    lastTop = top;
                } else {
                    Logger.logError(TAG, "onScroll firstVisibleItem=" + firstVisibleItem + " visibleItemCount " + visibleItemCount + "top=" + top + " min_check_space=" + this.minCheckSpace);
                }
            }

            return scroll;
        }
    }

}
