/*
 * Tracks which list row view holds which player at which list position. Callers can find the
 * player at a position or stop every player. Entries are matched by view identity, so rebinding a
 * recycled view reuses its entry and first stops any playback.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

import java.util.ArrayList;

public class PlayerItemManager {
    /**
     * Holds one entry per distinct row view; releaseAll clears it, and getItems hands out this
     * same list.
     */
    private ArrayList<PlayerItem> items = new ArrayList<PlayerItem>();

    public class PlayerItem {
        public View view;
        public BasePlayer player;
        public int position;

        /**
         * Calls play(1) only when the player is neither playing nor paused, so a paused video is
         * not restarted from here.
         */
        public void startPlayback(int autoPlay) {
            if (this.player != null && (!this.player.isPlaying()) && (!this.player.isPaused())) {
                this.player.play(1);
            }
        }

        public void stopPlayback() {
            if (this.player != null) {
                this.player.stop(1);
            }
        }

        /**
         * Returns false when no player is attached.
         */
        public boolean isActive() {
            return this.player != null ? this.player.isPlaying() : false;
        }
    }

    /**
     * Returns null, without touching the list, when playerView is null. If the view is already
     * tracked, for example a recycled row moving from position 3 to 9, the old player is stopped
     * if it is playing or paused, and the entry takes the new player and position.
     */
    public PlayerItem getOrCreateItem(View itemView, BasePlayer playerView, int position) {
        PlayerItem wrapper = null;
        if (playerView != null) {
            for (PlayerItem item : items) {
                if (item.view == itemView) {
                    wrapper = item;
                    break;
                }
            }

            if (wrapper == null) {
                wrapper = new PlayerItem();
                wrapper.view = itemView;
                wrapper.player = playerView;
                wrapper.position = position;
                this.items.add(wrapper);
            } else {
                if (wrapper.player.isPaused() || wrapper.player.isPlaying()) {
                    wrapper.stopPlayback();
                }

                wrapper.player = playerView;
                wrapper.position = position;
            }
        }
        return wrapper;
    }

    /**
     * Scans in insertion order and returns the first entry with that position, or null if none
     * matches.
     */
    public PlayerItem findByPosition(int position) {
        if (items != null) {
            for (PlayerItem item : items) {
                if (item.position == position) {
                    return item;
                }
            }
        }
        return null;
    }

    public ArrayList<PlayerItem> getItems() {
        return this.items;
    }

    /**
     * Stops every player before clearing, so no entry is dropped while still playing.
     */
    public void releaseAll() {
        if (items != null) {
            for (PlayerItem item : items) {
                item.stopPlayback();
            }
            items.clear();
        }
    }
}
