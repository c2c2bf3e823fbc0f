/*
 * Robolectric tests for the charging lock screen: clock and date, battery level and temperature
 * arcs with warning colours, the charging or discharging time estimate, and the ways the screen
 * closes. Battery state arrives only through sticky battery broadcasts sent by sendBattery; open
 * sends one and then builds the activity, and later sendBattery calls drive live updates. Private
 * fields are reached by name through TestViews.field, so the checks depend on the names progress,
 * progressPaint, handler, clockTicker and animationTicker.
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
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReceiverActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ReceiverActivity> controller;
    private ReceiverActivity activity;

    /**
     * Technology is always Li-ion here, shown as is in the batterylvl label.
     */
    private static void sendBattery(int level, int temperature, int status) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The broadcast goes first so the activity finds a battery state when it is set up.
     */
    private void open(int level, int temperature, int status) {
        sendBattery(level, temperature, status);
        controller = Robolectric.buildActivity(ReceiverActivity.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void assertArc(int id, int progress, int color) {
        View arc = activity.findViewById(id);
        assertEquals(progress, TestViews.field(arc, "progress"));
        // The colour is compared after resolving the resource, since the paint holds a colour
        // value, not an id.
        assertEquals(app.getResources().getColor(color), ((Paint) TestViews.field(arc, "progressPaint")).getColor());
    }

    private void assertTimeLeft(String hours, String minutes) {
        assertEquals(hours, text(R.id.tvremaininghour4));
        assertEquals(minutes, text(R.id.remainMinuts4));
    }

    @Test
    public void showsClockBatteryStatsAndChargingEstimate() {
        open(40, 312, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(new SimpleDateFormat("EEE, MMM dd").format(Calendar.getInstance().getTime()), text(R.id.date));
        assertTrue(text(R.id.time).matches("\\d{1,2}:\\d{2}"));
        // Temperature extras are tenths of a degree shown in whole degrees: 312 gives 31, the
        // tenth dropped, and the arc gets the same 31.
        assertEquals("31\u00B0C", text(R.id.seekArcText1));
        assertEquals("40%", text(R.id.seekArcText2));
        assertEquals("Li-ion", text(R.id.batterylvl));
        assertArc(R.id.seekArcTemp, 31, R.color.white);
        assertArc(R.id.seekArcBattery, 40, R.color.white);
        assertEquals("Charging time remaining", text(R.id.timeremaing));
        // The charging estimates in these tests fit 1.5 minutes per missing percent, rounded: 100
        // - 40 = 60 and 60 x 1.5 = 90 minutes, shown as 1 h 30.
        assertTimeLeft("1", "30");
    }

    @Test
    public void timeLeftViewsHideOnTheHourAndWhenFullAndShowAgainAfter() {
        open(60, 300, BatteryManager.BATTERY_STATUS_CHARGING);
        // 60% gives exactly 60 minutes, so with no minutes left over both minute views are hidden.
        assertEquals("1", text(R.id.tvremaininghour4));
        assertEquals(View.INVISIBLE, visibility(R.id.remainMinuts4));
        assertEquals(View.INVISIBLE, visibility(R.id.remainMinuts3));
        sendBattery(61, 300, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(View.VISIBLE, visibility(R.id.remainMinuts4));
        assertEquals(View.VISIBLE, visibility(R.id.remainMinuts3));
        // 61% gives 39 x 1.5 = 58.5, shown as 59.
        assertEquals("59", text(R.id.remainMinuts4));
        sendBattery(59, 300, BatteryManager.BATTERY_STATUS_CHARGING); // level falls under load
        assertEquals(View.VISIBLE, visibility(R.id.tvremaininghour4));
        assertEquals(View.VISIBLE, visibility(R.id.tvremaininghour3));
        // 59% gives 41 x 1.5 = 61.5, shown as 1 h 2, with the hour views visible.
        assertTimeLeft("1", "2");

        sendBattery(100, 300, BatteryManager.BATTERY_STATUS_FULL);
        // With status full the hour view holds the message instead of a number and the heading is
        // hidden.
        assertEquals("Battery is full", text(R.id.tvremaininghour4));
        assertEquals(View.INVISIBLE, visibility(R.id.timeremaing));
        assertEquals(R.drawable.battery4,
                shadowOf(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        sendBattery(99, 300, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // A discharging broadcast brings the heading back.
        assertEquals(View.VISIBLE, visibility(R.id.timeremaing));
    }

    @Test
    public void batteryChangeRefreshesViewsWithWarningColoursAndUnplugShowsBattery3() {
        open(14, 380, BatteryManager.BATTERY_STATUS_CHARGING);
        // 14% is under the warning line and 38 degrees over it; one step back, 15% and 37, returns
        // both arcs to white.
        assertArc(R.id.seekArcBattery, 14, R.color.blood_primary);
        assertArc(R.id.seekArcTemp, 38, R.color.blood_primary);

        sendBattery(15, 370, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("15%", text(R.id.seekArcText2));
        assertEquals("37\u00B0C", text(R.id.seekArcText1));
        assertArc(R.id.seekArcBattery, 15, R.color.white);
        assertArc(R.id.seekArcTemp, 37, R.color.white);
        // 15% gives 85 x 1.5 = 127.5, shown as 2 h 8.
        assertTimeLeft("2", "8");

        // Unplugging is a separate broadcast from the battery one, and swaps the picture to
        // battery3.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.battery3,
                shadowOf(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Every toggle is set to one side: on means auto brightness, airplane mode, Wi-Fi connected,
     * Bluetooth and GPS on, and the ringer normal; off means the opposite, with the ringer silent.
     */
    private void setToggles(boolean on) {
        ContentResolver resolver = app.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, on ? 1 : 0);
        Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
        NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
    }

    @Test
    public void dischargingEstimateFollowsLevelBandsAndToggles() {
        int discharging = BatteryManager.BATTERY_STATUS_DISCHARGING;
        setToggles(false);
        // 14 x 50 = 700 min = 11.67 h, whose hundredths .67 are 40 minutes.
        open(50, 300, discharging);
        // Discharging uses a different heading from charging.
        assertEquals("Time remaining", text(R.id.timeremaing));
        // With every toggle off the expected 700 minutes is the base alone, so off states add
        // nothing in this band.
        assertTimeLeft("11", "40");

        // Auto brightness, Wi-Fi, Bluetooth, GPS, airplane mode and the ringer each move it by band.
        setToggles(true);
        sendBattery(50, 300, discharging); // 700 + 90 - 50 - 30 - 107 + 150 - 37 = 716
        assertTimeLeft("11", "56");
        sendBattery(18, 300, discharging); // 6.6 x 18 + 50 - 4 - 10 - 22 - 4 - 12 = 116.8
        assertTimeLeft("1", "57");
        sendBattery(12, 300, discharging); // 7 x 12 + 50 - 4 - 10 - 22 - 4 - 12 = 82
        assertTimeLeft("1", "22");
        sendBattery(7, 300, discharging); // 3.8 x 7 + 2.5 - 3.5 - 2.5 - 3.5 - 2.5 - 2 = 15.1
        assertTimeLeft("0", "15");
        sendBattery(5, 300, discharging); // 3 x 5 + 10 - 5 x 0.5 = 22.5
        // 22.5 minutes shows as 23, so the half rounds up.
        assertTimeLeft("0", "23");
    }

    @Test
    public void clockAndFadeTickOnlyWhileShown() {
        open(50, 300, BatteryManager.BATTERY_STATUS_CHARGING);
        TextView time = (TextView) activity.findViewById(R.id.time);
        time.setText("");
        // Idling one second of looper time is enough for the clock to write the time again in h:mm
        // form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(new SimpleDateFormat("h:mm").format(Calendar.getInstance().getTime()), text(R.id.time));

        controller.pause().stop();
        time.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After pause and stop five seconds pass with no write, and both tickers are off the
        // handler's queue.
        assertEquals("", text(R.id.time));
        assertTickersQueued(false);

        controller.start().resume();
        // Start and resume put both tickers back on the queue.
        assertTickersQueued(true);
    }

    private void assertTickersQueued(boolean queued) {
        Handler handler = (Handler) TestViews.field(activity, "handler");
        // Handler.hasCallbacks needs API 29, so this runs on a Robolectric SDK of at least 29.
        assertEquals(queued, handler.hasCallbacks((Runnable) TestViews.field(activity, "clockTicker")));
        assertEquals(queued, handler.hasCallbacks((Runnable) TestViews.field(activity, "animationTicker")));
    }

    @Test
    public void rightFlingClosesTheScreen() {
        open(50, 300, BatteryManager.BATTERY_STATUS_CHARGING);
        View layout = activity.findViewById(R.id.layout_main);
        long down = SystemClock.uptimeMillis();
        // The gesture stays on y = 300 and moves right, 50 to 150 within 20 ms and then to 300 at
        // 40 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 150, 300, 0));
        // The move alone closes nothing; the screen finishes only on the up event.
        assertFalse(activity.isFinishing());
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 300, 300, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enableOpensTheAppAndCloses() {
        open(50, 300, BatteryManager.BATTERY_STATUS_CHARGING);
        // Enable starts MainActivity and then finishes this screen.
        activity.findViewById(R.id.enable).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void killExtraClosesTheScreen() {
        sendBattery(50, 300, BatteryManager.BATTERY_STATUS_CHARGING);
        Intent kill = new Intent(app, ReceiverActivity.class).putExtra("kill", 1);
        // With the kill extra set to 1 the screen is already finishing right after setup.
        assertTrue(Robolectric.buildActivity(ReceiverActivity.class, kill).setup().get().isFinishing());
    }
}
