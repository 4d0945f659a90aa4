/*
 * Tests LeBianBridge by reading ShadowLog: the Unity player and the SDK classes on the test
 * classpath log what they receive under their tags, and `logs` collects those messages. The static
 * `UnityPlayer.currentActivity` is set by each test to decide whether the bridge has an activity
 * to work with.
 */
package com.galtenor.open.lebian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Unity calling LeBianBridge, and what reaches Unity from the LeBian SDK. */
@RunWith(RobolectricTestRunner.class)
public class LeBianBridgeTest {

    /**
     * Returns only the message texts for one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void downloadProgressReachesUnity() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        // The call should yield exactly one message to Unity, a DownloadProgress callback with
        // arg0 "100".
        LeBianBridge.getInstance().getDownloadProportion();

        assertEquals(List.of("UnitySendMessage DlamAndroidCallBackListerner OnUnityGameSdkCallBack "
                + "{\"callbackType\":\"DownloadProgress\",\"arg0\":\"100\"}"), logs("Unity"));
    }

    @Test
    public void privacyCheckedTellsSdkOnlyWithActivity() {
        // With no activity, nothing reaches the SDK and the bridge logs the reason under its own
        // tag.
        UnityPlayer.currentActivity = null;
        LeBianBridge.getInstance().setPrivacyChecked();
        assertTrue(logs("LebianSdk").isEmpty());
        assertEquals(List.of("setPrivacyChecked: Current activity is null"), logs("LeBianBridgeCallBack"));

        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        LeBianBridge.getInstance().setPrivacyChecked();
        // Once an activity exists, the SDK receives the application, which is logged through its
        // toString.
        assertEquals(List.of("setPrivacyChecked " + RuntimeEnvironment.getApplication()), logs("LebianSdk"));
    }
}
