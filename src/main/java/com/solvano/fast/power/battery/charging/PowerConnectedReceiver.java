/*
 * Starts the charging lock screen, ReceiverActivity, when the charger is plugged in, unless the
 * Charger switch in Setting (the ChargerShow preference, on by default) is off.
 */
package com.solvano.fast.power.battery.charging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class PowerConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ChargerShow", true)) {
            context.startActivity(new Intent(context, ReceiverActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
