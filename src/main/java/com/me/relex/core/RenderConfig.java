/*
 * Lazily creates one shared instance under the class lock; renderMode starts at 1 and changes only
 * through setRenderMode.
 */
package com.me.relex.core;

/**
 * Process-wide render settings. The render mode is 2 for GPU rendering and 1 for CPU rendering
 * (set by MediaSdk.init).
 */
public class RenderConfig {

    private static RenderConfig gInstance = null;

    private int renderMode = 1;

    public static synchronized RenderConfig getInstance() {
        if (gInstance == null) {
            gInstance = new RenderConfig();
        }
        return gInstance;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }
}
