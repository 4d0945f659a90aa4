/*
 * Declares one hook for each lifecycle and result callback of the game Activity. A listener
 * registered with the SDK can then follow the Activity.
 */
package com.aldano.sdk;

import android.content.Intent;

import com.aldano.sdk.common.IBaseListener;

/**
 * 游戏Activity生命周期回调，由AldaNoGameSDK分发
 */
public interface IActivityCallback extends IBaseListener {

    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /**
     * The three values are passed through exactly as the Activity received them.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * permissions and grantResults are parallel arrays, matched by index.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
