package `in`.copybook

import android.os.Looper
import `in`.copybook.user_interface.activities.MainCategoryActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPausedAsyncTask

/** Runs AsyncTasks on the calling thread, then everything posted to the main looper. */
fun idle() {
    ShadowPausedAsyncTask.overrideExecutor { it.run() }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens the main screen as the app does after the splash; the first time it sets the app up. */
fun launchMain(): ActivityController<MainCategoryActivity> {
    ShadowPausedAsyncTask.overrideExecutor { it.run() }
    val controller = Robolectric.buildActivity(MainCategoryActivity::class.java).setup()
    idle()
    return controller
}
