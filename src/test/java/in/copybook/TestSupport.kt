package `in`.copybook

import android.os.Looper
import android.view.View
import app.clipboard.db.ClipDatabaseManager
import `in`.copybook.user_interface.activities.MainCategoryActivity
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPausedAsyncTask

/** Runs everything posted to the main looper (AppTest runs AsyncTasks inline). */
fun idle() {
    shadowOf(Looper.getMainLooper()).idle()
}

/** Measures and lays out a view at 480 px wide, so that a list creates its rows. */
fun <T : View> laidOut(view: T, height: Int = 800): T {
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 480, height)
    return view
}

/** Opens the main screen as the app does after the splash; the first time it sets the app up. */
fun launchMain(): ActivityController<MainCategoryActivity> {
    val controller = Robolectric.buildActivity(MainCategoryActivity::class.java).setup()
    idle()
    return controller
}

/**
 * Base of the app's tests. The app keeps its database in a static singleton, which would carry
 * one test's rows into the next, so each test starts with a new one. AsyncTasks run inline.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun freshDatabase() {
        ClipDatabaseManager.setInstance(null)
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }
}
