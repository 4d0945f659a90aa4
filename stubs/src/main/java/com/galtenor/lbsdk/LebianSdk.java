// Stand-in for the LeBian download SDK's LebianSdk, for a game whose package is whole: not a small
// package, nothing left to download, download finished, progress 100.
package com.galtenor.lbsdk;

import android.app.Activity;
import android.app.Application;

import com.galtenor.lbsdk.log.LogUtil;

public class LebianSdk {

    private static final String TAG = "LebianSdk";
    /**
     * This stand-in's status code for "download finished".
     */
    private static final int STATUS_FINISHED = 0;

    public static boolean isSmallPkg(Activity activity) {
        return false;
    }

    public static boolean isDownloadFinished(Activity activity) {
        return true;
    }

    public static int getDownloadStatus() {
        return STATUS_FINISHED;
    }

    public static long getCurrentDlSize(Activity activity) {
        return 0;
    }

    public static long getTotalSize(Activity activity) {
        return 0;
    }

    public static void getDownloadProportion(Activity activity, IDownloadProportionCallback callback) {
        callback.onDownloadProportion(100);
    }

    public static void openDownload(Activity activity) {
        LogUtil.debug(TAG, "openDownload: nothing to download");
    }

    public static void closeDownload(Activity activity) {
        LogUtil.debug(TAG, "closeDownload: nothing to download");
    }

    public static void showFirstDialog(Activity activity) {
        LogUtil.debug(TAG, "showFirstDialog: nothing to download");
    }

    public static void setPrivacyChecked(Application application) {
        LogUtil.debug(TAG, "setPrivacyChecked %s", application);
    }
}
