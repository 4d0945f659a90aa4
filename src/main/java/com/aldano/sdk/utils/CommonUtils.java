/*
 * Static helpers shared across the SDK. They build a pay-result JSON string, run AES/ECB with
 * Base64 for parameter text, and derive MD5-based keys and tokens from the SDK's public and secret
 * keys and the device mid. Others convert screen metrics, compress bitmaps, write bytes to
 * external storage and throttle clicks. The key getters read the AldaNoGameSDK instance at call
 * time, so their results depend on what it holds then. The only mutable state is lastClickTime,
 * which every isNotClickable caller shares.
 */
package com.aldano.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.aldano.sdk.AldaNoGameSDK;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class CommonUtils {
    /**
     * Time in milliseconds of the last click that was allowed. It is static, so one value is
     * shared by every button. It starts at 0, so the first interval is huge and the first click is
     * always allowed.
     */
    private static long lastClickTime;

    /**
     * Builds the JSON text by hand, and JSONObject.quote escapes each value and adds its quotes.
     * Example: ("A1", "ok") gives {"order_no":"A1","mesage":"ok"}, keys spelled exactly as written
     * here.
     */
    public static String payResultJson(String orderId, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"order_no\"");
        builder.append(":");
        builder.append(JSONObject.quote(orderId));
        builder.append(",");

        builder.append("\"mesage\"");
        builder.append(":");
        builder.append(JSONObject.quote(msg));

        builder.append("}");
        return builder.toString();
    }

    /**
     * Base64-decodes str, then AES-decrypts it in ECB mode using the raw bytes of key in the
     * platform charset. Those bytes must be 16, 24 or 32 long for AES. A bad key, bad Base64 or
     * bad padding prints a stack trace and returns null, so callers must check for null.
     */
    public static String aesDecrypt(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] base64bytes = Base64.decode(str);

            byte[] bt = cipher.doFinal(base64bytes);
            return new String(bt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String aesEncrypt(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] bt = cipher.doFinal(str.getBytes());
            byte[] base64bytes = Base64.encode(bt);
            // Every '+' in the Base64 output becomes "=jia=", so "ab+c" turns into "ab=jia=c". A
            // receiver has to turn it back into '+' before Base64-decoding.
            return new String(base64bytes).replace("+", "=jia=");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void addUnderLine(TextView textView) {
        // setFlags replaces the whole flag set, which also clears anti-aliasing, so the next line
        // turns it back on.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    public static void removeUnderLine(TextView textView) {
        // Setting the flags to 0 drops the underline and every other flag, so anti-aliasing has to
        // be enabled again.
        textView.getPaint().setFlags(0);
        textView.getPaint().setAntiAlias(true);
    }

    public static String getParamsEncryptKey() {
        String key = AldaNoGameSDK.getInstance().getSecKey();
        return key;
    }

    public static String getParamsPubKey() {
        String key = AldaNoGameSDK.getInstance().getPubkey();
        return key;
    }

    public static String getInitEncryptKey(String str) {
        // Mixes the caller's string with the public key and the device mid, so the result differs
        // from device to device.
        String key = str + AldaNoGameSDK.getInstance().getPubkey() + AldaNoDeviceInfoHelper.getInstance().getMid();
        return MD5.md5(key);
    }

    public static String getInitDecryptKey(String str) {
        String key = str + AldaNoGameSDK.getInstance().getPubkey();
        // Keeps the 16 characters at indexes 5 to 20 before hashing. The combined string must be
        // at least 21 characters long, or substring throws StringIndexOutOfBoundsException, which
        // nothing here catches.
        key = key.substring(5, 21);
        LogUtil.i("getInitDecryptKey");
        return MD5.md5(key);
    }

    public static String getAuthKey(String str) {
        // Same pattern as getInitEncryptKey, but uses the secret key instead of the public one.
        String key = MD5.md5(str + AldaNoGameSDK.getInstance().getSecKey() + AldaNoDeviceInfoHelper.getInstance().getMid());
        return key;
    }

    public static String getAuthEventLogKey(String str) {
        String key = MD5.md5(str + AldaNoGameSDK.getInstance().getPubkey());
        return key;
    }

    public static String getToken(String mid, String gameId, String osVer, String imei, String salt) {
        // Hashes twice: first MD5(gameId + osVer + imei + mid), with mid last even though it is
        // the first parameter, then MD5 of that result plus salt. Changing the concatenation order
        // changes every token.
        String str = gameId + osVer + imei + mid;
        String result = MD5.md5(str);
        str = result + salt;
        result = MD5.md5(str);
        return result;
    }

    public static float phoneDensity(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.density;
    }

    public static float px2dip(Context ctx, float px) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();

        LogUtil.d("density=" + dm.density + ",densityDpi=" + dm.densityDpi + ",scaledDensity=" + dm.scaledDensity);
        // Divides pixels by density; for example, 75 px at density 2.5 gives 30 dp.
        return px / dm.density;
    }

    public static void createFileWithByte(byte[] bytes, String fileName) {
        File file = null;
        // Files go into an AldaNoSDK folder at the root of external storage. A single mkdir is
        // enough because the storage root already exists.
        File rootdir = new File(Environment.getExternalStorageDirectory(), "AldaNoSDK/");
        if (!rootdir.exists())
            rootdir.mkdir();

        // 在指定的文件夹中创建文件
        file = new File(rootdir, fileName);

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // An existing file with the same name is deleted and recreated, so its old contents
            // are replaced. Errors are only printed, so the caller cannot tell whether the write
            // succeeded.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);

            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public static byte[] bitmap2Bytes(Bitmap bm, boolean needrecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so this first pass is compressed only
        // once. If it is over 32 KB, the loop re-encodes as JPEG at quality 100, 90, and so on
        // down to 20, stopping as soon as the result is at most 32768 bytes. After the quality-20
        // pass, options reaches 10 and the loop ends, so the result can still be larger than 32
        // KB.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length > 32 * 1024 && options != 10) { // 压缩后图片大于32kb时继续压缩
            baos.reset();// 重置baos即清空baos
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;

        }
        return baos.toByteArray();
    }

    public static int getStatusBarHeight(Activity activity) {

        Class<?> dimenClass = null;

        Object dimen = null;

        Field field = null;

        int resourceId = 0, statusBarHeight = 0;

        try {

            // Finds the resource id of status_bar_height through reflection on the internal
            // R$dimen class, then converts it to pixels with this activity's resources. If any
            // reflective step fails, the result stays 0.
            dimenClass = Class.forName("com.android.internal.R$dimen");

            dimen = dimenClass.newInstance();

            field = dimenClass.getField("status_bar_height");

            resourceId = (Integer) field.get(dimen);

            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {

            e.printStackTrace();

        }
        return statusBarHeight;
    }

    public static int getStatusBarHeight2(Activity activity) {
        int statusBarHeight = 0;
        try {
            final Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            final Object object = clazz.newInstance();
            final int height = (Integer) clazz.getField("status_bar_height").get(object);
            statusBarHeight = activity.getResources().getDimensionPixelSize(height);

            // Same lookup, but the result is converted to dp and truncated; for example, 75 px at
            // density 3 returns 25.
            statusBarHeight = (int) px2dip(activity, statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    // 获取手机分辨率
    public static int getWindowWH(Context context, int type) {
        WindowManager windowManager;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Returns the default display's width for type 1 and its height for type 2, both in
        // pixels. Any other type returns 0.
        switch (type) {
            case 1:
                return screenWidth;
            case 2:
                return screenHeight;
            default:
                return 0;
        }
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        LogUtil.i("dip2px   scale =  " + scale);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5, which becomes 5 instead of 4.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * @param @param  time 防止按钮连续点击，出现跳转错误，点击中间间隔时长
     * @param @return true 时间太短，不允许点击，否则允许点击
     * @return boolean
     */
    public static boolean isNotClickable(int time) {
        // Returns true, meaning blocked, when the last allowed click was less than time ms ago.
        // Only allowed clicks update lastClickTime, so a burst of taps is measured from the first
        // accepted one. Example with time 500: a click is accepted at 1000, a call at 1300 is
        // blocked, and a call at 1600 is allowed and stores 1600. An interval of 0 or less, such
        // as two calls in the same millisecond, counts as allowed.
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        if (0 < interval && interval < time) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

}
