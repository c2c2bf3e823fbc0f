/*
 * Backs a settings ListView with six fixed rows, titled from string resources and built into a
 * static list by loadSettings. getView inflates a row or reuses one, sets the title in light
 * Roboto, and shows the checkbox only on the sixth row, with its checked state from the
 * ChargerShow preference (true when unset). The item list and the NotificationManager are static,
 * so each new adapter reloads and overwrites what earlier instances shared.
 */
package com.solvano.fast.power.battery.charging.adapter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvano.fast.power.battery.charging.R;

import java.util.ArrayList;

public class SettingsAdapter extends ArrayAdapter {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Shared by all instances; loadSettings clears and refills it, so building a second adapter
     * replaces the rows of the first.
     */
    public static ArrayList<SettingItem> settingItems = new ArrayList<SettingItem>();
    LayoutInflater inflater;
    public static NotificationManager notificationManager;
    private static int rsrvd1 = 1;
    private Typeface lightTypeface, regularTypeface;


    public SettingsAdapter(Context context) {
        // Passes resource 0 and no list to the superclass; getCount and getItem are overridden to
        // read settingItems instead.
        super(context, 0);
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        inflater = LayoutInflater.from(context);
        loadSettings();
    }

    public SettingItem getSetting(int position) {
        return settingItems.get(position);
    }

    /**
     * Row order matters: the sixth entry, at index 5, is the one getView gives a visible checkbox.
     */
    public void loadSettings() {
        settingItems.clear();
        settingItems.add(new SettingItem(context.getString(R.string.Feedback),"",false, false, false));
        settingItems.add(new SettingItem(context.getString(R.string.AboutUs), "", false, false, false));
        settingItems.add(new SettingItem(context.getString(R.string.Rate_Us), "", false, false, false));
        settingItems.add(new SettingItem(context.getString(R.string.Share), "", false, false, false));
        settingItems.add(new SettingItem(context.getString(R.string.more_apps), "", false,false,false));
        settingItems.add(new SettingItem(context.getString(R.string.charger), "", false,false,false));
    }

    @Override
    public int getCount() {
        return settingItems.size();
    }

    @Override
    public Object getItem(int i) {
        return getSetting(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the list can't tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when the list supplies one, and inflates only when there is
        // none.
        if (view == null) {
            view = inflater.inflate(R.layout.setting_item, null);
        }
        TextView txtTitle = (TextView) view.findViewById(R.id.title_texts);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_unchecked_enabled);
        // Every row reads the same ChargerShow flag, but the box is visible only on row 5.
        checkBox.setChecked(prefs.getBoolean("ChargerShow", true));
        // A focusable checkbox inside a list row would take clicks meant for the row, so focus is
        // turned off.
        checkBox.setFocusable(false);
        lightTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        txtTitle.setTypeface(lightTypeface);
        txtTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        txtTitle.setText(getSetting(i).title);
        // only the charger entry shows its checkbox
        if(i==5){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        return view;
    }

}
