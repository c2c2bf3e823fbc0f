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

    // Counts up in steps of 2 every period ms until endValue, then hides the label and shows the stop button.
    public static void animateCount(final TextView label, final int startValue, final double endValue, final String unit, int period, final Activity activity, final ProgressWheel progressWheel, final TextView stopButton) {
        // One Timer per call; it is cancelled only from inside the task once the count lands on
        // endValue, so its thread lives until then.
        final Timer timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            int i = startValue;
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clamping lets an odd step land exactly on endValue: start 1, end 100 goes
                        // 99, then 101 clamped to 100, which meets the stop test below.
                        if (i > endValue) {
                            i = (int) endValue;
                        }
                        label.setText(i + unit);

                        // Maps percent to degrees for the wheel, e.g. 50 becomes 180 and 100
                        // becomes 360; the int multiply runs before the divide.
                        int degrees = (i*360/100);

                        progressWheel.setProgress(degrees);
                   if(i==endValue)
                       {
                           label.setVisibility(View.GONE);
                           stopButton.setVisibility(View.VISIBLE);
                           timer.cancel();
                        }
                        i+= 2;
                    }
                });

            }
        };
        // First tick after period ms, then every period ms; start 0, end 100 and period 100 take
        // 51 ticks, about 5.1 seconds.
        timer.schedule(timerTask, period, period);
    }
}
