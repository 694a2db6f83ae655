// Stand-in for the Google Mobile Ads SDK: no ad server exists here, every load answers no fill.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
