// Stand-in for Baidu location's BDLocation: one fix as the device reports it.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeCriteriaException;
    double latitude, longitude;
    String country, province, city, district, time;
    List<Poi> poiList;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTime() { return time; }
    public List<Poi> getPoiList() { return poiList; }
    /**
     * These values are fixed at 0 in this stub; Baidu's BDLocation reports them from the device
     * fix.
     */
    public float getRadius() { return 0f; }
    public float getSpeed() { return 0f; }
    public int getSatelliteNumber() { return 0; }
    public double getAltitude() { return 0d; }
    public float getDirection() { return 0f; }
    public String getAddrStr() { return country + province + city + district; }
    public int getOperators() { return 0; }
}
