// Stand-in for the Xiaomi ad SDK's RepeatTimer: runs a task after a delay, then every period, on the
// main looper until cancelled.
package com.miui.zeus.landingpage.sdk;

import android.os.Handler;
import android.os.Looper;

public class RepeatTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void schedule(long delay, final long period, final Runnable task) {
        cancel();
        tick = new Runnable() {
            @Override
            public void run() {
                // The next run is posted first, so a task that cancels the timer also cancels it.
                handler.postDelayed(this, period);
                task.run();
            }
        };
        handler.postDelayed(tick, delay);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
