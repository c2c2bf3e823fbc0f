/*
 * Holds four on/off flags, sync, Bluetooth, Wi-Fi and mobile data, each with a plain getter and
 * setter and no other logic.
 */
package com.solvano.fast.power.battery.charging;

public class FlagHolder {
    /**
     * Java boolean fields default to false, so any getter called before its setter returns false.
     */
    private boolean sync;
    private boolean bluetooth;
    private boolean wifi;
    private boolean mobileData;

    public void setBluetooth(boolean value) {
        this.bluetooth=value;
    }
    public boolean getBluetooth() {
        return this.bluetooth;
    }

    public void setWifi(boolean value) {
        this.wifi=value;
    }
    public boolean getWifi() {
        return this.wifi;
    }

    public void setMobileData(boolean value) {
        this.mobileData=value;
    }
    public boolean getMobileData() {
        return this.mobileData;
    }

    public void setSync( boolean sync )
    {
        this.sync = sync;
    }

    public boolean getSync()
    {
        return this.sync;
    }
}
