/*
 * Drives a percentage count shown in a TextView and on a ProgressWheel from a background
 * java.util.Timer, posting every update to the UI thread through activity.runOnUiThread.
 */
package com.solvano.fast.power.battery.charging;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CountAnimator {

    // Counts up in steps of 2 every spd ms until eValue, then hides the label and shows the stop button.
    public static void animateCount(final TextView ob, final int sValue, final double eValue, final String unit, int spd, final Activity activity, final ProgressWheel progressWheel, final TextView stopButton) {
        // One Timer per call; it is cancelled only from inside the task once the count lands on
        // eValue, so its thread lives until then.
        final Timer timer = new Timer();
        if (!(eValue > 9)) {
            int incrementValue = (int) ((float) (eValue - sValue) / 10f);
        }

         TimerTask timerTask = new TimerTask() {
            int i = sValue;
            String intvalStr = unit;
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clamping lets an odd step land exactly on eValue: start 1, end 100 goes
                        // 99, then 101 clamped to 100, which meets the stop test below.
                        if (i > eValue) {
                            i = (int) eValue; // giving auto correction.
                        }
                        ob.setText(i + intvalStr);

                        // Maps percent to degrees for the wheel, e.g. 50 becomes 180 and 100
                        // becomes 360; the int multiply runs before the divide.
                        int iv = (i*360/100);

                        progressWheel.setProgress(iv);
                   if(i==eValue)
                       {
                           ob.setVisibility(View.GONE);
                           stopButton.setVisibility(View.VISIBLE);
                           timer.cancel();
                        }
                        i+= 2;
                    }
                });

            }
        };
        // First tick after spd ms, then every spd ms; start 0, end 100 and spd 100 take 51 ticks,
        // about 5.1 seconds.
        timer.schedule(timerTask, spd, spd);
    }
}
