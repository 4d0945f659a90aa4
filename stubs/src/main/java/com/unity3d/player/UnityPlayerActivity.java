// Stand-in for Unity's UnityPlayerActivity: the game's host activity. It only records itself as
// UnityPlayer.currentActivity when created; no Unity player is rendered.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
