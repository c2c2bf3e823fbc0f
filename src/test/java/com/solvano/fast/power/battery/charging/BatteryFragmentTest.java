/*
 * Robolectric test that the Battery tab fills its level, voltage and temperature labels and its
 * arc from the battery broadcast, follows later broadcasts, and opens the system battery usage
 * screen from the battery label.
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
public class BatteryFragmentTest {

    /**
     * The broadcast is sticky, so an activity built later still reads it, and idling the main
     * looper delivers it to receivers already registered; ChargerFragmentTest reuses this helper.
     */
    static void sendBattery(int level, int voltage, int temperature) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        ShadowLooper.idleMainLooper();
    }

    private static void assertShows(MainActivity activity, String level, String voltage, String temperature, int arc) {
        assertEquals(level, ((TextView) activity.findViewById(R.id.seekArcProgress)).getText().toString());
        assertEquals(voltage, ((TextView) activity.findViewById(R.id.voltage)).getText().toString());
        assertEquals(temperature, ((TextView) activity.findViewById(R.id.temperature)).getText().toString());
        assertEquals(arc, TestViews.field(activity.findViewById(R.id.seekArc), "progress"));
    }

    @Test
    public void fillsFromStickyBroadcastUpdatesLiveAndOpensUsageSummary() {
        sendBattery(57, 4123, 312);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Raw extras are millivolts and tenths of a degree: 4123 shows as 4.12 and 312 as 31.2,
        // and the arc progress equals the level.
        assertShows(activity, "57%", "4.12", "31.2", 57);

        sendBattery(23, 3817, 287);
        // 3817 shows as 3.82, so the voltage is rounded to two places, not cut.
        assertShows(activity, "23%", "3.82", "28.7", 23);

        activity.findViewById(R.id.BatteryText).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
