package com.zendavo.app.module.location;

import com.brarario.android.vl.u_2;
import com.brarario.android.vl.w;

/**
 * Reports only the city of the cached fix.
 */
class CityCallback extends w {

    final LocationManager manager;
    final u_2 callback;

    CityCallback(LocationManager manager, u_2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void a(boolean cancelled) {
        // Cancelled tasks do not call the callback.
        if (!cancelled && callback != null) {
            if (manager.location == null) {
                callback.a(u_2.a_2.VLAsyncResFailed, "mBDLocation == null");
                return;
            }
            if (callback != null)
                callback.b(manager.location.getCity());
        }
    }
}
