package in.copybook.user_interface.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.clipboard.db.PrefsManager;
import in.copybook.R;
import in.copybook.appUtills.AppLogger;
import in.copybook.appUtills.AppUtils;
import in.copybook.user_interface.cutom_ui.app_tour_data.MainAppTourActivity;

public final class ActivitySplash extends AppCompatActivity {
    /**
     * Delay in milliseconds before the next screen opens.
     */
    private final long splashDelay = 2000L;
    private final Context activityContext = this;

    /**
     * @return long Splashscreen delay as 2000 ms.
     */
    public final long getSplashDelay() {
        return splashDelay;
    }

    /**
     * @return Context Returns the activityContext
     */
    public final Context getActivityContext() {
        return activityContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //tracking the traffic for screen
        AppUtils.instance.trackEvent(activityContext, ActivitySplash.class.getSimpleName());

        try {
            Window window = getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {
            AppLogger.instance.logException(e);
        }

        //Splash screen thread delay run for 2 sec after that it will start the app tour or the main app screen
        final boolean firstTime = PrefsManager.factory.obtain(activityContext)
                .getFirstTime();

        new Thread(new Runnable() {

            @Override
            public final void run() {
                try {
                    // Sleeps on a separate thread so the splash layout stays responsive for the
                    // 2000 ms.
                    Thread.sleep(getSplashDelay());
                } catch (Exception e) {
                    // If the sleep is interrupted, the error is logged and navigation happens at
                    // once.
                    AppLogger.instance.logException(e);
                }
                // A splash left by Back or rotated away is destroyed by now and opens nothing.
                if (isDestroyed()) {
                    return;
                }

                // First launch opens the app tour; any later launch opens the category screen.
                // Nothing here changes the first-time flag.
                Intent intent = firstTime
                        ? new Intent(getActivityContext(), MainAppTourActivity.class)
                        : new Intent(getActivityContext(), MainCategoryActivity.class);
                startActivity(intent);
                // The splash is finished, so Back does not return to it.
                finish();
            }
        }).start();
    }
}
