/*
 * Shows the battery level, voltage and temperature in an arc and three text views. a() inflates
 * the layout, loads a banner ad, finds the views and fills them once from the sticky
 * ACTION_BATTERY_CHANGED broadcast through updateBatteryInfo. While registered between q() and
 * r(), batteryReceiver repeats the same update on every battery change. The receiver and
 * updateBatteryInfo share the view fields, which stay null until a() assigns them.
 */
package com.solvano.fast.power.battery.charging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import services.SeekArc;

public class BatteryFragment extends h{
    SeekArc batteryArc;
    TextView levelText;
    TextView voltageText;
    TextView temperatureText;
    /**
     * Each view is null-checked because the fields are set only in a(); broadcasts with any other
     * action are ignored.
     */
    BroadcastReceiver batteryReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action!=null && action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius and EXTRA_VOLTAGE in
                // millivolts; as in updateBatteryInfo, temperature 312 shows as 31.2 and voltage
                // 4123 shows as 4.12.
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                float voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                if (temperatureText != null) {
                    temperatureText.setText(""+temperature/10f);
                }
                if (voltageText != null) {
                    voltageText.setText(String.format("%.2f",(voltage/1000f)));
                }
                if (levelText != null) {
                    levelText.setText(level+"%");
                }
                if (batteryArc != null) {
                    batteryArc.setProgress(level);
                }
            }
        }
    };


    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.battery_fragment, container, false);

        AdView  mAdView= (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TextView showDetailsButton = (TextView) rootView.findViewById(R.id.BatteryText);
        // A tap on the BatteryText view hands an ACTION_POWER_USAGE_SUMMARY intent to a(intent).
        showDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                a(intent);
            }
        });

        levelText = (TextView) rootView.findViewById(R.id.seekArcProgress);
        Typeface typeFace=Typeface.createFromAsset(this.h().getAssets(), "AMERSN.ttf");
        levelText.setTypeface(typeFace);

        batteryArc = (SeekArc) rootView.findViewById(R.id.seekArc);
        temperatureText = (TextView) rootView.findViewById(R.id.temperature);
        voltageText = (TextView) rootView.findViewById(R.id.voltage);
        // Called last in a(), after every view field it touches has been assigned.
        updateBatteryInfo();

        return rootView;
    }

    /**
     * Passing a null receiver registers nothing and just returns the last sticky
     * ACTION_BATTERY_CHANGED intent. batteryArc and levelText are used without null checks, so
     * this must run after a() has assigned them.
     */
    public void updateBatteryInfo(){
        Intent batteryIntent = this.h().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A missing level extra falls back to -1, shown as -1%.
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        if (temperatureText != null) {
            // Dividing by 10f keeps one decimal, so 312 shows as 31.2.
            temperatureText.setText(""+temperature/10f);
        }
        float voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        if (voltageText != null) {
            voltageText.setText(String.format("%.2f",(voltage/1000f)));
        }


        batteryArc.setProgress(level);
        levelText.setText(level+"%");

    }

    @Override
    public void q() {
        super.q();
        // Registered here and unregistered in r(), so live updates arrive only between those two
        // calls.
        this.h().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void r() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each r() needs a prior q().
        this.h().unregisterReceiver(batteryReceiver);
        super.r();
    }
}
