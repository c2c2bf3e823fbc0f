/*
 * Holds one row of the settings list: title and subtitle text plus checked, toggleable and hidden
 * flags, all public and set directly or through the full constructor.
 */
package com.solvano.fast.power.battery.charging.adapter;

public class SettingItem {
    public String title, subtitle;
    public boolean checked, toggleable, hidden;

    public SettingItem() {
    }

    public SettingItem(String title, String subtitle, boolean checked, boolean toggleable, boolean hidden) {
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.toggleable = toggleable;
        this.hidden = hidden;
    }
}
