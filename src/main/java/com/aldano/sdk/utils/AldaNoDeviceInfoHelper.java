/*
 * Collects identifiers and environment details of the device and host app into one NJDeviceInfo
 * held by a lazily created singleton. initDeviceInfo must run first, because it creates
 * sDeviceInfo, which the OAID callback, getMid and getEventLogId dereference. Each identifier
 * (Android ID, IMEI per slot, OAID, mid, event-log id) is read first from shared preferences under
 * its key constant and queried from the system only when that cache is empty; a valid result is
 * written back so later calls reuse it. getMid and getEventLogId fall back through these
 * identifiers to a random UUID and persist the value they chose.
 */
package com.aldano.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.aldano.sdk.AldaNoGameSDK;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 封装获取设备的信息
 */
public class AldaNoDeviceInfoHelper {

    /**
     * The one instance handed out by getInstance, created on the first request.
     */
    private static AldaNoDeviceInfoHelper sDeviceInfoHelper;
    /**
     * Preference keys for the cached identifiers; changing a key's text makes existing installs
     * miss their cache, so mid and the event-log id may be regenerated as a different UUID.
     */
    public static final String ANDROID_ID = "NJ_ANDROID_ID";
    public static final String IMEI1 = "NJ_IMEI1";
    public static final String IMEI2 = "NJ_IMEI2";
    public static final String OAID = "NJ_OAID";
    public static final String MID = "NJ_MID";
    public static final String EVENT_LOG_ID = "NJ_EVENT_LOG_ID";
    /**
     * Null until initDeviceInfo runs; each call to it replaces the object with a fresh one.
     */
    public NJDeviceInfo sDeviceInfo;

    public static AldaNoDeviceInfoHelper getInstance() {
        if (sDeviceInfoHelper == null) {
            sDeviceInfoHelper = new AldaNoDeviceInfoHelper();
        }
        return sDeviceInfoHelper;
    }

    private AldaNoDeviceInfoHelper() {

    }

    /**
     * Returns the cached value when present, so Settings.Secure is queried only while nothing
     * valid has been stored.
     */
    private static String getAndroidId() {
        // ANDROID_ID 在设备首次启动时，由系统随机生成的一个 64bit 的数字，用16进制字符串表示的
        String androidId = AldaNoSharedPUtils.getString(AldaNoGameSDK.getInstance().getApplication(), ANDROID_ID, "");
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        androidId = Settings.Secure.getString(AldaNoGameSDK.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Placeholder results (empty, the literal text "null" or "unknown", or sixteen zeros) come
        // back as empty and are not cached, so the next call queries the system again.
        if (TextUtils.isEmpty(androidId) || TextUtils.equals("null", androidId) || TextUtils.equals("0000000000000000", androidId) || TextUtils.equals("unknown", androidId)) {
            androidId = "";
        } else {
            AldaNoSharedPUtils.putString(AldaNoGameSDK.getInstance().getApplication(), ANDROID_ID, androidId);
        }

        return androidId;
    }

    /**
     * 设备型号
     *
     * @return
     */
    private String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Calls the named int-argument method on the TelephonyManager's runtime class by reflection,
     * for example a getter with a slot index; a null result becomes an empty string, and any
     * reflection failure is thrown to the caller.
     */
    private static String getDoubleImei(TelephonyManager telephony, String methodName, int index)
            throws Exception {
        String imeiDoubleSim;
        Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
        Method telephonyClassMethod = telephonyClass.getMethod(methodName, int.class);
        Object result = telephonyClassMethod.invoke(telephony, index);
        if (result != null) {
            imeiDoubleSim = result.toString();
        } else {
            imeiDoubleSim = "";
        }
        LogUtil.e("打印获取IMEI：" + imeiDoubleSim);
        return imeiDoubleSim;
    }

    /**
     * 获取IMEI
     *
     * @return
     */
    public static String getIMEI(int slotId) {

        // Slot 0 uses the IMEI1 key; every other slot index, not just 1, shares the IMEI2 key.
        String imei = "";
        if (slotId == 0) {
            imei = AldaNoSharedPUtils.getString(AldaNoGameSDK.getInstance().getApplication(), IMEI1, "");
        } else {
            imei = AldaNoSharedPUtils.getString(AldaNoGameSDK.getInstance().getApplication(), IMEI2, "");
        }

        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // Above API 28 a cache miss returns the empty string without touching TelephonyManager;
        // the system query only runs on API 28 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return imei;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AldaNoGameSDK.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> telephonyClass = telephonyManager.getClass();
            // If getImei(int) is missing, the call is refused for lack of permission, or the
            // result is not a String, the exception is swallowed and imei keeps the empty value
            // read from the cache.
            Method getImeiMethod = telephonyClass.getMethod("getImei", int.class);
            imei = (String) getImeiMethod.invoke(telephonyManager, slotId);
            // Placeholders (empty, "null", "unknown" or fifteen zeros) are cleared and not cached.
            if (TextUtils.isEmpty(imei) || TextUtils.equals("null", imei) || TextUtils.equals("000000000000000", imei) ||
                    TextUtils.equals("unknown", imei)) {
                LogUtil.e(" getIMEI: " + imei);
                imei = "";
            } else {
                if (slotId == 0) {
                    AldaNoSharedPUtils.putString(AldaNoGameSDK.getInstance().getApplication(), IMEI1, imei);
                } else {
                    AldaNoSharedPUtils.putString(AldaNoGameSDK.getInstance().getApplication(), IMEI2, imei);
                }
            }
        } catch (Exception e) {

        }
        return imei;
    }

