/*
 * SharedVideoViewHolder registers this once; on release it detaches and drops the shared render
 * view.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.ListenerRegistry;

final class RenderReleaseCallback implements ListenerRegistry.Listener {
    @Override
    public void onRelease() {
        SharedVideoViewHolder.release();
    }
}
