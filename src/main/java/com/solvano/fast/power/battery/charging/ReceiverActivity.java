/*
 * Shows a full-screen panel over the lock screen with the clock, the date, two arcs for battery
 * temperature and level, and an estimate of the time left to charge or to discharge. onStart reads
 * the current battery state through updateBattery, which fills the arcs and texts and then calls
 * updateTimeRemaining; the same path runs again whenever the registered receiver gets a battery
 * change. Two self-reposting runnables on one Handler refresh the clock and replay a fade on the
 * arc containers. They are started and removed in the pairs onResume/onPause and onStart/onStop. A
 * right fling on the main layout or the unlock button closes the activity.
 */
package com.solvano.fast.power.battery.charging;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import services.SeekArc;

/**
 * I am the BroadCast Receiver Activity I display the SeekArcs at the Lockscreen. I show the battery Stats and  I also display the time of the day
 * & date on the lockscreen.
 */
public class ReceiverActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as a field, unlike the date view, because the clock runnable posted in onResume writes
     * to it after onCreate has returned.
     */
    TextView timeView;
    final String savedIndexKey = "SAVED_RADIO_BUTTON_INDEX";
    /**
     * Set true in onResume and false in onStop, so it holds true from the first resume until the
     * activity is stopped. Being static, it is one value for the whole process.
     */
    public static boolean visible = false;
    /**
     * Static, so these working values of the time estimate are shared by every instance and keep
     * their last values between calls of updateTimeRemaining.
     */
    private static int minutesPerUnit, remainingMinutes, fractionMinutes;
    private static int chargeNeeded;
    private static double chargeRate;
    private static double remainingEstimate;
    private Runnable clockTicker;
    private Runnable animationTicker;
    /**
     * Created with the activity, on the main thread, so both runnables posted to it run there and
     * may touch views.
     */
    private Handler handler = new Handler();
    ViewGroup layoutMain = null;
    private SeekArc tempArc, batteryArc;
    private TextView tempText, batteryText;

    /**
     * The window flags and type are set before setContentView, and every findViewById below
     * depends on that layout being set. The clock and date are filled once here; later clock
     * updates come from the runnable in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request window without title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setFlags with the same value as mask turns fullscreen on; the addFlags call below adds
        // showing over the keyguard while keeping fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Show over the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        setContentView(R.layout.lock_screen);

        // The label views and dateView are local because only their typeface or text is set here;
        // the arcs and value texts are kept in fields for updateBattery.
        timeView = (TextView) findViewById(R.id.time);
        TextView dateView = (TextView) findViewById(R.id.date);
        tempArc = (SeekArc) findViewById(R.id.seekArcTemp);
        batteryArc = (SeekArc) findViewById(R.id.seekArcBattery);
        TextView tempLabel = (TextView) findViewById(R.id.seekArcLabel1);
        tempText = (TextView) findViewById(R.id.seekArcText1);
        batteryText = (TextView) findViewById(R.id.seekArcText2);
        TextView batteryLabel = (TextView) findViewById(R.id.seekArcLabel2);

        // Each call loads the font from assets again; the light face goes on the date and time,
        // the other face on the two arc labels.
        dateView.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
        timeView.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
        tempLabel.setTypeface(Typeface.createFromAsset(getAssets(), "AMERSN.ttf"));
        batteryLabel.setTypeface(Typeface.createFromAsset(getAssets(), "AMERSN.ttf"));

        final Calendar calendar = Calendar.getInstance();
        // Uses the device's default locale, so day and month names follow the system language,
        // e.g. "Mon, Mar 04".
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd");

        dateView.setText(dateFormat.format(calendar.getTime()));
        dateView.setOnClickListener(this);

        // finish() only marks the activity to close, so the rest of onCreate still runs when the
        // extra "kill" equals 1; any other value, or no extra, leaves the activity open.
        if (getIntent() != null) {
            if (getIntent().hasExtra("kill")) //kill switch passed with the intent
                if (getIntent().getExtras().getInt("kill") == 1)
                    this.finish();
        }

        // A 12-hour pattern without an AM/PM marker or leading zero, e.g. 9:05 in the evening
        // shows as "9:05".
        final SimpleDateFormat sdf = new SimpleDateFormat("h:mm");

        timeView.setText(sdf.format(calendar.getTime()));

        layoutMain = (ViewGroup) findViewById(R.id.layout_main);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //SetSwipeListener
        layoutMain.setOnTouchListener(new SwipeListener(this));
        // Each view gets its own SwipeListener, and therefore its own GestureDetector, so a fling
        // is tracked separately on the layout and on the unlock button.
        findViewById(R.id.unlockButton).setOnTouchListener(new SwipeListener(this));
        // Clicks from these views, and from the date view, all arrive at onClick, which acts only
        // on the enable view.
        findViewById(R.id.seekArcContainer1).setOnClickListener(this);
        findViewById(R.id.enable).setOnClickListener(this);
    }

    /**
     * Turns raw touch events into four swipe callbacks through a GestureDetector; only a right
     * swipe does anything, ending the activity.
     */
    public class SwipeListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public SwipeListener(Context context) {
            gestureDetector = new GestureDetector(context, new FlingDetector());
        }

        /**
         * finish() follows the animation start at once, so the activity closes whether or not the
         * animation is seen. The catch also calls finish, so a failure while loading the animation
         * still closes the screen.
         */
        public void onSwipeRight() {
            try {
                if (layoutMain != null) {
                    layoutMain.startAnimation(AnimationUtils.loadAnimation(ReceiverActivity.this, R.anim.right_move));
                }
                ReceiverActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
                ReceiverActivity.this.finish();
            }
        }

        /**
         * Left, up and down swipes are detected and counted as handled by onFling but cause no
         * action.
         */
        public void onSwipeLeft() {
        }

        public void onSwipeUp() {
        }

        public void onSwipeDown() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        /**
         * Both thresholds are strict lower bounds, in pixels for distance and pixels per second
         * for velocity, and apply to whichever axis moved further.
         */
        private final class FlingDetector extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_MIN_DISTANCE = 100;
            private static final int SWIPE_THRESHOLD_VELOCITY = 100;

            /**
             * Returning true on the down event makes the detector's onTouchEvent report the touch
             * as consumed, so the listener keeps receiving the rest of the gesture and onFling can
             * fire.
             */
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            /**
             * Returns true only when a swipe was recognised. For example, a start at (10,200) and
             * an end at (160,240) with velocityX 300 gives diffX 150 and diffY 40. Horizontal
             * wins, 150 > 100 and 300 > 100, and diffX is positive, so onSwipeRight runs.
             */
            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                boolean result = false;
                try {
                    float diffY = event2.getY() - event1.getY();
                    float diffX = event2.getX() - event1.getX();
                    // A move of exactly equal X and Y distance is treated as vertical.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                            if (diffX > 0) {
                                onSwipeRight();
                            } else {
                                onSwipeLeft();
                            }
                            result = true;
                        }
                    } else if (Math.abs(diffY) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                        result = true;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return result;
            }

        }

    }

    /**
     * Returns a color resource id, not a color value: levels 0 to 14 give blood_primary and 15 and
     * up give white, so 14 is red and 15 is white.
     */
    private int levelColor(int level){
        return (level < 15) ? R.color.blood_primary : R.color.white;
    }
    /**
     * Returns a color resource id in whole degrees: 37 stays white and 38 or more gives
     * blood_primary.
     */
    private int temperatureColor(int temperature){
        return (temperature > 37) ? R.color.blood_primary : R.color.white;
    }

    /**
     * Fills the remaining-time views in one of three ways. While charging below 100, it uses a
     * flat rate per missing percent. At 100 it shows the full-battery text. While discharging, it
     * uses a per-percent baseline adjusted by the state of several radios and settings. The views
     * are looked up on each call, so it must run after setContentView.
     */
    public void updateTimeRemaining(Context context, boolean isCharging, int batteryLvl) {
        final TextView timeRemaining = (TextView) findViewById(R.id.timeremaing);
        final TextView timeRemHour = (TextView) findViewById(R.id.tvremaininghour4);
        final TextView timeRemHourLegend = (TextView) findViewById(R.id.tvremaininghour3);
        final TextView timeRemMin = (TextView) findViewById(R.id.remainMinuts4);
        final TextView timeRemMinLegend = (TextView) findViewById(R.id.remainMinuts3);
        // Made visible on every call because the full-battery branch hides it; the other views are
        // likewise set visible again where each branch needs them.
        timeRemaining.setVisibility(View.VISIBLE);

        if (isCharging) {
            timeRemaining.setText(context.getString(R.string.chargetime));
            if (batteryLvl <= 99) {
                //below 100 the remaining charge time is estimated,
                //otherwise the battery is fully charged.
                timeRemHour.setVisibility(View.VISIBLE);
                timeRemHourLegend.setVisibility(View.VISIBLE);
                timeRemMin.setVisibility(View.VISIBLE);
                timeRemMinLegend.setVisibility(View.VISIBLE);

                chargeRate = 1.5; // minutes per percent
                chargeNeeded = 100 - batteryLvl;

                // At level 40, 60 × 1.5 = 90 minutes, shown as 1 h 30. At level 60 the result is
                // exactly 60, so the minute views are hidden until the next estimate.
                double chargeMinutes = chargeNeeded * chargeRate;

                // "%.0f" rounds half up, which matters because an odd shortfall always yields a .5
                // result. At level 33, 67 × 1.5 = 100.5 becomes "101", shown as 1 h 41. At level
                // 99, 1.5 becomes "2" with the hour views hidden.
                String roundedMinutesText = String.format(Locale.US, "%.0f", chargeMinutes);
                int roundedMinutes = Integer.parseInt(roundedMinutesText);

                if (roundedMinutes >= 60) {
                    timeRemHour.setText("" + roundedMinutes / 60);
                    int leftoverMinutes = roundedMinutes % 60;
                    if (leftoverMinutes > 0) {
                        timeRemMin.setText("" + leftoverMinutes);
                    } else {
                        timeRemMin.setVisibility(View.INVISIBLE);
                        timeRemMinLegend.setVisibility(View.INVISIBLE);
                    }
                } else {
                    timeRemMin.setText(roundedMinutesText);
                    timeRemHour.setVisibility(View.INVISIBLE);
                    timeRemHourLegend.setVisibility(View.INVISIBLE);
                }
            } else {
                // The hour view carries the full-battery text while its legend, both minute views
                // and the heading are hidden, and the battery image is switched to battery4.
                timeRemHour.setText(context.getString(R.string.batteryfull));
                final ImageView batteryImage = (ImageView) findViewById(R.id.imageView1);
                Resources res = getResources();
                Drawable drawable = res.getDrawable(R.drawable.battery4);
                batteryImage.setImageDrawable(drawable);
                timeRemMin.setVisibility(View.INVISIBLE);
                timeRemMinLegend.setVisibility(View.INVISIBLE);
                timeRemHourLegend.setVisibility(View.INVISIBLE);
                timeRemaining.setVisibility(View.INVISIBLE);
            }
        } else {
            //the phone is not charging
            timeRemaining.setText(context.getString(R.string.TimeRemaining));
            minutesPerUnit = 60; // minutes per hour

            // The baseline is minutes per percent by band: above 20 it is 14, over 15 up to 20 it
            // is 6.6, over 10 up to 15 it is 7, over 5 up to 10 it is 3.8, and 5 or less it is 3.
            // At level 18 that gives 6.6 × 18 = 118.8 minutes.
            remainingEstimate = 14 * batteryLvl; //initial assumption
            if (batteryLvl <= 15 && batteryLvl > 10) {
                remainingEstimate = 7 * batteryLvl;
            } else if (batteryLvl <= 20 && batteryLvl > 15) {
                remainingEstimate = 6.6 * batteryLvl;
            } else if (batteryLvl <= 10 && batteryLvl > 5) {
                remainingEstimate = 3.8 * batteryLvl;
            } else if (batteryLvl <= 5) {
                remainingEstimate = 3 * batteryLvl;
            }

            // Each adjustment block below uses the same four bands: over 5 up to 10, 5 or less,
            // over 10 up to 20, and above 20. The amount is added or subtracted in minutes
            // according to the band of the current level.
            int brightness = SettingsToggles.getBrightnessMode(context);
            if (brightness == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
            {
                if (batteryLvl <= 10 && batteryLvl > 5) {
                    remainingEstimate = remainingEstimate + 2.5;
                } else if (batteryLvl <= 5) {
                    remainingEstimate = remainingEstimate + 10;
                } else if (batteryLvl <= 20 && batteryLvl > 10) {
                    remainingEstimate = remainingEstimate + 50;
                } else {
                    remainingEstimate = remainingEstimate + 90;
                }
            }

            // The Wi-Fi, Bluetooth, location and audio objects are dereferenced directly, so their
            // getters must return non-null objects for this branch to finish.
            NetworkInfo activeWifi = SettingsToggles.getWifiNetworkInfo(context);
            if (activeWifi.isConnected()) {
                if (batteryLvl <= 10 && batteryLvl > 5) {
                    remainingEstimate = remainingEstimate - 3.5;
                } else if (batteryLvl <= 5) {
                    remainingEstimate = remainingEstimate - 0.5;
                } else if (batteryLvl <= 20 && batteryLvl > 10) {
                    remainingEstimate = remainingEstimate - 4;
                } else {
                    remainingEstimate = remainingEstimate - 50;
                }
            }

            BluetoothAdapter mBluetoothAdapter = SettingsToggles.getBluetoothAdapter();
            if (mBluetoothAdapter.isEnabled()) {
                if (batteryLvl <= 10 && batteryLvl > 5) {
                    remainingEstimate = remainingEstimate - 2.5;
                } else if (batteryLvl <= 5) {
                    remainingEstimate = remainingEstimate - 0.5;
                } else if (batteryLvl <= 20 && batteryLvl > 10) {
                    remainingEstimate = remainingEstimate - 10;
                } else {
                    remainingEstimate = remainingEstimate - 30;
                }
            }

            LocationManager locationManager = SettingsToggles.getLocationManager(context);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { // The GPS is enabled so this is a hungry component
                if (batteryLvl <= 10 && batteryLvl > 5) {
                    remainingEstimate = remainingEstimate - 3.5;
                } else if (batteryLvl <= 5) {
                    remainingEstimate = remainingEstimate - 0.5;
                } else if (batteryLvl <= 20 && batteryLvl > 10) {
                    remainingEstimate = remainingEstimate - 22;
                } else {
                    remainingEstimate = remainingEstimate - 107;
                }
            }

            boolean isMobileDataEnabled = SettingsToggles.isMobileDataEnabled(context);

            if (isMobileDataEnabled) { // mobile data is on
                if (batteryLvl <= 10 && batteryLvl > 5) {
                    remainingEstimate = remainingEstimate - 2.5;
                } else if (batteryLvl <= 5) {
                    // no adjustment at the lowest levels
                } else if (batteryLvl <= 20 && batteryLvl > 10) {
                    remainingEstimate = remainingEstimate - 32;
                } else {
                    remainingEstimate = remainingEstimate - 90;
                }
            }
            boolean isAirplaneModeON = SettingsToggles.readAirplaneMode(context);

            if (isAirplaneModeON) {
                if (batteryLvl <= 10 && batteryLvl > 5) {
                    remainingEstimate = remainingEstimate - 2.5;
                } else if (batteryLvl <= 5) {
                    remainingEstimate = remainingEstimate - 0.5;
                } else if (batteryLvl <= 20 && batteryLvl > 10) {
                    remainingEstimate = remainingEstimate - 4;
                } else {
                    // Above 20 percent airplane mode adds 150 minutes, while in the lower bands it
                    // subtracts a small amount.
                    remainingEstimate = remainingEstimate + 150;
                }
            }
            AudioManager mAudioManager = SettingsToggles.getAudioManager(context);
            if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                if (batteryLvl <= 10 && batteryLvl > 5) {
                    remainingEstimate = remainingEstimate - 2.0;
                } else if (batteryLvl <= 5) {
                    remainingEstimate = remainingEstimate - 0.5;
                } else if (batteryLvl <= 20 && batteryLvl > 10) {
                    remainingEstimate = remainingEstimate - 12;
                } else {
                    remainingEstimate = remainingEstimate - 37;
                }
            }

            //subtract the usage allowances for higher levels
            if (batteryLvl >= 20) {
                // Level 20 falls in this block, and levels below 10 get neither of the reserved
                // allowances.
                remainingEstimate = remainingEstimate - SettingsToggles.reserved4;
                remainingEstimate = remainingEstimate - SettingsToggles.reserved5;

            }
            //lower levels subtract twice the smaller allowances
            if (batteryLvl >= 10 && batteryLvl < 20) {
                remainingEstimate = remainingEstimate - (2 * SettingsToggles.reserved7);

                remainingEstimate = remainingEstimate - (2 * SettingsToggles.reserved6);
            }

            // Minutes become fractional hours, and the two digits after the point, hundredths of
            // an hour, are turned back into minutes. At level 50 with only auto brightness and
            // Wi-Fi on, ignoring the reserved allowances: 14 × 50 = 700, +90 = 790, −50 = 740, and
            // 740 / 60 = 12.33, shown as 12 h 20.
            double estimatedHours = remainingEstimate / minutesPerUnit;

            // Rounding to two decimals leaves hundredths of an hour. Another example: 90 minutes
            // gives 1.5, formatted "1.50", so 50 × 0.6 = 30 and it is shown as 1 h 30.
            String formattedTime = String.format(Locale.US, "%.2f", estimatedHours);
            // The code reads parts[0] as the hour digits and parts[1], when present, as the
            // hundredths. With a single part, the minutes default to "00" and fractionMinutes
            // keeps its previous static value.
            String[] parts = SettingsToggles.splitPair(formattedTime);
            String remainHour = null, remainMin = null;

            try {
                if (parts.length > 1) {
                    remainHour = parts[0];

                    remainMin = parts[1];
                    // Hundredths times 0.6 are minutes, rounded to the nearest whole minute, so
                    // the result stays between 0 and 59; "33" gives 19.8, which becomes 20.
                    fractionMinutes = (int) Math.round(Integer.parseInt(remainMin) * 0.6);
                    remainMin = "" + fractionMinutes;
                } else {
                    remainHour = parts[0];
                    remainMin = "00";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parsed outside the try block above, so a non-numeric hour part throws from here
            // rather than being caught.
            int remainHr = Integer.parseInt(remainHour);

            // When the estimate is under one hour the hour views are not made visible here and
            // keep whatever visibility they already had.
            if (remainHr > 0) {
                timeRemHour.setVisibility(View.VISIBLE);
                timeRemHourLegend.setVisibility(View.VISIBLE);
            }

            try {
                // The fraction is in minutes, 0–59 (3.75 gives 45, shown as 3 h 45), so it takes
                // the else branch; a value of 60 or more would carry into the hours.
                if (fractionMinutes >= 60 && fractionMinutes != 0) {

                    int carriedHours = fractionMinutes / 60;

                    remainingMinutes = fractionMinutes % 60;

                    int remainingHours = remainHr + carriedHours;
                    timeRemHour.setText("" + remainingHours);

                    if (remainingMinutes > 0) {
                        timeRemMin.setVisibility(View.VISIBLE);
                        timeRemMinLegend.setVisibility(View.VISIBLE);
                    }
                    timeRemMin.setText("" + remainingMinutes);
                } else {
                    timeRemHour.setText(remainHour);
                    if (fractionMinutes != 0) {
                        timeRemMin.setVisibility(View.VISIBLE);
                        timeRemMinLegend.setVisibility(View.VISIBLE);
                    }
                    timeRemMin.setText(remainMin);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Registered in onStart and unregistered in onStop. A battery change re-reads the full state
     * through updateBattery, rather than using the extras of the received intent. A power
     * disconnect only swaps the battery image to battery3.
     */
    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED))
                updateBattery();
            else if (action != null && action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                try {
                    final ImageView batteryImage = (ImageView) findViewById(R.id.imageView1);
                    Resources res = getResources();
                    Drawable drawable = res.getDrawable(R.drawable.battery3);
                    batteryImage.setImageDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Reads the battery state, fills the technology text, the temperature and level arcs and their
     * texts, and then hands the level and charging flag to updateTimeRemaining.
     */
    public void updateBattery() {
        // Passing a null receiver does not register anything; it returns the last sticky battery
        // broadcast, which carries level, temperature, status and technology.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // A missing extra yields -1 for the level and 0 for the temperature and status.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        // A full status also counts as charging, so a full battery on the charger takes the
        // charging branch and, at level 100, the full-battery display.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        String technology = batteryStatus.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);

        try {
            TextView technologyText = (TextView) findViewById(R.id.batterylvl);
            technologyText.setText(technology);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tempText != null){
            // The battery reports tenths of a degree Celsius, and integer division truncates, so
            // 365 becomes 36. When tempText exists, the arc below receives this whole-degree
            // value.
            temperature = temperature / 10;
            tempText.setText(temperature + "\u00B0C");
        }
        if (tempArc != null) {
            tempArc.setProgress(temperature);
            tempArc.setProgressColor(temperatureColor(temperature));
        }
        if (batteryArc != null) {
            // The level is assumed here to be a percentage from 0 to 100, the same value shown
            // with "%" below.
            batteryArc.setProgress(level);
            batteryArc.setProgressColor(levelColor(level));
        }
        if (batteryText != null){
            batteryText.setText(level + "%");
        }
        updateTimeRemaining(this, isCharging, level);
    }

    /**
     * Asks the runtime to run pending finalizers and then requests a garbage collection twice; the
     * runtime may treat both requests only as hints.
     */
    public void releaseMemory() {
        try {
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Only the enable view has a case. It opens MainActivity with CLEAR_TOP, so an existing
     * MainActivity instance is brought forward with the activities above it removed. It then
     * closes this screen and replaces the exit animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enable: {
                Intent intent = new Intent(ReceiverActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_move, R.anim.left_move1);
            }
            break;
        }
    }

    /**
     * releaseMemory runs after the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMemory();

    }

    /**
     * A new clock runnable is built on each resume and the previous one was removed in onPause, so
     * only one clock loop runs at a time. The first tick comes one second after resuming.
     */
    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        clockTicker = new Runnable() {
            @Override
            public void run() {
                final Calendar calendar = Calendar.getInstance();
                final SimpleDateFormat sdf = new SimpleDateFormat("h:mm");
                timeView.setText(sdf.format(calendar.getTime()));
                // The runnable reposts itself, so the clock refreshes about once a second until
                // onPause removes it.
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(clockTicker, 1000);
    }

    /**
     * The receiver registration and the animation loop started here are undone in onStop, so both
     * stay active from start to stop, including while paused.
     */
    @Override
    protected void onStart() {
        super.onStart();

        final ImageView batteryImage = (ImageView) findViewById(R.id.imageView1);
        // The cast requires the image view's background in the layout to be a frame animation; any
        // other drawable makes this throw.
        AnimationDrawable frameAnimation = (AnimationDrawable) batteryImage.getBackground();
        frameAnimation.start();

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(batteryReceiver, filter); // Lets get battery updates when the state changes
        // Called directly so the views are filled at once instead of waiting for the receiver's
        // first call.
        updateBattery();

        animationTicker = new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.seekArcContainer1).startAnimation(AnimationUtils.loadAnimation(ReceiverActivity.this, R.anim.fade_in_repeat));
                findViewById(R.id.seekArcContainer2).startAnimation(AnimationUtils.loadAnimation(ReceiverActivity.this, R.anim.fade_in_repeat));
                // The same self-reposting pattern restarts the fade on both arc containers every 5
                // seconds until onStop removes it.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(animationTicker, 5000);
    }

    /**
     * Only the clock loop stops here; the fade loop and the battery receiver keep running until
     * onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(clockTicker);
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
        handler.removeCallbacks(animationTicker);
        // Must stay paired with the registration in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(batteryReceiver); // Lets stop the state change alert
    }
}
