/*
 * Decides whether a forced APK upgrade applies and opens the system install or uninstall screens
 * through intents. compareAPKVersionCode compares the offered version with the installed
 * versionCode read by getCurrentVersionCode, while installApk and uninstallApk each start an
 * activity from the given context.
 */
package com.aldano.sdk.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.aldano.sdk.model.Upgrade;
import com.aldano.sdk.utils.DotUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;

import java.io.File;

/**
 * 默认的APK安装类
 *
 */
public class DefaultPackageInstaller {

    private DefaultPackageInstaller() {
    }

    /**
     * 比较版本号，判断是否需要更新
     *
     */
    public static boolean compareAPKVersionCode(Context context, Upgrade upgrade) {
        // A version code of -1 means no upgrade; otherwise true needs both a newer version and
        // force_update equal to 1, e.g. offered 12 over installed 10 gives true only when
        // force_update is 1.
        if (upgrade.getVersion_code() == -1) {
            return false;
        } else if (upgrade.getVersion_code() > getCurrentVersionCode(context) &&1 == upgrade.getForce_update()) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前APP的VersionCode
     *
     */
    private static int getCurrentVersionCode(Context context) {
        // Any failure, or a null PackageInfo, yields 0, so any positive offered version counts as
        // newer.
        int result = 0;
        try {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                return (packageInfo == null) ? 0 : packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return result;
        } catch (Throwable e) {
            return result;
        }
    }


    /**
     * 安装APK
     */
    public static void installApk(Context context, String pathApk) {
        LogUtil.d("installAPk");
        // The event is recorded before the file check, so it is sent even when the APK is missing
        // and nothing is installed.
        DotUtils.getDot("10", "14");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // NEW_TASK lets the install screen start from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        File file = new File(pathApk);// 判断文件是否存在
        if (!file.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// 判断版本是否在7.0以上
            uri = Uri.fromFile(file);
        } else {
            // From Android 7.0 a file URI cannot be handed to another app, so a FileProvider
            // content URI with authority package name plus .fileprovider is used, and read
            // permission is granted to the installer.
            uri = FileProvider.getUriForFile(context,
                AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getPackageName() + ".fileprovider",
                file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void uninstallApk(Context context, String pkgName) {
        Uri packageURI = Uri.parse("package:" + pkgName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(intent);
    }

}
