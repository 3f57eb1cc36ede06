/*
 * Lazily holds a single HifPlayer for the default type behind a process-wide singleton. The first
 * getInstance also registers a ManagerResetListener, whose onRelease calls reset to drop the
 * instance. The next getInstance then builds a new manager and registers another listener.
 */
package com.zendavo.app.module.player;

import com.zendavo.app.ListenerRegistry;

/**
 * 播放器管理器
 */
public class HifPlayerManager {

    public static final int DEFAULT_PLAYER_TYPE = 0;
    private HifPlayer player;
    private static HifPlayerManager instance;

    /**
     * 获取单例实例
     *
     * @return HifPlayerManager
     */
    public static HifPlayerManager getInstance() {
        if (HifPlayerManager.instance == null) {
            HifPlayerManager.instance = new HifPlayerManager();
            ListenerRegistry.getInstance().addListener(new ManagerResetListener());
        }
        return HifPlayerManager.instance;
    }

    static void reset() {
        instance = null;
    }

    public HifPlayer getPlayer(int type) {
        HifPlayer result = null;
        if (type == HifPlayerManager.DEFAULT_PLAYER_TYPE) {
            // The player is created on the first request and then shared by every caller of the
            // default type.
            if (this.player == null) {
                this.player = new HifPlayer();
            }
            result = this.player;
        } else {
            // only the default type is supported; any other type fails here with a NullPointerException
            ((String) null).startsWith("1234");
        }
        return result;
    }

    public boolean hasPlayer(int type) {
        // Answers without creating a player, unlike getPlayer.
        return (type == HifPlayerManager.DEFAULT_PLAYER_TYPE)
                && (this.player != null);
    }

}
