/*
 * Tests the utilities that login, pay, init and update rely on, against Robolectric's application.
 * `deviceState` clears the SDK's shared preferences and sets the Android ID, so each step of the
 * device-id test starts from a known state while the singleton helper lives on. Other tests cover
 * the pay-result JSON, AES with "=jia=" in place of '+', the click throttle, ComponentFactory's
 * component map read through reflection, and the forced-update version check.
 */
package com.aldano.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.provider.Settings;

import com.aldano.sdk.model.Upgrade;
import com.aldano.sdk.update.DefaultPackageInstaller;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** Rules of the SDK's utilities that login, pay, init and update rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void deviceState(String androidId) {
        // commit is synchronous, so the stored ids are gone before the helper reads again.
        app.getSharedPreferences("aldano_sdk_sp", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    @Test
    public void midAndEventLogIdOrderAndCaching() {
        AldaNoDeviceInfoHelper helper = AldaNoDeviceInfoHelper.getInstance();

        // Android ID first, kept once chosen.
        deviceState("a1b2c3");
        assertEquals("a1b2c3", helper.getMid());
        assertEquals("a1b2c3", helper.getEventLogId());
        // Only the Android ID changes and the preferences are kept, so both ids stay on the first
        // choice.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        assertEquals("a1b2c3", helper.getMid());
        assertEquals("a1b2c3", helper.getEventLogId());

        // A placeholder Android ID: the mid takes the IMEI, the event log id skips it for the OAID.
        deviceState("0000000000000000");
        // IMEI and OAID are stored as preferences, and `initDeviceInfo` reloads them into the
        // helper.
        AldaNoSharedPUtils.putString(app, AldaNoDeviceInfoHelper.IMEI1, "imei-1");
        AldaNoSharedPUtils.putString(app, AldaNoDeviceInfoHelper.OAID, "oaid-1");
        helper.initDeviceInfo();
        assertEquals("imei-1", helper.getMid());
        assertEquals("oaid-1", helper.getEventLogId());

        // Nothing known: a random id each, stored.
        deviceState("unknown");
        // The helper still holds the OAID from the step before in memory; blanking it leaves no
        // known id at all.
        helper.sDeviceInfo.setOaid("");
        String mid = helper.getMid();
        // 36 characters, the length of a UUID's text form.
        assertEquals(36, mid.length());
        assertEquals(mid, helper.getMid());
        String eventLogId = helper.getEventLogId();
        // The event log id is drawn on its own, so it differs from the mid.
        assertNotEquals(mid, eventLogId);
        assertEquals(eventLogId, helper.getEventLogId());
    }

    @Test
    public void payResultAesAndClickRules() throws Exception {
        assertEquals("{\"order_no\":\"o1\",\"mesage\":\"paid\"}", CommonUtils.payResultJson("o1", "paid"));

        // "+" is sent as "=jia="; the other side puts it back before decrypting.
        String key = "0123456789abcdef";
        String encrypted = CommonUtils.aesEncrypt("order5", key);
        // The key is 16 bytes, so AES-128; the same input and key give this exact text on every
        // run.
        assertEquals("cOZAjOR65sC3=jia=4wHta6yRQ==", encrypted);
        assertEquals("order5", CommonUtils.aesDecrypt(encrypted.replace("=jia=", "+"), key));
        // A wrong key yields null rather than an exception.
        assertEquals(null, CommonUtils.aesDecrypt(encrypted.replace("=jia=", "+"), "fedcba9876543210"));

        // A refused click does not restart the interval.
        assertFalse(CommonUtils.isNotClickable(1000));
        Thread.sleep(5);
        assertTrue(CommonUtils.isNotClickable(1000));
        Thread.sleep(5);
        assertFalse(CommonUtils.isNotClickable(8));
    }

    @Test
    public void componentsFromPluginConfigElseDefaults() throws Exception {
        ComponentFactory factory = ComponentFactory.getInstance();
        // The map is private, so it is read through reflection.
        Field field = ComponentFactory.class.getDeclaredField("supportComponents");
        field.setAccessible(true);

        // The wrapper hands out the system's assets, which hold no plugin config, so the factory
        // falls back to the defaults.
        factory.init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertEquals(Map.of(1, "com.aldano.sdk.p.DefaultUserModel", 2, "com.aldano.sdk.p.DefaultPayModel"), field.get(factory));

        // The app's own assets supply the channel's user and pay classes; `initAD` then adds entry
        // 3.
        factory.init(app);
        factory.initAD(app);
        assertEquals(Map.of(1, "com.aldano.sdk.p.MIUserModel", 2, "com.aldano.sdk.p.MIPayModel",
                3, "com.aldano.sdk.ad.ADModule"), field.get(factory));
    }

    @Test
    public void updateOnlyWhenForcedAndNewer() {
        // The installed version code is 5 for every case below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;

        // Only 6 with force 1 is true; 5 is not newer, force 0 does not update, and -1 is older.
        assertTrue(DefaultPackageInstaller.compareAPKVersionCode(app, upgrade(6, 1)));
        assertFalse(DefaultPackageInstaller.compareAPKVersionCode(app, upgrade(5, 1)));
        assertFalse(DefaultPackageInstaller.compareAPKVersionCode(app, upgrade(6, 0)));
        assertFalse(DefaultPackageInstaller.compareAPKVersionCode(app, upgrade(-1, 1)));
    }

    private static Upgrade upgrade(int versionCode, int forceUpdate) {
        // Built from JSON so the fields map through version_code and force_update, as in a server
        // reply.
        return new Gson().fromJson("{\"version_code\":" + versionCode + ",\"force_update\":" + forceUpdate + "}", Upgrade.class);
    }
}
