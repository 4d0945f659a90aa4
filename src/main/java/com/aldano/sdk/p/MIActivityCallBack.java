/*
 * Only onStart and onStop act; every other callback, including activity and permission results, is
 * empty. The flag is a plain field on the MIDefaultSDK singleton, written directly, so its value
 * follows whichever of the two calls came last.
 */
package com.aldano.sdk.p;

import android.content.Intent;

import com.aldano.sdk.IActivityCallback;

/**
 * Keeps MIDefaultSDK.mainActivityVisliable true while the game activity is visible.
 */
public class MIActivityCallBack implements IActivityCallback {
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back from the background (onRestart, then onStart)
        // restores visibility.
        MIDefaultSDK.getInstance().mainActivityVisliable = true;
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        MIDefaultSDK.getInstance().mainActivityVisliable = false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
