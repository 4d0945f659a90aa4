// Stand-in for Unity's UnityPlayer: the current activity and UnitySendMessage. Each message Unity
// would receive is written as one log line, tag "Unity", "UnitySendMessage <object> <method> <message>",
// so a run or a test can read every message (e.g. from Robolectric's ShadowLog).
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    private static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
