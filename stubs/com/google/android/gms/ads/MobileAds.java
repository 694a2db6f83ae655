// Stand-in for the Google Mobile Ads SDK: no ad server exists here, every load answers no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
