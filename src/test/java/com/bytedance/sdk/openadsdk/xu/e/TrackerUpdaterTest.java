package com.bytedance.sdk.openadsdk.xu.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.dt.n;
import com.miui.zeus.landingpage.sdk.cy;
import com.miui.zeus.landingpage.sdk.wy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the ad SDK's part: it sets a tracker on the updater, hands it a material with its listener,
 * then asks it to update the tracker's time.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerUpdaterTest {

    /** A tracker that also keeps what was written into it (-1: nothing written). */
    static class Tracker extends n {
        long duration = -1, playTime = -1, difference = -1;

        Tracker(boolean usable, long timePoint) {
            super(usable);
            bh(timePoint);
        }

        @Override public void v(long value) { duration = value; super.v(value); }
        @Override public void t(long value) { playTime = value; super.t(value); }
        @Override public void zk(long value) { difference = value; super.zk(value); }
    }

    private static final com.bytedance.sdk.openadsdk.core.y.e.e.bf LISTENER =
            new com.bytedance.sdk.openadsdk.core.y.e.e.bf() { };

    @Test
    public void updatesTrackerFromMaterialAndClock() {
        e updater = new e();
        Tracker tracker = new Tracker(true, 1000);
        updater.e(tracker);

        // The material's time is the play time; its difference is from the tracker's time point.
        updater.e(new wy(new cy(1600)), LISTENER);
        assertEquals(1600, tracker.playTime);
        assertEquals(600, tracker.difference);
        assertEquals(1000, tracker.k());

        // e() takes the current time as the time point, and the duration since the old time point.
        long before = System.currentTimeMillis();
        updater.e();
        long after = System.currentTimeMillis();
        long now = tracker.k();
        assertTrue(now >= before && now <= after);
        assertEquals(now - 1000, tracker.duration);
    }

    @Test
    public void unusableMissingTrackerOrInfoLeaveTrackerUnchanged() {
        e updater = new e();
        Tracker unusable = new Tracker(false, 1000);
        updater.e(unusable);
        updater.e(new wy(new cy(1600)), LISTENER);
        updater.e();
        assertUnchanged(unusable);

        Tracker usable = new Tracker(true, 1000);
        updater.e(usable);
        updater.e(new wy(null), LISTENER);
        assertUnchanged(usable);

        updater.e((n) null);
        updater.e(new wy(new cy(1600)), LISTENER);
        updater.e();
        assertUnchanged(usable);
    }

    private static void assertUnchanged(Tracker tracker) {
        assertEquals(-1, tracker.playTime);
        assertEquals(-1, tracker.difference);
        assertEquals(-1, tracker.duration);
        assertEquals(1000, tracker.k());
    }
}
