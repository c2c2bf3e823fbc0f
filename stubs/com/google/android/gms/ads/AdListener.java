/*
 * Stand-in for Google Mobile Ads' AdListener under the names the code uses: a() closed, b() loaded,
 * onAdFailedToLoad(int). The stand-in ad service never calls them.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
