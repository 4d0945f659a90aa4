// Stand-in for the bytedance ad SDK's video callback handler (core.y.e.e) that xu.e.e extends: the
// two hooks the subclass overrides. The SDK's own handling of the material is not rebuilt here.
package com.bytedance.sdk.openadsdk.core.y.e;

import com.miui.zeus.landingpage.sdk.wy;

public class e {

    /**
     * The listener the SDK hands in with a material.
     */
    public interface bf {
    }

    public void e(wy material, bf listener) {
    }

    public void e() {
    }
}
