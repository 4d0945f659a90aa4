/*
 * Maps integer component types to class names, creates those classes by reflection, and builds the
 * SDK's channel parameters. init and initAD fill one shared map from XML assets, or from built-in
 * defaults when an asset is empty. initComponent then looks up a type and calls that class's
 * Activity constructor, so the matching init call must come first. getSDKChannelConfigData merges
 * developer properties with one channel source, picked in this order: the HumeSDK channel string,
 * then an encrypted channel entry inside the APK, then the channel_config.properties asset.
 */
package com.aldano.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.bytedance.hume.readapk.HumeSDK;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.AldaNoSDKParams;
import com.aldano.sdk.model.IBaseModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ComponentFactory {
    /**
     * Both loaders write into this one map, so a type found in both configs keeps the class name
     * from whichever loader ran last.
     */
    private Map<Integer, String> supportComponents;
    private static ComponentFactory instance;
    /**
     * AES key that getChannelFromApk uses to decrypt the channel lines stored in the APK.
     */
    private static String pri_key="REPLACE_WITH_KEY";

    private ComponentFactory() {
        supportComponents = new HashMap<>();
    }

    public static ComponentFactory getInstance() {
        // Creates the single instance on first call, and every later call returns that same
        // instance.
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    public void init(Context ctx) {
        loadComponentInfo(ctx);
    }

    public void initAD(Context ctx) {
        loadComponentInfoAD(ctx);
    }

    public IBaseModel initComponent(int componentType) {
        try {
            // An unsupported type is only logged. getComponentName then returns null, the name
            // check fails, and the method returns null.
            if (!isSupportComponent(componentType)) {
                LogUtil.e("The config of the AldaNoSDK is not support plugin type:" + componentType);
            }
            String componentName = getComponentName(componentType);
            LogUtil.i(" initComponent ComponentName:"+componentName);
            if (!TextUtils.isEmpty(componentName)) {
                Class clazz = Class.forName(componentName);
                Constructor con = clazz.getDeclaredConstructor(Activity.class);
                // The class needs a constructor that takes an Activity. getContext() is passed as
                // that argument, so if it is not an Activity, newInstance throws, the exception is
                // logged and the method returns null.
                return (IBaseModel) con.newInstance(AldaNoGameSDK.getInstance().getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("", e);
        }
        return null;
    }

    private boolean isSupportComponent(int componentType) {
        return supportComponents.containsKey(componentType);
    }

    private String getComponentName(int componentType) {
        if (supportComponents.containsKey(componentType)) {
            return supportComponents.get(componentType);
        }
        return null;
    }

    /**
     *
     *  The Aldano's plugin_config
     * @param ctx
     */
    private void loadComponentInfo(Context ctx) {
        // If the asset is missing or empty, only the default user and pay classes are registered.
        String str = SDKTools.getAssetConfigs(ctx,"plugin_config.xml");
        LogUtil.e("加载插件模块  The plugin Str:" + str);
        if (TextUtils.isEmpty(str)) {
            loadDefaultComponentInfo();
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(str));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // Attributes are read by position, not by name: the first is the class name
                    // and the second is the type number. So <plugin class="x.Y" type="1"/> maps 1
                    // to x.Y. A non-numeric type throws NumberFormatException, which the catch
                    // below does not cover, so it propagates out of init.
                    String clazz = parser.getAttributeValue(0);
                    String type = parser.getAttributeValue(1);
                    supportComponents.put(Integer.parseInt(type), clazz);
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse error, entries added before the error stay in the map.
            LogUtil.e("", e);
        }
    }
    /**
     *
     *  The Aldano's nj_ad_config
     * @param ctx
     */
    private void loadComponentInfoAD(Context ctx) {
        // Uses the same format as loadComponentInfo. If this asset is empty, only TYPE_AD is
        // registered, with the default AD class.
        String str = SDKTools.getAssetConfigs(ctx,"nj_ad_config.xml");
        LogUtil.e("加载插件AD模块  The plugin Str:" + str);
        if (TextUtils.isEmpty(str)) {
            loadDefaultComponentInfoAD();
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(str));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    String clazz = parser.getAttributeValue(0);
                    String type = parser.getAttributeValue(1);
                    supportComponents.put(Integer.parseInt(type), clazz);
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            LogUtil.e("", e);
        }
    }

    private void loadDefaultComponentInfo() {
        supportComponents.put(AldaNoGameSDK.TYPE_USER, "com.aldano.sdk.p.DefaultUserModel");
        supportComponents.put(AldaNoGameSDK.TYPE_PAY, "com.aldano.sdk.p.DefaultPayModel");
    }

    private void loadDefaultComponentInfoAD() {
        supportComponents.put(AldaNoGameSDK.TYPE_AD, "com.aldano.sdk.ad.ADModule");
    }

    /**
     *
     *  The channel_config
     * @param application
     * @return
     */
    public AldaNoSDKParams getSDKChannelConfigData(Context application) {
        Map<String, String> map = new HashMap();
        Map<String, String> devConfigs = SDKTools.getAssetPropConfig(application,"developer_config.properties");
        Map<String, String> appConfigs = SDKTools.getAssetPropConfig(application,"channel_config.properties");
        Map<String, String> appConfig = getChannelFromApk(application);

        Map<String, String> toutiaoMap = new HashMap<>();
        // The channel string must be "channelId_subChannelId" with two integers; for example,
        // "12_3" gives nj_channel_id=12 and nj_subchannel=3. Both numbers are parsed before
        // anything is stored, so a bad part leaves toutiaoMap empty instead of half-filled.
        String channelStr = HumeSDK.getChannel(application);
        LogUtil.i("头条分包SDK获取的渠道channelStr = " + channelStr);
        if (!TextUtils.isEmpty(channelStr)) {
            String[] channelIds = channelStr.split("_");
            if (channelIds != null && channelIds.length == 2) {
                int channelId = 0;
                int subChannelId = 0;
                try {
                    channelId = Integer.parseInt(channelIds[0]);
                    subChannelId = Integer.parseInt(channelIds[1]);
                    LogUtil.i("channelId = "+channelId+"  subChannelId = "+subChannelId);
                    toutiaoMap.put("nj_channel_id", channelIds[0]);
                    toutiaoMap.put("nj_subchannel", channelIds[1]);
                } catch (NumberFormatException exception) {
                    LogUtil.i("头条渠道规则有误   exception = " + exception.toString());
                }
            }
        }
        // config
        if (devConfigs != null) {
            // Developer settings go in first, so the channel values added next override any keys
            // they share.
            map.putAll(devConfigs);
        }
        // -->channel
        if (toutiaoMap.size() == 2) {
            map.putAll(toutiaoMap);
        }
        else if (appConfig != null && appConfig.size() == 4) {
            map.putAll(appConfig);
        } else if (appConfigs != null) {
            map.putAll(appConfigs);
        }

        return new AldaNoSDKParams(map);
    }

    private static Map<String, String> getChannelFromApk(Context context) {
        // Opens the installed APK as a zip and reads the first entry whose name starts with
        // META-INF/channel_config.properties. Each line is Base64 AES text that decrypts to
        // "k=v;k=v" pairs, so "a=1;b=2" yields {a=1, b=2}. Pairs without exactly one '=' are
        // dropped. Any failure returns whatever was collected so far, which may be an empty map.
        Map<String, String> params = new HashMap<>();
        // 从APK中读取渠道号
        String channelName = "META-INF/channel_config.properties";

        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                if (entry.getName().startsWith(channelName)) {
                    LogUtil.e("channel_config.properties 文件存在");
                    // getSize returns -1 when the size is unknown, and an unknown or zero size
                    // skips reading. The break below still stops the search at this first match
                    // either way.
                    if (entry.getSize() > 0) {
                        BufferedReader buf = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));
                        String str = "";
                        while ((str = buf.readLine()) != null) {
                            LogUtil.e("channel_config.properties   : " + str);
                            String decryptString = aesDecrypt(str, pri_key);
                            if (!TextUtils.isEmpty(decryptString)) {
                                String[] allInfoStr = decryptString.split(";");
                                for (String allInfo : allInfoStr) {
                                    LogUtil.e("channel_config.properties   参数 : " + allInfo);
                                    String[] keyValue = allInfo.split("=");
                                    if (keyValue.length == 2) {
                                        params.put(keyValue[0], keyValue[1]);
                                    }
                                }
                            }
                        }
                        buf.close();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }
    public static String aesDecrypt(String str, String key) {
        try {
            // Same as CommonUtils.aesDecrypt except for the padding name. It logs the decoded
            // length and returns null on any failure; the key bytes must be 16, 24 or 32 long.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] base64bytes = Base64.decode(str);
            LogUtil.e(" Base64 :" + base64bytes.length);
            byte[] bt = cipher.doFinal(base64bytes);
            return new String(bt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
