/*
 * Robolectric tests for the Charger tab reached through MainActivity: a boost run that turns
 * Bluetooth, Wi-Fi and auto-sync off, counts the wheel up to 100% and puts them back on Stop;
 * brightness and rotation tiles that flip system settings and their icons; location and airplane
 * tiles that open system screens; and icons reread on resume. Before each test a sticky battery
 * broadcast is sent, the activity is built and the Charger tab is clicked, with the looper idled
 * so the fragment swap has run before any view lookup.
 */
package com.solvano.fast.power.battery.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChargerFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openChargerTab() {
        BatteryFragmentTest.sendBattery(50, 4000, 300);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.chargerTab).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private int wheel() {
        // The wheel's progress is in degrees, 0 to 360, not percent.
        return ((ProgressWheel) view(R.id.progressBarTwo)).progress;
    }

    private int icon(int id) {
        // Icons are compared by the drawable resource the ImageView was set from.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertRadios(boolean on) {
        assertEquals(on, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(on, wifi.isWifiEnabled());
        assertEquals(on, ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void startSwitchesRadiosOffAndCountsToFullThenStopPutsThemBack() throws InterruptedException {
        // All three start on, so the run has something to switch off and Stop has something to
        // restore.
        BluetoothAdapter.getDefaultAdapter().enable();
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        TextView start = (TextView) view(R.id.seekArcStart);
        TextView stop = (TextView) view(R.id.seekArcStop);
        assertEquals(View.GONE, stop.getVisibility());

        start.performClick();
        assertRadios(false);
        assertFalse(start.isClickable());
        // Leaving and coming back mid-run must not save the switched-off radios over the originals.
        controller.pause().resume();
        // The loop waits in real time: each pass sleeps 30 ms and then runs what the main looper
        // has queued, ending when Stop shows or after 15 s.
        long deadline = System.currentTimeMillis() + 15000;
        while (stop.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
            String label = start.getText().toString();
            // Between start and finish the label reads a percent; it must be even, and the wheel
            // must hold percent times 360 over 100 in integer maths, e.g. 58% gives 20880 / 100 =
            // 208 degrees.
            if (label.endsWith("%")) {
                int percent = Integer.parseInt(label.substring(0, label.length() - 1));
                assertEquals(0, percent % 2);
                assertEquals(percent * 360 / 100, wheel());
            }
        }
        // At the end the label stays on 100%, the wheel is full at 360, and Start gives way to
        // Stop.
        assertEquals("100%", start.getText().toString());
        assertEquals(360, wheel());
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals("STOP", stop.getText().toString());

        // Stop reverses all of it: Start back and clickable, wheel at 0, and the radios on again
        // as they were before the run, despite the pause and resume in between.
        stop.performClick();
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("START", start.getText().toString());
        assertTrue(start.isClickable());
        assertEquals(View.GONE, stop.getVisibility());
        assertEquals(0, wheel());
        assertRadios(true);
    }

    @Test
    public void brightnessAndRotationTilesFlipTheSettingAndIcon() throws Exception {
        // No brightness mode written yet counts as automatic, so the first tap goes to manual.
        view(R.id.dataLayout).performClick();
        // Manual mode pairs with the bright_low icon and automatic with bright_auto.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(R.drawable.bright_low, icon(R.id.dataIcon));
        view(R.id.dataLayout).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(R.drawable.bright_auto, icon(R.id.dataIcon));

        view(R.id.rotateLayout).performClick();
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.rotation_on, icon(R.id.rotateIcon));
        view(R.id.rotateLayout).performClick();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.rotation_off, icon(R.id.rotateIcon));
    }

    @Test
    public void locationAndAirplaneTilesOpenTheirSettings() {
        // Only the action of each started intent is checked here.
        view(R.id.gpsLayout).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        view(R.id.airplaneLayout).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void tileIconsFollowTheSettingsOnResume() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Each pass writes the settings from outside the app, then pause and resume make the
        // fragment read them again; off then on covers both icons of every tile.
        for (boolean on : new boolean[] {false, true}) {
            Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
            // The brightness value is inverted: on writes manual mode, 0, which shows bright_low,
            // and off writes automatic, 1.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, on ? 0 : 1);
            Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
            controller.pause().resume();
            assertEquals(on ? R.drawable.rotation_on : R.drawable.rotation_off, icon(R.id.rotateIcon));
            assertEquals(on ? R.drawable.bright_low : R.drawable.bright_auto, icon(R.id.dataIcon));
            assertEquals(on ? R.drawable.airplane_on : R.drawable.airplane_off, icon(R.id.airplaneIcon));
            assertEquals(on ? R.drawable.gps_on : R.drawable.gps_off, icon(R.id.gpsIcon));
        }
    }
}
