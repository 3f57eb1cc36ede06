/*
 * Held in AppGlobals.initializer. onAppInit receives a context from which the host can start its
 * own screen.
 */
package com.tortezo.datouduobao.plugins;

import android.content.Context;

/**
 * Hook the host app passes to AppGlobals.init. The shop calls it when the user has to top up the
 * balance, and the host opens its own recharge screen.
 */
public interface AppInitializer {
    void onAppInit(Context context);
}
