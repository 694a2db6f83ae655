/*
 * Robolectric tests of the launch path: the splash opens the tour on first launch and the main
 * screen afterwards, and a Back press during the splash stops it from opening anything. The splash
 * hands over only after a delay, so the helper polls for its next intent.
 */
package `in`.copybook

import android.content.Intent
import android.os.Looper
import android.widget.Button
import `in`.copybook.user_interface.activities.ActivitySplash
import `in`.copybook.user_interface.activities.MainCategoryActivity
import `in`.copybook.user_interface.cutom_ui.app_tour_data.MainAppTourActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LaunchTest : AppTest() {

    /** Runs the splash until it has opened the next screen, and returns that screen's intent. */
    private fun splashNext(): Intent {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        var next: Intent? = null
        // Polls up to 100 times at 50 ms, about five seconds, before next!! fails the test.
        for (i in 0 until 100) {
            next = shadowOf(splash).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        return next!!
    }

    @Test
    fun firstLaunchShowsTourThenMainAndLaterLaunchSkipsTour() {
        val toTour = splashNext()
        assertEquals(MainAppTourActivity::class.java.name, toTour.component!!.className)

        val tour = Robolectric.buildActivity(MainAppTourActivity::class.java, toTour).setup().get()
        tour.findViewById<Button>(R.id.tourStartBtn).performClick()
        val toMain = shadowOf(tour).nextStartedActivity
        assertEquals(MainCategoryActivity::class.java.name, toMain.component!!.className)
        Robolectric.buildActivity(MainCategoryActivity::class.java, toMain).setup()
        // Runs the main screen's queued startup work before the second splash is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MainCategoryActivity::class.java.name, splashNext().component!!.className)
    }

    @Test
    fun backDuringTheSplashOpensNoScreen() {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup()
        splash.get().onBackPressed()
        splash.pause().stop().destroy()
        // Waits past the splash delay, so any handover still scheduled would have started by now.
        Thread.sleep(2500)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }
}
