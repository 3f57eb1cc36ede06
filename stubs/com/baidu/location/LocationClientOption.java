// Stand-in for Baidu location's client options (kept, not acted on).
package com.baidu.location;

public class LocationClientOption {
    boolean openGps, needAddress, needPoi, needDescribe;

    public void setOpenGps(boolean on) { openGps = on; }
    public void setIsNeedAddress(boolean on) { needAddress = on; }
    public void setIsNeedLocationPoiList(boolean on) { needPoi = on; }
    public void setIsNeedLocationDescribe(boolean on) { needDescribe = on; }
}
