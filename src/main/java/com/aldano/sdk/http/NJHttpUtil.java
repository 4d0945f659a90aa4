/*
 * Sends the SDK's requests through one shared OkHttpClient. Most public entry points first check
 * for a network, then enrich the caller's map in place with user, device and SDK fields, replace
 * null values with empty strings and add a timestamp and authkey. They then send the map as a GET
 * query or a POST form and either enqueue it with an NJHttpRequestCallback or execute it on the
 * calling thread and return the body. The token and WX variants skip the enrichment and signing
 * and send the map as given. The trust manager delegates every check to the platform's default
 * one.
 */
package com.aldano.sdk.http;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;
import com.aldano.sdk.utils.AldaNoDeviceUtils;
import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.aldano.sdk.widget.LocalUserBuffer;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * app内部http请求
 */

public class NJHttpUtil {

    private OkHttpClient httpClient;

    /**
     * Only the connect timeout is set, to REQUEST_TIME_OUT seconds (20); read and write keep
     * OkHttp's defaults.
     */
    private NJHttpUtil() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(NJHttpConstant.REQUEST_TIME_OUT, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    private static NJHttpUtil httpUtil;

    /**
     * Created on the first call and reused after, so every request shares one client and its
     * connection pool.
     */
    public static NJHttpUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new NJHttpUtil();
        }
        return httpUtil;
    }

    public void httpGet(String url, Map map, NJHttpRequestCallback callback) {

        if (callback != null) {
            // With no network, onFail is called directly on the caller's thread rather than
            // through resultFail, so callbackOnUI has no effect for this case.
            if (!AldaNoDeviceUtils.isNetworkAvailable(AldaNoGameSDK.getInstance().getApplication())) {
                callback.onFail(NJHttpConstant.NOT_NETWORK, AldaNoResourceUtil.getStrValue(AldaNoGameSDK.getInstance().getApplication(), "nj_code_network_err"));
                return;
            }
        }
        // The caller's map is modified and returned, so it must be mutable; clearing nulls must
        // come before requestGet or requestPost, which call toString on every value.
        Map<String, Object> params = appendBaseParams(map);
        params = clearEmptyParam(params);
        params = sortMD5Sign(params);
        // Stored before enqueueing so the callback can read back exactly what was sent, including
        // the added timestamp and authkey.
        callback.setRequestParams(params);
        requestGet(url, params).enqueue(callback);
    }

    public void httpPost(String url, Map map, NJHttpRequestCallback callback) {

        if (!AldaNoDeviceUtils.isNetworkAvailable(AldaNoGameSDK.getInstance().getApplication())) {
            callback.onFail(NJHttpConstant.NOT_NETWORK, AldaNoResourceUtil.getStrValue(AldaNoGameSDK.getInstance().getApplication(), "nj_code_network_err"));
            return;
        }

        Map<String, Object> params = appendBaseParams(map);
        params = clearEmptyParam(params);
        params = sortMD5Sign(params);
        callback.setRequestParams(params);
        requestPost(url, params).enqueue(callback);
    }

    /**
     * Sends the map as given: no base fields, no null clearing and no timestamp or authkey, so a
     * null value fails in requestTokenPost's toString.
     */
    public void httpTokenPost(String url, Map map, NJHttpRequestCallback callback){

        if (!AldaNoDeviceUtils.isNetworkAvailable(AldaNoGameSDK.getInstance().getApplication())) {
            callback.onFail(NJHttpConstant.NOT_NETWORK, AldaNoResourceUtil.getStrValue(AldaNoGameSDK.getInstance().getApplication(), "nj_code_network_err"));
            return;
        }
        callback.setRequestParams(map);
        requestTokenPost(url, map).enqueue(callback);
    }

    /**
     * Also sends the map unchanged, only as a query string.
     */
    public void httpWxGet(String url, Map map, NJHttpRequestWXCallback callback) {
        if (callback != null) {
            if (!AldaNoDeviceUtils.isNetworkAvailable(AldaNoGameSDK.getInstance().getApplication())) {
                callback.onFail(NJHttpConstant.NOT_NETWORK, AldaNoResourceUtil.getStrValue(AldaNoGameSDK.getInstance().getApplication(), "nj_code_network_err"));
                return;
            }
        }
        requestGet(url, map).enqueue(callback);
    }

    /**
     * Blocks on execute until the reply arrives, so it belongs on a background thread; both no
     * network and an I/O error return "", which callers cannot tell apart from an empty body.
     */
    public String httpSynPost(String url, Map map) {
        if (!AldaNoDeviceUtils.isNetworkAvailable(AldaNoGameSDK.getInstance().getApplication())) {
            return "";
        }
        Map<String, Object> params = appendBaseParams(map);
        params = clearEmptyParam(params);
        params = sortMD5Sign(params);
        Call call = requestPost(url, params);
        try {
            String result = call.execute().body().string();
            LogUtil.d("http response："+ result);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String httpSynGet(String url, Map<String, Object> map) {
        if (!AldaNoDeviceUtils.isNetworkAvailable(AldaNoGameSDK.getInstance().getApplication())) {
            return "";
        }
        Map<String, Object> params = appendBaseParams(map);
        params = clearEmptyParam(params);
        params = sortMD5Sign(params);
        Call call = requestGet(url, params);
        try {
            String result = call.execute().body().string();
            LogUtil.d("http response："+ result);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private Call requestGet(String url, Map map) {

        LogUtil.e("http request:\n url:" + url);
        Set<Map.Entry> realSet =  map.entrySet();
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(url + "?");
        Iterator<Map.Entry> iterator = realSet.iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            sBuilder.append(key + "=" + URLEncoder.encode(value.toString()));
            if(iterator.hasNext()) {
                sBuilder.append("&");
            }
        }
        url = sBuilder.toString();
        Request request = new Request.Builder().url(url).build();
        return httpClient.newCall(request);
    }

    /**
     * Each value is turned into text with toString and added as a form field; a null value throws
     * here.
     */
    public Call requestPost(String url, Map map) {

        LogUtil.e("http request:\n url:" + url);
        FormBody.Builder builder = new FormBody.Builder();
        Set<Map.Entry> realSet = map.entrySet();
        for (Map.Entry entry : realSet) {
            builder.add((String) entry.getKey(), entry.getValue().toString());
        }
        FormBody body = builder.build();
        Request request = new Request.Builder().url(url).method("POST", body).build();
        return httpClient.newCall(request);
    }

    public Call requestTokenPost(String url, Map map){

        LogUtil.e("http request:\n url:" + url);
        FormBody.Builder builder = new FormBody.Builder();
        Set<Map.Entry> realSet = map.entrySet();
        for (Map.Entry entry : realSet) {
            builder.add((String) entry.getKey(), entry.getValue().toString());
        }
        FormBody body = builder.build();
        // The only difference from requestPost is the explicit form Content-Type header.
        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").method("POST", body).build();
        return httpClient.newCall(request);
    }

    /**
     * User fields are added only when user info exists and the field is non-empty, and device
     * fields only when sDeviceInfo is set. Channel and SDK fields are always put, which replaces
     * any caller value under the same key. Values such as pubkey or channel may be null, which is
     * why clearEmptyParam runs next.
     */
    public Map<String, Object> appendBaseParams(Map map) {
        if (LocalUserBuffer.getInstance().getUserInfo() != null && !TextUtils.isEmpty(LocalUserBuffer.getInstance().getUserInfo().getUid()))
            map.put("uid", LocalUserBuffer.getInstance().getUserInfo().getUid());
        if (LocalUserBuffer.getInstance().getUserInfo() != null && !TextUtils.isEmpty(LocalUserBuffer.getInstance().getUserInfo().getToken()))
            map.put("token", LocalUserBuffer.getInstance().getUserInfo().getToken());
        if (LocalUserBuffer.getInstance().getUserInfo() != null && !TextUtils.isEmpty(LocalUserBuffer.getInstance().getUserInfo().getTokentime()))
            map.put("tokentime", LocalUserBuffer.getInstance().getUserInfo().getTokentime());
        map.put("pubkey", AldaNoGameSDK.getInstance().getPubkey());
        if(AldaNoDeviceInfoHelper.getInstance().sDeviceInfo != null){
            map.put("mid", AldaNoDeviceInfoHelper.getInstance().getMid());
            map.put("androidid", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getAndroidId());
            map.put("imei", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getImei());
            map.put("imei2", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getImei2());
            map.put("oaid", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getOaid());
            map.put("screenpx", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getScreenpx());
            map.put("osver", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getDeviceOsVer());
            map.put("devicename", trimParam(AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getDeviceName()));
            map.put("nettype", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getNettype());
            map.put("net_market", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getNet_market());
            map.put("bundleid", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getPackageName());
            map.put("device_id", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getDevice_id());
        }

        map.put("channel", AldaNoGameSDK.getInstance().getChannelId());
        map.put("subchannel", AldaNoGameSDK.getInstance().getSubChannel());
        map.put("os", 1);
        map.put("sdkver", "4.0.0");
        // The default user agent is looked up again on every request.
        map.put("ua", WebSettings.getDefaultUserAgent(AldaNoGameSDK.getInstance().getContext()));
        map.put("deviceMarket", Build.MANUFACTURER);
        return map;
    }

    /**
     * Null and "" come back unchanged; any other value loses its leading and trailing whitespace.
     */
    public String trimParam(String value){
        if(value != null && !"".equals(value)){
            value = value.trim();
        }
        return value;
    }

    /**
     * Keys whose value is null are kept with "" instead of being removed. put on a key that is
     * already present only replaces its value.
     */
    public Map<String, Object> clearEmptyParam(Map<String, Object> params) {
        Set<Map.Entry<String, Object>> set = params.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                params.put(key, "");
            }
        }
        return params;
    }

    /**
     * No sorting or hashing happens here. It puts the current time in milliseconds as timestamp,
     * and the same string is passed to getAuthKey, so authkey and timestamp always come from one
     * moment. authkey is added only when a secret key is configured.
     */
    public Map<String, Object> sortMD5Sign(Map map) {
        String time = System.currentTimeMillis() + "";
        if (!TextUtils.isEmpty(AldaNoGameSDK.getInstance().getSecKey()))
            map.put("authkey", CommonUtils.getAuthKey(time));
        map.put("timestamp", time);
        return map;
    }

    /**
     * Used only by httpInitPost; it checks pubkey instead of the secret key and derives authkey
     * with getInitEncryptKey.
     */
    public Map<String, Object> initSortMD5Sign(Map map) {
        String time = System.currentTimeMillis() + "";
        if (!TextUtils.isEmpty(AldaNoGameSDK.getInstance().getPubkey()))
            map.put("authkey", CommonUtils.getInitEncryptKey(time));
        map.put("timestamp", time);
        return map;
    }

    /**
     * Same pipeline as httpPost except the init signing step.
     */
    public void httpInitPost(String url, Map map, NJHttpRequestCallback callback) {

        if (!AldaNoDeviceUtils.isNetworkAvailable(AldaNoGameSDK.getInstance().getApplication())) {
            callback.onFail(NJHttpConstant.NOT_NETWORK, AldaNoResourceUtil.getStrValue(AldaNoGameSDK.getInstance().getApplication(), "nj_code_network_err"));
            return;
        }

        Map<String, Object> params = appendBaseParams(map);
        params = clearEmptyParam(params);
        params = initSortMD5Sign(params);
        callback.setRequestParams(params);
        requestPost(url, params).enqueue(callback);
    }

    public void httpStatisticsPost(String url, Map map, NJHttpRequestCallback callback) {

        if (!AldaNoDeviceUtils.isNetworkAvailable(AldaNoGameSDK.getInstance().getApplication())) {
            callback.onFail(NJHttpConstant.NOT_NETWORK, AldaNoResourceUtil.getStrValue(AldaNoGameSDK.getInstance().getApplication(), "nj_code_network_err"));
            return;
        }

        Map<String, Object> params = appendBaseParams(map);
        params = clearEmptyParam(params);
        params = sortMD5Sign(params);
        callback.setRequestParams(params);
        requestPost(url, params).enqueue(callback);
    }

    /**
     * A null KeyStore makes the factory use the system's default trusted certificates; the first
     * X509TrustManager found is returned. Any setup error, or none being found, surfaces as a
     * CertificateException.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * Each check builds a fresh platform trust manager and passes the chain to it, so its accept
     * or reject result is the platform's; getAcceptedIssuers returns an empty array if none can be
     * built.
     */
    public static X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    };
}
