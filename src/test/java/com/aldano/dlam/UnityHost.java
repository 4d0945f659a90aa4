package com.aldano.dlam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.aldano.sdk.http.NJHttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import standin.backend.BackendServer;

/**
 * Plays the host's part around the app: Unity calling MainActivity by name, and Android running the
 * main looper and starting the activities the app asks for. The SDK talks to the backend stand-in.
 */
public class UnityHost {
    public final BackendServer backend;
    public final MainActivity activity;
    /**
     * Activities built by startRequestedActivities, in the order they were started; tests read the
     * last one as the newest screen.
     */
    public final List<Activity> started = new ArrayList<>();
    /**
     * How many "Unity" log items newMessages has already returned.
     */
    private int seenMessages;

    public UnityHost() {
        backend = BackendServer.start();
        backend.pointApp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work that activity setup posted, including HTTP calls, finish before the
        // constructor returns.
        settle();
    }

    /** Calls MainActivity's method of that name and arity, converting each argument to its type. */
    public Object call(String name, String... args) throws Exception {
        for (Method m : MainActivity.class.getMethods()) {
            // The first public method, inherited ones included, with a matching name and count is
            // used. getMethods returns methods in no fixed order, so same-arity overloads are not
            // told apart.
            if (!m.getName().equals(name) || m.getParameterCount() != args.length) {
                continue;
            }
            Object[] values = new Object[args.length];
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                // Only int and boolean parameters are converted; any other type gets the raw
                // string. For example, ("Login", "false") passes Boolean.FALSE. A non-numeric int
                // argument throws NumberFormatException, and any boolean text other than "true" in
                // any case becomes false.
                values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                        : types[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
            }
            // Static methods are invoked with a null receiver, and instance methods on the built
            // activity.
            Object result = m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : activity, values);
            settle();
            return result;
        }
        // Reports the name and arity asked for, e.g. "Login/1".
        throw new NoSuchMethodException(name + "/" + args.length);
    }

    /** Runs the main looper with its clock going, starting requested activities, until all is quiet. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quietRounds = 0;
        // Stops after five quiet rounds in a row, or after 1200 rounds, which is 120 s of looper
        // time.
        for (int round = 0; round < 1200 && quietRounds < 5; round++) {
            looper.idleFor(Duration.ofMillis(100));
            startRequestedActivities();
            Duration next = looper.getNextScheduledTaskTime();
            // Quiet means that OkHttp has no running or queued call, and that the main looper
            // either has no task (zero) or has none due within 5 s of the current uptime. Long
            // timers therefore do not keep the loop going.
            boolean quiet = httpIdle() && (next.isZero() || next.toMillis() > SystemClock.uptimeMillis() + 5000);
            quietRounds = quiet ? quietRounds + 1 : 0;
            try {
                // The real sleep gives OkHttp's threads time to finish calls and post their
                // results.
                Thread.sleep(quiet ? 20 : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void startRequestedActivities() {
        Intent intent;
        // Drains every start intent the application has recorded since the last round.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without an explicit component, such as implicit ACTION_VIEW ones, are taken
            // off the queue and dropped here. A test that wants to inspect one must read it before
            // settle runs.
            if (intent.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Building with the intent makes getIntent return it. setup takes the activity
                // through create, start and resume.
                started.add(Robolectric.buildActivity(type, intent).setup().get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean httpIdle() {
        try {
            // Reads the private httpClient field of the NJHttpUtil singleton, so a renamed field
            // fails with IllegalStateException.
            Field field = NJHttpUtil.class.getDeclaredField("httpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(NJHttpUtil.getInstance());
            return client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The messages Unity received since the last call of this method. */
    public List<String> newMessages() {
        List<String> all = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            all.add(item.msg);
        }
        // Returns the items past the seen count; e.g. with 3 seen and 5 logged, items 3 and 4.
        // Math.min covers a log that shrank below the count, giving an empty list then.
        List<String> fresh = new ArrayList<>(all.subList(Math.min(seenMessages, all.size()), all.size()));
        seenMessages = all.size();
        return fresh;
    }

    public void stop() {
        backend.stop();
    }
}
