/*
 * Keeps the attached tracker's time fields in step with video callbacks. The material callback
 * writes the material's time before handing off to the parent class, and the no-argument callback
 * writes the current wall-clock time. Both do nothing until a tracker is set through e(n) and its
 * y() returns true.
 */
package com.bytedance.sdk.openadsdk.xu.e;

import com.bytedance.sdk.openadsdk.core.dt.n;
import com.miui.zeus.landingpage.sdk.cy;
import com.miui.zeus.landingpage.sdk.wy;

/**
 * 在视频回调中更新 tracker 记录的时间数据
 */
public class e extends com.bytedance.sdk.openadsdk.core.y.e.e {

    public n e;


    @Override
    public void e(wy material, com.bytedance.sdk.openadsdk.core.y.e.e.bf listener) {
        // Runs before super, so the tracker already holds the material's time when the parent
        // class handles the material.
        updateFromMaterial(material);
        super.e(material, listener);
    }

    @Override
    public void e() {
        updateToCurrentTime();
    }

    /**
     * 用素材中的时间更新 tracker
     *
     * @param material 当前素材
     */
    private void updateFromMaterial(wy material) {
        cy info = material.vn();

        // Material without time info leaves the tracker untouched.
        if (info == null) {
            return;
        }

        if (isTrackerReady()) {
            updatePlayTime(info.e());
        }
    }

    /**
     * 以当前时间更新 tracker 的时长和时间点
     */
    private void updateToCurrentTime() {
        if (isTrackerReady()) {

            long currentPlayTime = System.currentTimeMillis();

            // The span is measured against the value k() returns. For example, now 5000 and k()
            // 3000 passes 2000 to v.
            e.v(currentPlayTime - e.k());

            e.bh(currentPlayTime);
        }
    }

    /**
     * 写入时间，并写入它与 tracker 中已有时间的差值
     *
     * @param playTime 素材给出的时间
     */
    private void updatePlayTime(long playTime) {
        e.t(playTime);
        // t is written first, then the difference from pe(). For example, playTime 8000 with pe()
        // 6000 passes 2000 to zk.
        e.zk(playTime - e.pe());
    }

    /**
     * @return tracker 已设置且可用
     */
    private boolean isTrackerReady() {
        return e != null && e.y();
    }

    public n d() {
        return e;
    }

    public void e(n tracker) {
        this.e = tracker;
    }
}
