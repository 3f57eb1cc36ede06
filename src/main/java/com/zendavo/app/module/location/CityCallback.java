/*
 * Task posted by LocationManager.requestCity. When it runs and is not cancelled, it reports the
 * city of the manager's stored location to the listener, or reports a failure when no location is
 * stored. It reads the location at run time, not at the time it was posted.
 */
package com.zendavo.app.module.location;

import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.ActivityTask;

class CityCallback extends ActivityTask {

    final LocationManager manager;
    final ShareListener callback;

    CityCallback(LocationManager manager, ShareListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void execute(boolean cancelled) {
        if (!cancelled && callback != null) {
            if (manager.location == null) {
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "mBDLocation == null");
                return;
            }
            if (callback != null)
                callback.notifySuccess(manager.location.getCity());
        }
    }
}
