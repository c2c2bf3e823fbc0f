/*
 * The launcher: Battery and Charger tabs that put BatteryFragment or ChargerFragment in the
 * container, Battery first, and a Settings label that opens Setting.
 */
package com.solvano.fast.power.battery.charging;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Both fragments are created once with the activity and reused on every tab click rather than
 * rebuilt, so switching back re-attaches the same BatteryFragment or ChargerFragment object.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    private final BatteryFragment batteryFragment = new BatteryFragment();
    private final ChargerFragment chargerFragment = new ChargerFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        findViewById(R.id.batteryTab).setOnClickListener(this);
        findViewById(R.id.chargerTab).setOnClickListener(this);
        findViewById(R.id.settingsLabel).setOnClickListener(this);
        show(batteryFragment);
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment the container holds before adding this one, and commit
        // only queues the swap for the main looper, which is why the tests idle the looper after a
        // tab click.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Any other id matches no case and the click is ignored.
        switch (v.getId()) {
            case R.id.batteryTab:
                show(batteryFragment);
                break;
            case R.id.chargerTab:
                show(chargerFragment);
                break;
            case R.id.settingsLabel:
                startActivity(new Intent(this, Setting.class));
                break;
        }
    }
}
