/*
 * Stand-in for Google Mobile Ads' InterstitialAd: no ad is ever loaded, so a() (is loaded) answers
 * false, b() (show) shows nothing, and loadAd calls back nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
