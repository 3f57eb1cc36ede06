/*
 * Task posted by LocationManager.requestPoiList. It turns the stored location's nearby points of
 * interest into labels made of city, district and POI name, and delivers the list to the listener.
 * A missing location or a missing POI list ends in a failure call instead.
 */
package com.zendavo.app.module.location;

import com.baidu.location.Poi;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.ActivityTask;

import java.util.ArrayList;
import java.util.List;

class PoiCallback extends ActivityTask {

    final LocationManager manager;
    final ShareListener callback;

    PoiCallback(LocationManager manager, ShareListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void execute(boolean cancelled) {
        if (!cancelled && callback != null) {
            List<String> list = new ArrayList<>();
            if (manager.location == null) {
                if (callback != null)
                    callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "mBDLocation == null");
                return;
            }
            List<Poi> locationList = manager.location.getPoiList();
            if (locationList == null) {
                if (callback != null)
                    callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "mBDLocation == null");
                return;
            }
            // An empty POI list still succeeds, with an empty list.
            for (Poi poi : locationList) {
                // The three parts are joined with no separator, so a null city or district shows
                // up as the text null.
                list.add(manager.location.getCity() + manager.location.getDistrict() + poi.getName());
            }
            if (callback != null)
                callback.notifySuccess(list);
        }
    }
}
