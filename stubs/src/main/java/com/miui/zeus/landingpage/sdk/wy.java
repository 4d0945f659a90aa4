// Stand-in for the ad SDK's material class wy (used by bytedance's xu.e.e): its info, which may be null.
package com.miui.zeus.landingpage.sdk;

public class wy {

    private final cy info;

    public wy(cy info) {
        this.info = info;
    }

    public cy vn() {
        return info;
    }
}
