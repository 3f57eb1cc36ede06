/*
 * Process-wide wrapper around the Baidu location client: it builds one client with a single
 * listener, starts it on demand, and keeps the latest fix in the package-visible location field.
 * The listener stops the client after each non-null fix, so every request restarts it. City and
 * POI requests post tasks to the dispatcher, and those tasks read whatever location is stored when
 * they run. startLocation must have been called before requestPoiList, which uses the client
 * directly; before that, requestCity does nothing.
 */
package com.zendavo.app.module.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.ShareListener;

import java.util.List;

public class LocationManager {

    private LocationClient client;
    /**
     * Latest fix from the listener; it is null before the first callback and after a null
     * callback, and the posted callback tasks read it.
     */
    BDLocation location;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static LocationManager getInstance() {
        if (instance == null)
            instance = new LocationManager();
        return instance;
    }

    private static LocationManager instance;

    public BDLocation getLocation() {
        return location;
    }

    /**
     * Builds the client on the first call and reuses it, with its single listener, afterwards.
     */
    public void startLocation() {
        if (client == null) {
            initClient();
        }
        // The listener stops the client after each fix, so this restarts it for the next one.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void requestPoiList(int priority, ShareListener<List<String>> callback) {
        if (!client.isStarted()) {
            client.start();
        }
        // The task reads the stored location when the dispatcher runs it, which can be before the
        // restarted client delivers a fresh fix.
        Dispatcher.instance.post(priority, 0, new PoiCallback(this, callback));
    }

    public void requestCity(int priority, ShareListener<String> callback) {
        // If startLocation has not built the client yet, nothing is posted and the callback is
        // never invoked.
        if (client != null) {
            if (!client.isStarted()) {
                client.start();
            }
            Dispatcher.instance.post(priority, 0, new CityCallback(this, callback));
        }
    }

    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stops after a real fix so the client does not keep locating; a null result leaves it
            // running.
            if (location != null) {
                client.stop();
            }
            // Assigned even when null, which drops the previous fix and makes the posted tasks
            // report failure.
            LocationManager.this.location = location;
            if (location == null) {
                return;
            }

            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // The extra fields depend on the fix type: GPS adds speed, satellites, altitude,
            // direction and address; network adds city and operators; the remaining types add only
            // a description.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getCity());
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            Checks.log("BaiduLocationApiDem" + sb.toString() + " getLocType=" + location.getLocType());
        }
    }

    private void initClient() {
        // Built on the application context; address, POI list and location description are
        // switched on so that getCity and getPoiList have data to return.
        client = new LocationClient(VLApplication.getInstance());
        client.registerLocationListener(new LocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedLocationDescribe(true);
        client.setLocOption(option);
    }
}
