// Stand-in for the Xiaomi game center SDK's OnExitListner (the SDK's spelling): the result of miAppExit.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
