/*
 * Reads and changes device-wide settings (Bluetooth, Wi-Fi, mobile data, master sync, brightness
 * mode, auto-rotate and airplane mode) and sets matching icons on ImageViews. saveStates stores
 * four of these flags in the default SharedPreferences under the keys BLUETOOTH, DATA, SYNC and
 * WIFI, and restoreStates reads the same keys back and applies them through the set...Enabled
 * methods, so the key names in the two must stay in step. Mobile data is read and written by
 * reflection on hidden members of the ConnectivityManager. Several methods catch any exception and
 * only print it, so a failure there leaves the setting and the icon unchanged instead of reaching
 * the caller. The static manager fields hold whatever the latest getter call stored.
 */
package com.solvano.fast.power.battery.charging;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class SettingsToggles {
    /**
     * Static caches filled by the getter methods near the end of the class; each holds only the
     * value from the most recent call and is shared by every caller.
     */
    static ConnectivityManager connectivityManager;
    static AudioManager audioManager;
    static AudioManager secondAudioManager;
    static NetworkInfo networkInfo;
    static boolean airplaneModeOn;
    static LocationManager locationManager;
    static BluetoothAdapter bluetoothAdapter;
    public static int reserved1 = 0;
    public static int reserved2 = 0;
    public static int reserved3 = 0;
    public static int reserved4 = 0;
    public static int reserved5 = 0;
    public static int reserved6 = 0;
    public static int reserved7 = 0;
    public static int reserved8 = 0;
    public static int reserved9 = 0;

    /**
     * Refreshes the shared field from the default adapter on each call; the result is null on a
     * device without Bluetooth.
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter;
    }

    /**
     * Snapshots the current Bluetooth, Wi-Fi, mobile data and master sync states so that
     * restoreStates can put them back later.
     */
    public static void saveStates(Context context) {
        FlagHolder vFlagHolder = new FlagHolder();
        BluetoothAdapter vBluetooth = BluetoothAdapter.getDefaultAdapter();
        WifiManager vWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With no adapter or no WifiManager, the holder's flag is never set, so whatever
        // FlagHolder starts with is what gets saved.
        if (vBluetooth!=null)
            vFlagHolder.setBluetooth(vBluetooth.isEnabled());
        if (vWifi!=null)
            vFlagHolder.setWifi(vWifi.isWifiEnabled());
        // Comes from reflection and is false whenever the hidden getter can't be reached.
        vFlagHolder.setMobileData(isMobileDataEnabled(context));
        vFlagHolder.setSync(ContentResolver.getMasterSyncAutomatically());
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("BLUETOOTH", vFlagHolder.getBluetooth());
        editor.putBoolean("DATA", vFlagHolder.getMobileData());
        editor.putBoolean("SYNC",vFlagHolder.getSync());
        editor.putBoolean("WIFI", vFlagHolder.getWifi());
        // commit writes synchronously, so the four values are stored before the method returns.
        editor.commit();
    }
    /**
     * Picks the icon from the brightness mode only: automatic shows the auto icon, any other value
     * the low icon.
     */
    public static void setBrightnessIcon(Context context, ImageView view) {
        int brightnessMode = getBrightnessMode(context);
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            view.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.bright_auto));
        } else {
            view.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.bright_low));
        }

    }
    /**
     * Turns the radio on or off through the default adapter; when there is no adapter, it only
     * shows a toast and changes nothing.
     */
    public static void setBluetoothEnabled(Context context, boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter != null) {
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        } else {
            Toast.makeText(context, "Bluetooth is not exist", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Splits a two-part string such as "3,5" or "3.5" into ["3", "5"]; the returned array always
     * has length two, and any slot that isn't filled stays null.
     */
    public static String[] splitPair(String range) {
        String[] values = new String[2];

        try {
            // A comma takes precedence, so "3.5,7" gives ["3.5", "7"]. Both branches quote the
            // delimiter because split takes a regex, and an unquoted dot would match every
            // character.
            if (range.contains(",")) {

                // Split on the comma and pull the values
                String[] splits = range.split(Pattern.quote(","));
                // With more than two parts, as in "1,2,3", slots 0 and 1 are filled, then writing
                // slot 2 throws ArrayIndexOutOfBoundsException, which the first catch prints, and
                // ["1", "2"] is returned.
                for (int i = 0; i < splits.length; i++) {
                    values[i] = splits[i];
                }

            } else {
                // No comma, so split on the dot instead
                String [] splits = range.split(Pattern.quote("."));
                for (int i = 0; i < splits.length; i++) {
                    values[i] = splits[i];
                }

            }
        } catch (java.lang.IndexOutOfBoundsException ioob) {
            ioob.printStackTrace();
        } catch (Exception e) {
        }
        // "7" gives ["7", null]. A null range throws at contains, lands in the silent catch, and
        // gives [null, null].
        return values;

    }
    /**
     * Applies what saveStates stored, in the order Bluetooth, Wi-Fi, sync, mobile data. If nothing
     * was saved, Wi-Fi defaults to on and the other three default to off.
     */
    public static void restoreStates(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean vWifi = mPrefs.getBoolean("WIFI", true);
        boolean vBluetooth = mPrefs.getBoolean("BLUETOOTH", false);
        boolean vSync = mPrefs.getBoolean("SYNC", false);
        boolean vData = mPrefs.getBoolean("DATA", false);
        setBluetoothEnabled(context, vBluetooth);
        setWifiEnabled(context, vWifi);
        setSyncEnabled(context, vSync);
        setMobileDataEnabled(context, vData);
    }


    /**
     * Reads the airplane flag from Settings.System, where 1 means on and a missing value counts as
     * 0. If the lookup throws, the icon is left as it was.
     */
    public static void setAirplaneIcon(Context context, ImageView view) {
        try {
            if (Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.airplane_on));
            } else {
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.airplane_off));
            }
        } catch (Exception mError) {
            mError.printStackTrace();
        }

    }

    /**
     * Asks the Wi-Fi service to switch state; the change itself happens after this call returns.
     */
    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
    }

    /**
     * If getting the location service or checking the GPS provider throws, the catch only prints
     * and the icon stays unchanged.
     */
    public static void setGpsIcon(Context context, ImageView view) {
        LocationManager locationManager = null;
        try{
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.gps_on));
            } else {
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.gps_off));
            }
        }catch(Exception mLocationEx){
            mLocationEx.printStackTrace();
        }
    }
    /**
     * set enable (true) or disable (false) mobile data.
     * @param context Context {@link Context}
     * @param enabled boolean
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            final ConnectivityManager conman = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Class conmanClass = null;
            try {
                // Uses the runtime class of the manager instance, because getDeclaredField below
                // only sees fields declared on that exact class.
                conmanClass = Class.forName(conman.getClass().getName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            Field iConnectivityManagerField = null;
            try {
                // Reads the private field mService from the manager; its hidden
                // setMobileDataEnabled(boolean) is then called below.
                iConnectivityManagerField = conmanClass
                        .getDeclaredField("mService");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // If a lookup above failed, its variable is still null, so this dereference throws
            // NullPointerException; the outer catch prints it and mobile data is left unchanged.
            // The same holds at each later step.
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = null;
            try {
                iConnectivityManager = iConnectivityManagerField
                        .get(conman);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            Class iConnectivityManagerClass = null;
            try {
                iConnectivityManagerClass = Class
                        .forName(iConnectivityManager.getClass().getName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Method setMobileDataEnabledMethod = null;
            try {
                setMobileDataEnabledMethod = iConnectivityManagerClass
                        .getDeclaredMethod("setMobileDataEnabled",
                                Boolean.TYPE);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            setMobileDataEnabledMethod.setAccessible(true);

            try {
                // invoke boxes enabled into a Boolean, which reflection unboxes to match the
                // boolean parameter found through Boolean.TYPE.
                setMobileDataEnabledMethod.invoke(
                        iConnectivityManager, enabled);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch(Exception mDataEx){
            mDataEx.printStackTrace();
        }
    }
    /**
     * check mobile data status
     * @param context {@link Context}
     * @return true if mobile data is enabled
     */
    public static boolean isMobileDataEnabled(Context context){
        ConnectivityManager cm;
        boolean mobileDataEnabled;
        try{
            // Get the Connectivity Manager
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Starts as false, so any failure in the reflective call below still returns a value.
            mobileDataEnabled = false;
        } catch(Exception mError) {
            mError.printStackTrace();
            // If the connectivity service can't be obtained, mobile data is reported as off.
            return false;
        }
        try{
            // Finds the no-argument hidden getter on the manager's runtime class; invoke returns
            // an Object, which is cast to Boolean and unboxed.
            Class<?> mCmClass = Class.forName(cm.getClass().getName());
            Method method = mCmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean)method.invoke(cm);
        } catch(Exception ignored) {
            // hidden API not available: report as disabled
        }
        return mobileDataEnabled;
    }
    /**
     * Falls back to automatic when the setting is missing, so setBrightnessIcon then shows the
     * auto icon and toggleBrightness switches to manual.
     */
    public static int getBrightnessMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
    /**
     * Flips between automatic and manual mode and shows the icon for the new mode. This is the
     * reverse of setBrightnessIcon, which shows the current mode. Writing System settings can
     * throw when the app lacks the needed permission; the catch then only logs. The icon is set
     * after the write, so a failed write leaves it showing the mode still in effect.
     */
    public static void toggleBrightness(Context context, ImageView view) {
        try{
            //Get the brightness mode
            int brightnessMode = getBrightnessMode(context);
            if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                setBrightnessManual(context);
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.bright_low));
            } else {
                setBrightnessAuto(context);
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.bright_auto));
            }
        }catch(Exception mError){
            mError.printStackTrace();
        }

    }
    /**
     * Sets the global master sync switch, which covers every account on the device.
     */
    public static void setSyncEnabled(Context context, boolean enabled){

        ContentResolver.setMasterSyncAutomatically(enabled);
    }
    /**
     * There is no catch here, so an exception from the write reaches the caller; toggleBrightness
     * catches it.
     */
    public static void setBrightnessManual(Context context) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
    /**
     * Inverts auto-rotate (1 on, 0 off) and sets the icon for the new state after writing it. As
     * with brightness, a failed write leaves the icon as it was.
     */
    public static void toggleRotation(Context context, ImageView view){
        try{
            int vRotation = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            if (vRotation == 1) {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0);
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.rotation_off));
            } else {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 1);
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.rotation_on));
            }
        }catch(Exception mError){
            mError.printStackTrace();
        }
    }

    /**
     * As with setBrightnessManual, a failed write throws to the caller.
     */
    public static void setBrightnessAuto(Context context) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
    /**
     * A missing rotation setting reads as 0 and shows the off icon.
     */
    public static void setRotationIcon(Context context, ImageView view){
        try{
            int vRotation = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            if (vRotation == 1) {
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.rotation_on));
            } else {
                view.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.rotation_off));
            }
        }catch(Exception mError){
            mError.printStackTrace();
        }
    }

    public static void toggleAirplaneMode(Context context) {
        try{
            // From Jelly Bean on, this opens the system airplane-mode screen instead of writing
            // the value; below it, the setting is written directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Newer versions only allow changing airplane mode from the settings screen
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    // NEW_TASK lets the activity start from a context that isn't an Activity, such
                    // as a service or the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException notFound) {
                    // To log the error if the settings screen can't be launched
                    Log.e("ChargerBooster",
                            "Setting screen not found due to: " + notFound.fillInStackTrace());
                }
            } else {
                // Flips the current state: when it is on (1), this writes 0 and broadcasts state
                // false, and the reverse when it is off.
                boolean isEnabled = SettingsToggles.isAirplaneModeOn(context);
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
                // The broadcast carries the new state in the boolean extra "state" so that
                // listeners can react to the change.
                Intent intent2 = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent2.putExtra("state", !isEnabled);
                context.sendBroadcast(intent2);
            }
        }catch(Exception mError){
            mError.printStackTrace();
        }

    }
    /**
     * Reads Settings.Global above Jelly Bean and Settings.System up to and including it, so at
     * Jelly Bean itself it reads System while toggleAirplaneMode opens the screen. Any exception
     * yields false.
     */
    public static boolean isAirplaneModeOn(Context context) {
        boolean isEnabled = false;
        try{
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                isEnabled = Settings.Global.getInt(
                        context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
            } else {
                isEnabled = Settings.System.getInt(
                        context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
            }
        } catch(Exception mError){
            mError.printStackTrace();
        }

        return isEnabled;
    }

    /**
     * Stores both the connectivity manager and the Wi-Fi NetworkInfo in the shared static fields
     * and returns the NetworkInfo.
     */
    public static NetworkInfo getWifiNetworkInfo(Context context) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo;
    }

    /**
     * Overwrites the shared locationManager field on every call; setGpsIcon uses its own local
     * manager instead.
     */
    public static LocationManager getLocationManager(Context context) {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager;
    }

    /**
     * Always reads Settings.System, whatever the version, unlike isAirplaneModeOn, and caches the
     * result in airplaneModeOn.
     */
    public static boolean readAirplaneMode(Context context) {
        airplaneModeOn = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        return airplaneModeOn;
    }

    /**
     * Fetches the audio service twice, stores one result in each field, and returns the one in
     * secondAudioManager.
     */
    public static AudioManager getAudioManager(Context context) {
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        secondAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        return secondAudioManager;
    }

}
