/*
 * Checks whether the app holds runtime permissions, either a given list or the fixed storage pair
 * or camera permission, and opens this app's system settings page. Below API 23 (Marshmallow)
 * every check returns true because permissions there are granted at install time; from API 23 on,
 * checkPermission alone asks ContextCompat.
 */
package com.aldano.sdk.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.aldano.sdk.utils.LogUtil;

public class PermissionUtil {
    /**
     * Both storage permissions must be granted for checkAlbumPermission to return true; one
     * missing fails the check.
     */
    private static final String[] ALBUM_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};

    /**
     *
     * @param context
     * @return
     * 检测是否有相册权限
     */
    public static boolean checkAlbumPermission(Context context){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return true;
        }
        return checkPermission(context,ALBUM_PERMISSION);
    }

    /**
     *
     * @param context
     * @return
     * 检测是否有照相机权限
     */
    public static boolean checkCameraPermission(Context context){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return true;
        }
        return checkPermission(context,CAMERA_PERMISSION);
    }


    /**
     *
     * @param context
     * @param perms
     * @return
     * 动态检测权限
     */
    public static boolean checkPermission(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtil.i("hasPermissions: API version < M, returning true by default");
            return true;
        }
        // The first permission not granted ends the loop with false, so the result is true only
        // when every entry is granted; an empty list returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     *
     * @param context 跳转应用系统设置
     */
    public static void toSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page; no new-task flag is added, so the
        // context passed in should be an Activity.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


}
