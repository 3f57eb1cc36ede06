/*
 * Classifies the current connection and builds the common query parameters that the app appends to
 * requests. getNetworkType reads the active NetworkInfo and splits mobile links into 2G, 3G or 4G
 * through getNetworkTypeCategory, reporting a proxy whenever a default proxy host is set. The
 * other helpers turn that result into booleans or names. collectCommonParams gathers device,
 * version, user and time values, buildQueryString writes them out ending in a guid, and
 * buildSignature computes that guid as an MD5 over part of the same values.
 */
package com.zendavo.app.network.queue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.AppLauncher;
import com.zendavo.basemodule.bitmap.BuildInfo;
import com.zendavo.basemodule.bitmap.DigestUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;

/**
 * Return codes of getNetworkType; they are not ordered by speed, since 4G is 5 and wifi is 4.
 */
public class NetworkUtils {
    public static final int NET_TYPE_2G = 2;
    public static final int NET_TYPE_3G = 3;
    public static final int NET_TYPE_4G = 5;
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_PROXY = 1;
    public static final int NET_TYPE_WIFI = 4;
    private static Comparator<String> STRING_COMPARATOR = new StringComparator();

    /**
     * Builds a query string starting with "?" from a single snapshot of collectCommonParams, so
     * the guid is signed over the same rand and time that are sent. Null fields are appended as
     * the text "null". Brand, model and Android version are URL-encoded, but the other values are
     * not. Any exception stops the appending, and the partial string built so far is returned.
     */
    public static String buildQueryString(Context context) {
        StringBuffer query = new StringBuffer();
        CommonParams params = collectCommonParams(context);
        try {
            query.append("?deviceid=" + params.deviceId);
            query.append("&platform=android");
            query.append("&rand=" + params.rand);
            query.append("&time=" + params.time);
            query.append("&userid=" + params.userId);
            query.append("&version=" + params.version);
            query.append("&versioncode=" + params.versionCode);
            query.append("&network=" + params.network);
            query.append("&brand=" + URLEncoder.encode(Build.BRAND, "utf-8"));
            query.append("&model=" + URLEncoder.encode(BuildInfo.model, "utf-8"));
            query.append("&channel=" + FLApplication.getChannel());
            query.append("&androidversion=" + URLEncoder.encode(Build.VERSION.RELEASE, "utf-8"));
            query.append("&androidversioncode=" + URLEncoder.encode(Integer.valueOf(Build.VERSION.SDK_INT).toString(), "utf-8"));
            query.append("&guid=" + buildSignature(params));
            // With a null user id the query already carries userid=null and this event still
            // fires, because isEmpty treats null as empty.
            if (TextUtils.isEmpty(params.userId)) {
                EventBusManager.getInstance().post(new EventMessage(32837));
            }
        } catch (Throwable th) {

        }
        return query.toString();
    }

