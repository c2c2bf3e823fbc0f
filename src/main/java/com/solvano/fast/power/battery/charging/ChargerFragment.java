/*
 * Charging screen with a START button that runs a 0 to 100 percent count on a ProgressWheel while
 * calling SettingsToggles setBluetoothEnabled, setMobileDataEnabled, setSyncEnabled and
 * setWifiEnabled with false, a STOP button that resets the screen and calls restoreStates, and
 * four tiles for brightness, rotation, location settings and airplane mode. a() inflates the
 * layout, finds the views and wires every click listener; q() refreshes the tile icons. The two
 * buttons alternate: CountAnimator hides the start label and shows STOP when the count ends, and
 * STOP swaps them back.
 */
package com.solvano.fast.power.battery.charging;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ChargerFragment extends h {

    TextView startButton;
    TextView stopButton;
    ProgressWheel progressWheel;
    ImageView rotateIcon;
    ImageView dataIcon;
    ImageView gpsIcon;
    ImageView airplaneIcon;

    TextView usbText;
    ImageView chargerIcon;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.charger_fragment, container, false);

        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressBarTwo);
        startButton=(TextView) rootView.findViewById(R.id.seekArcStart);
        airplaneIcon=(ImageView) rootView.findViewById(R.id.airplaneIcon);
        usbText=(TextView)rootView.findViewById(R.id.usbText);
        chargerIcon=(ImageView)rootView.findViewById(R.id.chargerIcon);
        LinearLayout airLayout = (LinearLayout) rootView.findViewById(R.id.airplaneLayout);
        LinearLayout gpsLayout = (LinearLayout) rootView.findViewById(R.id.gpsLayout);
        LinearLayout rotationLayout = (LinearLayout) rootView.findViewById(R.id.rotateLayout);
        // The layout with id dataLayout is wired as the brightness tile; its click passes dataIcon
        // to toggleBrightness.
        LinearLayout brightnessLayout = (LinearLayout) rootView.findViewById(R.id.dataLayout);
        rotateIcon=(ImageView)rootView.findViewById(R.id.rotateIcon);
        gpsIcon=(ImageView)rootView.findViewById(R.id.gpsIcon);
        dataIcon=(ImageView)rootView.findViewById(R.id.dataIcon);
        AdView  mAdView= (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        brightnessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsToggles.toggleBrightness(h(), dataIcon);
            }
        });

        rotationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsToggles.toggleRotation(h(), rotateIcon);
            }
        });

        gpsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location is not switched here; the tap opens the system location settings, with
                // FLAG_ACTIVITY_NEW_TASK added before starting from h().
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                h().startActivity(myIntent);
            }
        });

        airLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsToggles.toggleAirplaneMode(h());
            }
        });

        stopButton=(TextView) rootView.findViewById(R.id.seekArcStop);
        stopButton.setText("STOP");
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Readies the screen for another run: start label back and clickable, stop hidden,
                // wheel at 0, then restoreStates last.
                startButton.setVisibility(View.VISIBLE);
                startButton.setText("START");
                startButton.setClickable(true);
                stopButton.setVisibility(View.GONE);
                progressWheel.setProgress(0);
                SettingsToggles.restoreStates(h());
            }
        });

        startButton.setText("START");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveStates runs before the four set...Enabled(h(), false) calls below, and STOP
                // later calls restoreStates.
                SettingsToggles.saveStates(h());
                // CountAnimator writes the running percent into startButton itself, 0 to 100 in
                // steps of 2 every 100 ms, then hides it and shows stopButton.
                CountAnimator.animateCount(startButton, 0, 100, "%", 100, h(), progressWheel, stopButton);

                // Blocks further taps while the count runs, so a second Timer cannot start; only
                // the STOP handler makes it clickable again.
                startButton.setClickable(false);
                SettingsToggles.setBluetoothEnabled(h(), false);
                SettingsToggles.setMobileDataEnabled(h(), false);
                SettingsToggles.setSyncEnabled(h(), false);
                SettingsToggles.setWifiEnabled(h(), false);
            }
        });

        return rootView;
    }

    @Override
    public void q() {

        // saveStates runs on q() only while START is clickable, so a resume mid-run keeps the
        // states saved on START; then each tile icon is set through SettingsToggles; any exception
        // is printed so super.q() is still reached.
        try {
            if (startButton.isClickable()) SettingsToggles.saveStates(h());
            SettingsToggles.setRotationIcon(h(), rotateIcon);
            SettingsToggles.setBrightnessIcon(h(), dataIcon);
            SettingsToggles.setAirplaneIcon(h(), airplaneIcon);
            SettingsToggles.setGpsIcon(h(), gpsIcon);
            ProgressWheel.refresh();
            // postInvalidate asks this wheel to redraw, and it may be called from any thread.
            progressWheel.postInvalidate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.q();
    }

    @Override
    public void r() {
        super.r();
    }
}
