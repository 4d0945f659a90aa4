package com.galtenor.lbsdk.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.aldano.sdk.activity.AldaNoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays LeBian's part: it sends an intent through LBAssistManager, which reaches the provider
 * registered in the manifest under the app's authority, and the provider starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LBAssistManagerTest {

    @Test
    public void sendIntentIsStartedByLeBianProvider() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AldaNoActivity.class).putExtra("type", 1);

        LBAssistManager.getInstance(app).sendIntent(intent);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AldaNoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void failedSendStaysWithManagerAndNextSendStillReaches() {
        Application app = RuntimeEnvironment.getApplication();
        LBAssistManager manager = LBAssistManager.getInstance(app);

        // A provider failure is not thrown to the caller; the client is released all the same.
        manager.sendIntent(null);
        assertNull(shadowOf(app).getNextStartedActivity());

        manager.sendIntent(new Intent(app, AldaNoActivity.class));
        manager.sendIntent(new Intent(app, AldaNoActivity.class));
        assertEquals(AldaNoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AldaNoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