    /**
     * Hashes deviceid, platform, rand, time, userid and version in that fixed order, as name=value
     * pairs with no separators followed by a constant suffix, and lowercases the MD5 result. For
     * example, deviceId "d1", rand "0.5", time "100", userId "7" and version "2.0" give
     * deviceid=d1platform=androidrand=0.5time=100userid=7version=2.0 plus the suffix. versionCode,
     * network and the device fields are not signed. Any exception yields an empty string.
     */
    public static String buildSignature(CommonParams requestParams) {
        String signature = "";
        try {
            return DigestUtils.md5(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf("deviceid=" + requestParams.deviceId)).append("platform=androidrand=").toString())).append(requestParams.rand).toString())).append("time=").toString())).append(requestParams.time).toString())).append("userid=").toString())).append(requestParams.userId).toString())).append("version=").toString())).append(requestParams.version).toString())).append("SIGN_SALT_PLACEHOLDER").toString()).toLowerCase();
        } catch (Throwable th) {
            return signature;
        }
    }

    /**
     * Time is whole seconds since the epoch, and rand is a Math.random value in [0, 1); both are
     * taken before the try. Fields are filled in order, so if one lookup throws, that field and
     * every later one stay null. For example, a failing getDeviceId leaves all seven fields null.
     */
    public static CommonParams collectCommonParams(Context context) {
        long time = System.currentTimeMillis() / 1000;
        double r = Math.random();
        CommonParams common = new CommonParams();
        try {
            common.deviceId = AppLauncher.getDeviceId(context);
            common.network = getNetworkTypeName(context);
            common.version = FLApplication.getInstance().getAppVersion();
            common.versionCode = String.valueOf(FLApplication.getInstance().getVersionCode());
            common.rand = String.valueOf(r);
            common.time = String.valueOf(time);
            common.userId = UserSession.getUid();
        } catch (Throwable th) {

        }
        return common;
    }

    /**
     * Maps the telephony network type code to 0, 1 or 2, which getNetworkType turns into 2G, 3G
     * or 4G. Unknown codes count as 2.
     */
    private static int getNetworkTypeCategory(Context ctx) {
        switch (((TelephonyManager) ctx.getSystemService("phone")).getNetworkType()) {
            case 0:
                return 0;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 0;
            case 5:
                return 1;
            case 6:
                return 1;
            case 7:
                return 0;
            case 8:
                return 1;
            case 9:
                return 1;
            case 10:
                return 1;
            case 11:
                return 0;
            case 12:
                return 1;
            case 13:
                return 2;
            case 14:
                return 1;
            case 15:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Only a connected active network counts. A WIFI type name wins outright. A MOBILE link is
     * classed by getNetworkTypeCategory, and then any non-empty default proxy host replaces that
     * class with NET_TYPE_PROXY. A connected network with any other type name reports
     * NET_TYPE_NONE, the same as no connection.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            String typeName = activeNetInfo.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI")) {
                return NET_TYPE_WIFI;
            }
            if (typeName.equalsIgnoreCase("MOBILE")) {
                String proxyHost = Proxy.getDefaultHost();
                int retVal = NET_TYPE_2G;
                switch (getNetworkTypeCategory(context)) {
                    case 0:
                        retVal = NET_TYPE_2G;
                        break;
                    case 1:
                        retVal = NET_TYPE_3G;
                        break;
                    case 2:
                        retVal = NET_TYPE_4G;
                        break;
                    default:
                        retVal = NET_TYPE_2G;
                        break;
                }
                if (!(proxyHost == null || proxyHost.length() == 0)) {
                    return NET_TYPE_PROXY;
                }
                return retVal;
            }
        }
        return NET_TYPE_NONE;
    }

    /**
     * Treats 2G like no network: only proxy, 3G, 4G and wifi return true.
     */
    public static boolean isConnected(Context context) {
        int type = getNetworkType(context);
        if (type == NET_TYPE_NONE || type == NET_TYPE_2G) {
            return false;
        }
        return true;
    }

    public static boolean isWifi(Context context) {
        if (NET_TYPE_WIFI == getNetworkType(context)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike getNetworkType, this checks isAvailable rather than isConnected, so it reports
     * whether a connection is possible rather than whether one is established; a null context
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean z = false;
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo != null) {
                z = networkInfo.isAvailable();
            }
        }
        return z;
    }

    public static boolean isWifiAvailable(Context context) {
        boolean z = false;
        if (context != null) {
            // Type 1 is ConnectivityManager.TYPE_WIFI, so this asks about wifi even when wifi is
            // not the active network.
            NetworkInfo ni = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1);
            if (ni != null) {
                z = ni.isAvailable();
            }
        }
        return z;
    }

    public static boolean isMobileAvailable(Context context) {
        boolean z = false;
        if (context != null) {
            // Type 0 is ConnectivityManager.TYPE_MOBILE.
            NetworkInfo ni = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(0);
            if (ni != null) {
                z = ni.isAvailable();
            }
        }
        return z;
    }

    /**
     * Returns the ConnectivityManager type code of the active network, or -1 when there is no
     * context, no active network, or the network is not available.
     */
    public static int getActiveNetworkType(Context context) {
        if (context != null) {
            NetworkInfo ni = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (ni != null && ni.isAvailable()) {
                return ni.getType();
            }
        }
        return -1;
    }

    /**
     * Supplies the network query parameter; NET_TYPE_NONE and any unexpected code fall through to
     * "unkown".
     */
    public static String getNetworkTypeName(Context context) {
        String netType = "unkown";
        switch (getNetworkType(context)) {
            case NET_TYPE_PROXY:
                return "wap";
            case NET_TYPE_2G:
                return "2g";
            case NET_TYPE_3G:
                return "3g";
            case NET_TYPE_WIFI:
                return "wifi";
            case NET_TYPE_4G:
                return "4g";
            default:
                return netType;
        }
    }

    /**
     * Returns url unchanged for a null or empty map. Otherwise each entry with a non-empty name is
     * added as an encoded query parameter in the map's iteration order, and a null or empty value
     * is sent as empty. For example, {"a":"1","b":null} on "list" gives list?a=1&b=, with the
     * order depending on the map.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params != null && params.size() > 0) {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            for (String name : params.keySet()) {
                if (!TextUtils.isEmpty(name)) {
                    String value = params.get(name);
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    uri.appendQueryParameter(name, value);
                }
            }
            url = uri.toString();
        }
        return url;
    }

    /**
     * Holder filled by collectCommonParams; any field left unset stays null and is later written
     * as the text "null" by buildQueryString.
     */
    public static class CommonParams {
        public String deviceId;
        public String network;
        public String rand;
        public String time;
        public String userId;
        public String version;
        public String versionCode;
    }
}