    /**
     * 获取OAID
     */
    private void getOaid() {
        // A cached OAID is copied into sDeviceInfo at once; otherwise the value only arrives
        // through OnSupport, and sDeviceInfo.oaid keeps its initial empty string until that
        // callback runs.
        String oaid = AldaNoSharedPUtils.getString(AldaNoGameSDK.getInstance().getApplication(), OAID, "");
        if (!TextUtils.isEmpty(oaid)) {
            sDeviceInfo.oaid = oaid;
            return;
        }
        long startTime;
        // Assigned once, so the anonymous listener can capture it and log the elapsed
        // milliseconds.
        startTime = System.currentTimeMillis();
        try {
            MdidSdkHelper.InitSdk(AldaNoGameSDK.getInstance().getApplication(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // A null supplier leaves oaid untouched; a rejected value (empty, "null",
                    // "unknown" or the all-zero UUID form) clears it and is not cached.
                    if (idSupplier != null) {
                        // 国内厂商从这里获取OAID
                        String oaid = idSupplier.getOAID();
                        LogUtil.i("官包OAID SDK初始化  idSupplier=" + oaid + " 获取消耗的时间：" + (System.currentTimeMillis() - startTime));
                        if (TextUtils.isEmpty(oaid) || TextUtils.equals("null", oaid) || TextUtils.equals("00000000-0000-0000-0000-000000000000", oaid) ||
                                TextUtils.equals("unknown", oaid)) {
                            sDeviceInfo.oaid = "";
                        } else {
                            AldaNoSharedPUtils.putString(AldaNoGameSDK.getInstance().getApplication(), OAID, oaid);
                            sDeviceInfo.oaid = oaid;
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failed InitSdk caches nothing, so the next initDeviceInfo tries again.
            e.printStackTrace();
            sDeviceInfo.oaid = "";
            LogUtil.i("获取官包OAID  失败 ：" + e.toString());
        }
    }

    /**
     * 获取运营商
     */
    private String getOperatorType() {
        TelephonyManager telephonyManager = (TelephonyManager) AldaNoGameSDK.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator returns MCC+MNC digits; each listed code maps to a fixed operator
        // label, and any other value, including the empty string returned when not registered,
        // yields the no-service label.
        String networkOperator = telephonyManager.getNetworkOperator();
        if ("46001".equals(networkOperator) || "46006".equals(networkOperator) || "46009".equals(networkOperator)) {
            return "中国联通CUCC";
        } else if ("46000".equals(networkOperator) || "46002".equals(networkOperator) || "46004".equals(networkOperator) || "46007".equals(networkOperator)) {
            return "中国移动CMCC";
        } else if ("46003".equals(networkOperator) || "46005".equals(networkOperator) || "46011".equals(networkOperator)) {
            return "中国电信CTCC";
        } else if ("46020".equals(networkOperator)) {
            return "中国铁通";
        } else {
            return "暂无服务";
        }

    }

    private String getScreenPx() {
        DisplayMetrics dm = AldaNoGameSDK.getInstance().getApplication().getResources().getDisplayMetrics();
        // Width and height in pixels for the current configuration; for example 1080 and 2340 give
        // "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * Reads the host app's label, package, version name and code; if the lookup throws, the fields
     * not yet set keep their defaults (empty strings, versionCode 0) and only the stack trace is
     * printed.
     */
    private void setAppInfo(NJDeviceInfo deviceInfo) {
        PackageManager pm = AldaNoGameSDK.getInstance().getApplication().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(AldaNoGameSDK.getInstance().getApplication().getPackageName(), 0);
            deviceInfo.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            deviceInfo.packageName = packageInfo.packageName;
            deviceInfo.versionName = packageInfo.versionName;
            deviceInfo.versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns "none" when no active network is connected, and also for connected transports other
     * than Wi-Fi and mobile, such as Ethernet.
     */
    public String getNetWorkState() {

        String netState = "none";
        ConnectivityManager connectivityManager = (ConnectivityManager) AldaNoGameSDK.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netState = "wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netState = networkInfo.getSubtypeName();

                // Listed subtypes map to a generation label, for example NETWORK_TYPE_LTE gives
                // "4G" and HSPA+ gives "3G"; newer subtypes such as NR are not listed and reach
                // the default branch.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: // GPRS
                        netState = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE
                        netState = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA
                        netState = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO
                        netState = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // EVDO
                        netState = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // HSDPA
                        netState = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xRTT
                        netState = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // HSUPA
                        netState = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // EVDO
                        netState = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: // LTE
                        netState = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD: // EHRPD
                        netState = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA
                        netState = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS: // UMTS
                        netState = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN: //iDen
                        netState = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP: // HSPA+
                        netState = "3G";
                        break;
                    default:
                        // Unlisted subtypes report the raw subtype name unless it is one of the
                        // three named 3G standards, compared ignoring case: "wcdma" becomes "3G",
                        // an unknown name is returned unchanged.
                        netState = networkInfo.getSubtypeName();
                        // 中國移动 联通 电信 三种3G制式
                        if (netState.equalsIgnoreCase("TD-SCDMA") || netState.equalsIgnoreCase("WCDMA") || netState.equalsIgnoreCase("CDMA2000")) {
                            netState = "3G";
                        }
                        break;
                }
            }
        }
        return netState;

    }

    /**
     * 初始化 设备信息
     */
    public void initDeviceInfo() {
        // getOaid starts first, but its result can only come through the callback; the other
        // fields are filled synchronously below.
        sDeviceInfo = new NJDeviceInfo();
        getOaid();
        sDeviceInfo.deviceName = getDeviceName();
        sDeviceInfo.deviceOsVer = "Android " + Build.VERSION.RELEASE;
        sDeviceInfo.androidId = getAndroidId();
        sDeviceInfo.screenpx = getScreenPx();
        sDeviceInfo.nettype = getNetWorkState();
        sDeviceInfo.net_market = getOperatorType();
        setAppInfo(sDeviceInfo);
    }

    /**
     * 获取mid
     *
     * @return
     */
    public String getMid() {
        // On a cache miss takes the first non-empty of Android ID, slot-0 IMEI, the OAID currently
        // in sDeviceInfo and a random UUID. sDeviceInfo must exist when the first two are empty.
        String mid = AldaNoSharedPUtils.getString(AldaNoGameSDK.getInstance().getApplication(), MID, "");
        LogUtil.e("getMid: " + mid);
        if (!TextUtils.isEmpty(mid)) {
            return mid;
        }
        if (TextUtils.isEmpty(mid)) {
            mid = getAndroidId();
            LogUtil.e("mid= getAndroidId: " + mid);
        }
        if (TextUtils.isEmpty(mid)) {
            mid = getIMEI(0);
            LogUtil.e("mid= getIMEI: " + mid);
        }
        if (TextUtils.isEmpty(mid)) {
            // Reads whatever the OAID callback has stored so far; if it has not run yet this is
            // empty and a UUID is used.
            mid = sDeviceInfo.oaid;
            LogUtil.e("mid= OAID: " + mid);
        }

        if (TextUtils.isEmpty(mid)) {
            mid = UUID.randomUUID().toString();
            LogUtil.e(" mid= UUID: " + mid);
        }
        // The chosen value, even a random UUID, is persisted, so later calls return it from the
        // cache while the preference survives.
        AldaNoSharedPUtils.putString(AldaNoGameSDK.getInstance().getApplication(), MID, mid);
        return mid;
    }

    /**
     * 获取埋点id
     *
     * @return
     */
    public String getEventLogId() {
        // Same cached chain as getMid minus the IMEI step (Android ID, then OAID, then UUID), so
        // on a device where only IMEI is available mid is the IMEI while this id becomes a UUID.
        String eventLogId = AldaNoSharedPUtils.getString(AldaNoGameSDK.getInstance().getApplication(), EVENT_LOG_ID, "");
        LogUtil.e("getEventLogId: " + eventLogId);
        if (!TextUtils.isEmpty(eventLogId)) {
            return eventLogId;
        }
        if (TextUtils.isEmpty(eventLogId)) {
            eventLogId = getAndroidId();
            LogUtil.e("EventLogId= getAndroidId: " + eventLogId);
        }
        if (TextUtils.isEmpty(eventLogId)) {
            eventLogId = sDeviceInfo.oaid;
            LogUtil.e("EventLogId= OAID: " + eventLogId);
        }

        if (TextUtils.isEmpty(eventLogId)) {
            eventLogId = UUID.randomUUID().toString();
            LogUtil.e(" mid= UUID: " + eventLogId);
        }
        AldaNoSharedPUtils.putString(AldaNoGameSDK.getInstance().getApplication(), EVENT_LOG_ID, eventLogId);
        return eventLogId;
    }

    /**
     * Inner, non-static holder, so each instance belongs to a helper; the helper writes its
     * private fields directly, bypassing the setters.
     */
    public class NJDeviceInfo {
        private String deviceName = "";
        private String deviceOsVer = "";
        private String androidId = "";
        private String imei = "";
        private String imei2 = "";
        private String oaid = "";
        private String screenpx = "";
        private String appName = "";
        private String packageName = "";
        private String versionName = "";
        /**
         * versionCode stays 0 and nettype and net_market stay null until initDeviceInfo fills
         * them, unlike the string fields set to empty.
         */
        private int versionCode;
        private String nettype;
        private String net_market;
        private String device_id = "";

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getAndroidId() {
            return androidId;
        }

        public String getAppName() {
            return appName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceOsVer() {
            return deviceOsVer;
        }

        public String getImei() {
            return imei;
        }

        public String getImei2() {
            return imei2;
        }

        public String getNet_market() {
            return net_market;
        }

        public String getNettype() {
            return nettype;
        }

        public String getOaid() {
            return oaid;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getScreenpx() {
            return screenpx;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceOsVer(String deviceOsVer) {
            this.deviceOsVer = deviceOsVer;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setImei2(String imei2) {
            this.imei2 = imei2;
        }

        public void setNet_market(String net_market) {
            this.net_market = net_market;
        }

        public void setNettype(String nettype) {
            this.nettype = nettype;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setScreenpx(String screenpx) {
            this.screenpx = screenpx;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
