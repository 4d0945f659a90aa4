// Stand-in for the ad SDK's material info class cy (used by bytedance's xu.e.e): the material's time.
package com.miui.zeus.landingpage.sdk;

public class cy {

    private final long time;

    public cy(long time) {
        this.time = time;
    }

    public long e() {
        return time;
    }
}
