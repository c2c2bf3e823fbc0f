/*
 * Checks that MainActivity opens on the Battery tab showing the level, swaps to the Charger tab
 * and back, and starts Setting from the settings label.
 */
package com.solvano.fast.power.battery.charging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnBatteryTabSwitchesTabsAndOpensSettings() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 290);
        // Sent sticky before the activity exists, so the Battery tab can read 64 at its first
        // show.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("64%", ((TextView) activity.findViewById(R.id.seekArcProgress)).getText().toString());

        activity.findViewById(R.id.chargerTab).performClick();
        // The tab click only queues the fragment swap; idling runs it before the Charger views are
        // looked up.
        ShadowLooper.idleMainLooper();
        assertEquals("START", ((TextView) activity.findViewById(R.id.seekArcStart)).getText().toString());

        activity.findViewById(R.id.batteryTab).performClick();
        ShadowLooper.idleMainLooper();
        // Back on Battery the level reads 64% again with no new broadcast.
        assertEquals("64%", ((TextView) activity.findViewById(R.id.seekArcProgress)).getText().toString());

        activity.findViewById(R.id.settingsLabel).performClick();
        // The settings label starts an explicit intent, checked by its component's class name.
        assertEquals(Setting.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
