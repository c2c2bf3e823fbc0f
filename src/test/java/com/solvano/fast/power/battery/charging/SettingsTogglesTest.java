/*
 * Checks SettingsToggles under Robolectric: how splitPair breaks a stored pair string into two
 * parts, and what restoreStates does to Wi-Fi, Bluetooth and master sync when no states were
 * saved.
 */
package com.solvano.fast.power.battery.charging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTogglesTest {

    @Test
    public void splitPairSplitsOnCommaElseDot() {
        assertArrayEquals(new String[] {"3", "75"}, SettingsToggles.splitPair("3,75"));
        assertArrayEquals(new String[] {"3", "75"}, SettingsToggles.splitPair("3.75"));
        // With three parts, only the first two are kept and the rest is dropped.
        assertArrayEquals(new String[] {"1", "2"}, SettingsToggles.splitPair("1,2,9"));
        // With no separator, the whole string is the first part and the second is null.
        assertArrayEquals(new String[] {"375", null}, SettingsToggles.splitPair("375"));
        assertArrayEquals(new String[] {null, null}, SettingsToggles.splitPair(null));
    }

    @Test
    public void restoreWithNothingSavedTurnsWifiOnAndTheRestOff() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Each toggle starts opposite to its expected result, so every assertion shows
        // restoreStates changed it.
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);

        SettingsToggles.restoreStates(app);
        assertTrue(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
    }
}
