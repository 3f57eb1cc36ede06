// Stand-in for Baidu location's client, a device: start() reports one fix on the main thread, taken from
// the system property standin.location ("lat,lon,country,province,city,district[,poi;poi...]"); without it, no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    /**
     * The context is ignored here.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    /**
     * The option is dropped, unlike Baidu's client, which applies it to later fixes.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() { return started; }

    public void stop() { started = false; }

    public void start() {
        started = true;
        final BDLocation fix = readFix();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    if (started) l.onReceiveLocation(fix);
                }
            }
        });
    }

    private static BDLocation readFix() {
        String spec = System.getProperty("standin.location");
        BDLocation fix = new BDLocation();
        String[] f = spec == null ? new String[0] : spec.split(",");
        if (f.length >= 6) {
            fix.locType = BDLocation.TypeGpsLocation;
            fix.latitude = Double.parseDouble(f[0]);
            fix.longitude = Double.parseDouble(f[1]);
            fix.country = f[2];
            fix.province = f[3];
            fix.city = f[4];
            fix.district = f[5];
            fix.time = String.valueOf(System.currentTimeMillis());
            fix.poiList = new ArrayList<>();
            for (String p : f.length > 6 ? f[6].split(";") : new String[0]) fix.poiList.add(new Poi(p));
        }
        return fix;
    }
}
