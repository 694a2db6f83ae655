/*
 * Settings screen with two switches backed by PrefsManager. The first turns clipboard saving on or
 * off: on starts the clipboard service through AppUtils, off stops ClipBoardListenService. The
 * second stores the after-call popup choice. onCreate logs the screen visit, sets the window
 * animation, and loads an ad only when the network is available. It then sets each switch from its
 * stored value before attaching its click listener.
 */
package in.copybook.user_interface.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import app.clipboard.db.PrefsManager;
import in.copybook.R;
import in.copybook.appUtills.AppLogger;
import in.copybook.appUtills.AppUtils;
import in.copybook.reciever_and_job_schedulars.ClipBoardListenService;

public final class ActivitySetting extends AppCompatActivity {
    private SwitchCompat serviceToggle;
    private SwitchCompat confirmToggle;
    private AdView adView;
    //to hold the ativity context for furthur use
    private final Context activityContext = this;

    /**
     * @return Context Returns the activityContext
     */
    public final Context getActivityContext() {
        return activityContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        //tracking the traffic for screen
        AppUtils.instance.trackEvent(activityContext, ActivitySetting.class.getSimpleName());

        try {
            Window window = getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {
            AppLogger.instance.logException(e);
        }

        //initializing the ads and the adview, shown only when the network is available
        MobileAds.initialize(activityContext);
        adView = findViewById(R.id.adViewSetting);
        serviceToggle = findViewById(R.id.toggleEnableDisableService);
        confirmToggle = findViewById(R.id.toggleConfirmDialog);
        AppUtils appUtilsInstance = AppUtils.instance;
        if (appUtilsInstance.isNetworkAvailable(activityContext)) {
            AdRequest adRequest = appUtilsInstance.buildAdRequest();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        // Declared final so both anonymous click listeners below can use the same prefs instance.
        final PrefsManager prefsManager = PrefsManager.factory.obtain(activityContext);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme supplies no action bar, so this screen
        // needs a theme that has one.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(activityContext.getResources().getColor(R.color.colorPrimary)));

        // Set before the listeners are attached, so loading the stored values triggers none of the
        // click handlers.
        serviceToggle.setChecked(prefsManager.getCopySave());

        confirmToggle.setChecked(prefsManager.getAfterCallPopup());

        serviceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // By the time onClick runs the switch has already flipped, so isChecked is the new
                // state the user chose. The stored flag is written first and then the service is
                // started or stopped to match it.
                if (serviceToggle.isChecked()) {
                    prefsManager.setCopySave(true);
                    AppUtils.instance.startClipBoardService(ActivitySetting.this.getActivityContext());
                } else {
                    prefsManager.setCopySave(false);
                    Context context = ActivitySetting.this.getActivityContext();
                    context.stopService(new Intent(context, ClipBoardListenService.class));
                }

            }
        });
        confirmToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // No service is started or stopped here; only the stored flag changes, and it is
                // read when this screen opens again.
                prefsManager.setAfterCallPopup(confirmToggle.isChecked());
            }
        });
    }
}
