/*
 * Checks that plugging in a charger starts ReceiverActivity in a new task, and starts nothing once
 * ChargerShow is false.
 */
package com.solvano.fast.power.battery.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectedReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void plugIn() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Idling the main looper delivers the broadcast to the receiver.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chargerPluggedInStartsLockScreen() {
        plugIn();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceiverActivity.class.getName(), started.getComponent().getClassName());
        // Only the NEW_TASK bit is masked out, so other flags on the intent don't matter; starting
        // an activity from a receiver's context needs that flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void chargerSwitchOffStartsNothing() {
        // commit writes at once, so the receiver reads false; the first test relies on the true
        // default instead.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ChargerShow", false).commit();
        plugIn();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
