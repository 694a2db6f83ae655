// Stand-in for the Google Mobile Ads SDK's interstitial dismiss callback: no interstitial is ever shown here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdDismissedFullScreenContent();
}
