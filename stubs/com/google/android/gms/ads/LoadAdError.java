// Stand-in for the Google Mobile Ads SDK: no ad server exists here, every load answers no fill.
package com.google.android.gms.ads;

public class LoadAdError {
}
