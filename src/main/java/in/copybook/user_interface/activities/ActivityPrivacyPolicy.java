/*
 * Screen that shows the privacy policy layout. onCreate logs a screen visit, sets the window
 * animation style, and then loads a banner ad only when the network is available.
 */
package in.copybook.user_interface.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import in.copybook.R;
import in.copybook.appUtills.AppLogger;
import in.copybook.appUtills.AppUtils;

public final class ActivityPrivacyPolicy extends AppCompatActivity {
    private AdView adView;
    //to hold the ativity context for furthur use
    private final Context activityContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        //tracking the traffic for screen
        AppUtils.instance.trackEvent(activityContext, ActivityPrivacyPolicy.class.getSimpleName());

        // The animation style is set inside its own try so that a failure is only logged and the
        // screen still opens.
        try {
            Window window = getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {
            AppLogger.instance.logException(e);
        }

        //initializing the ads and the adview, shown only when the network is available
        MobileAds.initialize(activityContext);
        adView = findViewById(R.id.adViewPrivacy);
        AppUtils appUtilsInstance = AppUtils.instance;
        // With no network the ad view is set to GONE, so it takes no layout space. Otherwise a
        // request from AppUtils is loaded and the view is made visible.
        if (appUtilsInstance.isNetworkAvailable(activityContext)) {
            AdRequest adRequest = appUtilsInstance.buildAdRequest();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
