/*
 * Registry listener whose release event clears the HifPlayerManager singleton.
 */
package com.zendavo.app.module.player;

import com.zendavo.app.ListenerRegistry;

final class ManagerResetListener implements ListenerRegistry.Listener {
    ManagerResetListener() {
    }
    @Override
    public void onRelease() {
        HifPlayerManager.reset();
    }
}
