/*
 * Keeps encoder bitrate, frame rate and level in a lazily created singleton. The setters store
 * in-range values in a pending Config under pendingLock; getConfig copies each dirty pending group
 * into the live Config and returns that shared object. Its dirty flags stay set until
 * clearBitrateDirty or clearModeDirty resets them, so a consumer polls getConfig, applies the
 * dirty groups, then clears them.
 */
package com.me.relex.config;

import com.me.relex.api.ConfigSetter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EncoderConfigManager implements ConfigSetter {
    private Config config = null;
    private Config pendingConfig = null;
    private static EncoderConfigManager instance = null;

    public class Config {
        public int bitrate;
        public boolean bitrateDirty;
        public int level;
        public int frameRate;
        public boolean levelDirty;
        public int reserved0;
        public int reserved1;
    }

    /**
     * Both groups start dirty so the first getConfig caller applies bitrate 820, 16 fps and level
     * 1.
     */
    private EncoderConfigManager() {
        pendingConfig = null;
        config = new Config();
        config.reserved0 = 0;
        config.reserved1 = 0;
        config.bitrate = 820;
        config.frameRate = 16;
        config.bitrateDirty = true;
        config.level = 1;
        config.levelDirty = true;
    }

    public static EncoderConfigManager getInstance() {
        if (instance == null) {
            instance = new EncoderConfigManager();
        }
        return instance;
    }


    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public boolean setLevel(int level, int extraLevel) {

        pendingLock.lock();

        if (pendingConfig == null)
            pendingConfig = new Config();

        // Only levels 1 to 3 are stored; other values are dropped, yet true is still returned.
        if (level > 0 && 3 >= level)
        {
            pendingConfig.level = level;
            pendingConfig.levelDirty = true;
        }
        pendingLock.unlock();
        return true;
    }

    @Override
    public boolean setVideoParams(int bitrate, int frameRate) {
        pendingLock.lock();

        if (pendingConfig == null)
            pendingConfig = new Config();

        // Both ranges must hold at once, e.g. bitrate 1000 with 70 fps changes nothing.
        if (bitrate >= 600 && bitrate <= 2000 && frameRate >= 12 && frameRate <= 60) {
            pendingConfig.bitrate = bitrate;
            pendingConfig.frameRate = frameRate;
            pendingConfig.bitrateDirty = true;
        }
        pendingLock.unlock();
        return true;
    }

    private final Lock configLock = new ReentrantLock();
    private final Lock pendingLock = new ReentrantLock();

    public Config getConfig() {
        pendingLock.lock();

        if (pendingConfig != null) {
            if (pendingConfig.bitrateDirty) {
                config.bitrate = pendingConfig.bitrate;
                config.frameRate = pendingConfig.frameRate;
                config.bitrateDirty = pendingConfig.bitrateDirty;
                // Clearing the pending flag keeps the same values from being copied again on later
                // calls.
                pendingConfig.bitrateDirty = false;
            }
            if (pendingConfig.levelDirty) {
                config.level = pendingConfig.level;
                config.levelDirty = pendingConfig.levelDirty;
                pendingConfig.levelDirty = false;
            }
        }

        pendingLock.unlock();


        configLock.lock();
        // The live object itself is returned, not a copy, so later copies and flag clears show
        // through it.
        Config icg = config;
        configLock.unlock();

        return icg;
    }


    public void clearModeDirty() {
        configLock.lock();
        config.levelDirty = false;
        configLock.unlock();
    }

    public void clearBitrateDirty() {
        configLock.lock();
        config.bitrateDirty = false;
        configLock.unlock();
    }

}
