/*
 * Robolectric tests for how DalnoniaApplication forwards its lifecycle to classes named in
 * manifest meta-data. Both tests put entries into the package's live meta-data Bundle, clear the
 * shared calls log, then build a new DalnoniaApplication and drive it through attach, create,
 * configuration change, low memory and terminate. Each proxy appends to calls, and the tests
 * compare the whole log, so both order and count matter.
 */
package cn.dalnonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.IApplicationListener;
import com.aldano.sdk.p.MIDefaultSDK;
import com.aldano.sdk.utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app class's two proxy lists: Unity's static proxies and the SDK's IApplicationListeners. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationProxyTest {

    /**
     * Static and shared by every proxy and listener. It holds labels plus the Application objects
     * passed in, so the tests can check which app was handed over. Each test clears it just before
     * runApplication, so only that run is compared.
     */
    static final List<Object> calls = new ArrayList<>();

    /**
     * Only static methods, so it can be called by class name without creating an instance; each
     * method records its call.
     */
    public static class UnityProxy {
        public static void attachBaseContext(Context base) { calls.add("attach"); }
        /**
         * Records the Application itself, so the test can check that the newly built app, not the
         * Robolectric one, is passed on.
         */
        public static void setApplication(Application application) { calls.add(application); }
        public static void onCreate() { calls.add("create"); }
        public static void onConfigurationChanged(Configuration config) { calls.add("config"); }
        public static void onLowMemory() { calls.add("lowMemory"); }
        public static void onTerminate() { calls.add("terminate"); }
    }

    /** Named with a value other than the marker: never called. */
    public static class OtherProxy {
        public static void onCreate() { calls.add("other"); }
    }

    /**
     * The public no-argument constructor lets it be created from a class name; the name prefix
     * tells the two lists apart in the log.
     */
    public static class SdkListener implements IApplicationListener {
        final String name;
        public SdkListener() { this("sdk"); }
        SdkListener(String name) { this.name = name; }
        public void onProxyAttachBaseContext(Context base, Application app, boolean sandbox) { calls.add(name + " attach " + sandbox); }
        public void onProxyConfigurationChanged(Configuration config, Application app, boolean sandbox) { calls.add(name + " config"); }
        /**
         * Appends the app after its label, so the test checks that each listener receives the same
         * new application.
         */
        public void onProxyCreate(Application app, boolean sandbox) { calls.add(name + " create"); calls.add(app); }
        public void onProxyTerminate(Application app, boolean sandbox) { calls.add(name + " terminate"); }
    }

    /**
     * A separate class so the second meta-data list can name it; it records itself as "ad".
     */
    public static class AdListener extends SdkListener {
        public AdListener() { super("ad"); }
    }

    /**
     * Returns the Bundle inside Robolectric's own package info, so putString here changes what the
     * app reads through PackageManager without rebuilding the manifest.
     */
    private static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** A second app built as Android builds one, then taken through every Application call. */
    private static DalnoniaApplication runApplication() {
        DalnoniaApplication app = new DalnoniaApplication();
        // Uses the running Robolectric application's base context as the context a new Application
        // would be given.
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        app.onTerminate();
        return app;
    }

    @Test
    public void unityProxiesNamedInMetaDataGetEveryCall() {
        // This marker differs in case from the one on no.such.Proxy, yet the class is expected to
        // receive every call, so case is not expected to matter.
        metaData().putString(UnityProxy.class.getName(), "unityPlayerApplicationPROXY");
        metaData().putString(OtherProxy.class.getName(), "SomethingElse");
        // A class name that does not exist, carrying the marker value; it is expected to be
        // skipped without failing the run.
        metaData().putString("no.such.Proxy", "UnityPlayerApplicationProxy");
        calls.clear();

        DalnoniaApplication app = runApplication();

        // Expected order is attach, the app itself through setApplication, create, config, low
        // memory, terminate; "other" from OtherProxy must not appear.
        assertEquals(List.of("attach", app, "create", "config", "lowMemory", "terminate"), calls);
    }

    @Test
    public void sdkProxyListsFromMetaData() {
        // The manifest's MIApplicationProxy registered MIActivityCallBack for the started app.
        AldaNoGameSDK.getInstance().onStart();
        // Uses the app Robolectric started from the manifest, before any meta-data changes;
        // onStart and then onStop must flip the flag true and then false.
        assertTrue(MIDefaultSDK.getInstance().getMainActivityVisible());
        AldaNoGameSDK.getInstance().onStop();
        assertFalse(MIDefaultSDK.getInstance().getMainActivityVisible());
        // True here because of the manifest's own debug meta-data, so the later false can only
        // come from the new app reading "2".
        assertTrue(LogUtil.isDebug);

        // "#"-separated, leading dot under com.aldano.sdk; the SDK's list first, then the ad list.
        metaData().putString("ALDANO_APPLICATION_PROXY_NAME", ".p.MIApplicationProxy#" + SdkListener.class.getName());
        metaData().putString("NJAD_APPLICATION_PROXY_NAME", AdListener.class.getName());
        // Any value other than the enabling one should turn logging off in the new app.
        metaData().putString("ALDANO_DEBUG", "2");
        calls.clear();

        DalnoniaApplication app = runApplication();

        // In each phase the SDK list runs before the ad list. MIApplicationProxy leaves no
        // entries. There are no low-memory entries because the listener has no such method. The
        // true after attach is the sandbox argument.
        assertEquals(List.of("sdk attach true", "ad attach true", "sdk create", app, "ad create", app,
                "sdk config", "ad config", "sdk terminate", "ad terminate"), calls);
        // The SDK's application must switch to the newly created app.
        assertSame(app, AldaNoGameSDK.getInstance().getApplication());
        assertFalse(LogUtil.isDebug);
    }
}
