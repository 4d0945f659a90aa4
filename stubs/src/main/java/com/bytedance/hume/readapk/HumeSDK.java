// Stand-in for the Hume channel reader's HumeSDK: this package carries no channel mark, so it reads
// none and the config files decide the channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
