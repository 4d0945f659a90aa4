// Stand-in for the bytedance ad SDK's video tracker (core.dt.n) that xu.e.e updates: a plain holder of
// the duration (v), the time point (bh, read by k), the play time (t), the play time's difference
// from the tracker's time (zk; pe reads the tracker's time, its time point) and whether it is
// usable (y).
package com.bytedance.sdk.openadsdk.core.dt;

public class n {

    private final boolean usable;
    private long duration;
    private long timePoint;
    private long playTime;
    private long playTimeDiff;

    public n(boolean usable) {
        this.usable = usable;
    }

    public boolean y() {
        return usable;
    }

    public void v(long duration) {
        this.duration = duration;
    }

    public void bh(long timePoint) {
        this.timePoint = timePoint;
    }

    public long k() {
        return timePoint;
    }

    public void t(long playTime) {
        this.playTime = playTime;
    }

    public void zk(long playTimeDiff) {
        this.playTimeDiff = playTimeDiff;
    }

    public long pe() {
        return timePoint;
    }
}
