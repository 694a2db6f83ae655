/*
 * Robolectric tests that drive MainCategoryActivity through its own views: helpers find the
 * category or clip list inside the fragment in frameContainer, lay it out so rows exist, then
 * read, click or long-press those rows and pick items from the resulting dialogs. Data is seeded
 * straight through CategoryTable and ClipDataTable, and main.onRefresh() must run afterwards,
 * before the lists are read, so the screen reloads it. Each test starts on an empty database from
 * AppTest. launchMain has already idled the looper, so first-run setup is complete when a test
 * begins.
 */
package `in`.copybook

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.job.JobScheduler
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.clipboard.db.CategoryTable
import app.clipboard.db.ClipDataTable
import app.clipboard.db.PrefsManager
import app.clipboard.model.ClipData2
import app.clipboard.model.ClipTypes
import app.files.open.core.FileOpenActivity
import `in`.copybook.user_interface.activities.ActivityFaqAndHelp
import `in`.copybook.user_interface.activities.ActivityPrivacyPolicy
import `in`.copybook.user_interface.activities.ActivitySetting
import `in`.copybook.user_interface.activities.MainCategoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainScreenTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Names of the two built-in categories, used both as row titles and as view names passed to
     * getClips.
     */
    private val all = ClipTypes.allClipsName
    private val fav = ClipTypes.favoritesName

    /** The rows of the list on the screen in front, laid out. */
    private fun rows(a: MainCategoryActivity, listId: Int): List<View> {
        // Only rows that fit in the 480×800 layout become children, so a list longer than that
        // shows fewer names than it holds.
        val list = laidOut(a.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.requireView().findViewById<RecyclerView>(listId))
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Names come back in screen order, so a name's index here is also its row index in rows, which
     * openCategory and longPressChoose rely on.
     */
    private fun categories(a: MainCategoryActivity) = rows(a, R.id.categoryRecyclerView).map { it.findViewById<TextView>(R.id.categoryNameTv).text.toString() }

    private fun clips(a: MainCategoryActivity) = rows(a, R.id.clipedDataRecyclerView).map { it.findViewById<TextView>(R.id.copiedTextTextView).text.toString() }

    private fun openCategory(a: MainCategoryActivity, name: String) {
        // An absent name gives indexOf -1, and the lookup then throws IndexOutOfBoundsException
        // instead of failing an assertion.
        rows(a, R.id.categoryRecyclerView)[categories(a).indexOf(name)].performClick()
        idle()
    }

    /**
     * The long press opens an AlertDialog with a list. Item is a position in that list: these
     * tests use 0 to rename and 1 to delete.
     */
    private fun longPressChoose(a: MainCategoryActivity, name: String, item: Int) {
        rows(a, R.id.categoryRecyclerView)[categories(a).indexOf(name)].performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, 0)
        idle()
    }

    /**
     * Returns insertClip's result. Favorite is 1 for a favourite and 0 otherwise.
     */
    private fun clip(text: String, categoryId: String, favorite: Int = 0) = ClipDataTable.INSTANCE.insertClip(app, ClipData2().apply {
        copyData = text; notes = ""; this.categoryId = categoryId; this.favorite = favorite
    })

    /**
     * Exact, case-sensitive match on the name; first throws NoSuchElementException when no
     * category has it.
     */
    private fun categoryId(name: String) = CategoryTable.INSTANCE.getAllCategories(app).first { it.name == name }.id

    /**
     * Reads the message from the app's custom toast layout; the !! fails when the latest toast has
     * no custom view.
     */
    private fun lastToast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.custom_toast_message).text.toString()

    @Test
    fun firstRunAddsDefaultCategoriesSwitchesCaptureOnAndSchedulesWork() {
        val main = launchMain().get()
        assertEquals(listOf(all, fav), categories(main))
        val prefs = PrefsManager.factory.obtain(app)
        assertTrue(prefs.copySave)
        assertTrue(prefs.afterCallPopup)
        assertNotNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
        assertEquals(listOf(1), app.getSystemService(JobScheduler::class.java).allPendingJobs.map { it.id })
    }

    @Test
    fun addCategoryFromMenuRefusesEmptyAndDuplicateNames() {
        val main = launchMain().get()
        shadowOf(main).clickMenuItem(R.id.menu_add_category)
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.categoryNameEt)
        val done = dialog.findViewById<Button>(R.id.done)
        name.setText("  ")
        done.performClick()
        assertEquals(main.getString(R.string.please_category_name), name.error.toString())
        name.setText(all.uppercase())
        done.performClick()
        assertEquals("Already Added", lastToast())
        assertEquals(2, CategoryTable.INSTANCE.getAllCategories(app).size)
        assertTrue(dialog.isShowing)
        name.setText("Work")
        done.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(all, fav, "Work"), categories(main))
    }

    @Test
    fun renameCategoryFromLongPress() {
        val main = launchMain().get()
        CategoryTable.INSTANCE.insertCategory(app, "Work")
        main.onRefresh()
        longPressChoose(main, "Work", 0)
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.categoryNameEt)
        assertEquals("Work", name.text.toString())
        name.setText("Jobs")
        dialog.findViewById<Button>(R.id.done).performClick()
        assertEquals(listOf(all, fav, "Jobs"), categories(main))
    }

    @Test
    fun deleteCategoryTakesItsClips() {
        val main = launchMain().get()
        CategoryTable.INSTANCE.insertCategory(app, "Work")
        clip("alpha", categoryId("Work"))
        clip("beta", categoryId(fav))
        main.onRefresh()
        longPressChoose(main, "Work", 1)
        assertEquals(listOf(all, fav), categories(main))
        assertEquals(listOf("beta"), ClipDataTable.INSTANCE.getClips(app, all, "").map { it.copyData })
    }

    @Test
    fun categoryAllClipsAndFavoritesEachShowTheirClips() {
        val main = launchMain().get()
        CategoryTable.INSTANCE.insertCategory(app, "Work")
        CategoryTable.INSTANCE.insertCategory(app, "Home")
        clip("alpha", categoryId("Work"))
        clip("beta", categoryId("Home"), 1)
        clip("gamma", categoryId("Home"))
        main.onRefresh()
        // Clips were inserted alpha, beta, gamma, so All Clips lists them newest first. Favorites
        // holds only beta, the one with favorite 1. Back plus idle returns to the category list
        // before the next open.
        for ((name, shown) in listOf("Work" to listOf("alpha"), all to listOf("gamma", "beta", "alpha"), fav to listOf("beta"))) {
            openCategory(main, name)
            assertEquals(name, main.getToolbar()!!.title.toString())
            assertEquals(shown, clips(main))
            main.onBackPressed()
            idle()
        }
    }

    @Test
    fun drawerEntriesReachTheirTargets() {
        val main = launchMain().get()
        // Laid out 2000 px high so every drawer row exists; the count check below needs all of
        // them.
        val drawer = laidOut(main.findViewById<ListView>(R.id.drawerListView), 2000)
        // Each drawer title maps to the class name, intent action or "home" its click must lead
        // to.
        val targets = mapOf(
                R.string.import_ to FileOpenActivity::class.java.name,
                R.string.nav_setting to ActivitySetting::class.java.name,
                R.string.nav_share_invite to Intent.ACTION_SEND,
                R.string.nav_rate to Intent.ACTION_VIEW,
                R.string.nav_More to Intent.ACTION_VIEW,
                R.string.nav_help to ActivityFaqAndHelp::class.java.name,
                R.string.nav_privacy_policy to ActivityPrivacyPolicy::class.java.name,
                R.string.nav_contact_us to Intent.ACTION_SENDTO,
                R.string.nav_home to "home")
        assertEquals(targets.size, drawer.childCount)
        val rows = (0 until drawer.childCount).map { drawer.getChildAt(it) }
                .associateBy { it.findViewById<TextView>(R.id.navigation_title_tv).text.toString() }
        for ((title, target) in targets) {
            // Home is judged by the back stack emptying, so a category is opened first to give it
            // something to pop.
            if (target == "home") openCategory(main, all)
            rows.getValue(main.getString(title)).performClick()
            idle()
            val next = shadowOf(main).nextStartedActivity
            // Screens in the app's own package are actually created, so a crash during their
            // startup fails the test.
            next?.component?.className?.takeIf { it.startsWith("in.copybook") }?.let {
                Robolectric.buildActivity(Class.forName(it).asSubclass(Activity::class.java), next).setup()
            }
            // Prefers the started component, then the action of an intent wrapped in EXTRA_INTENT,
            // as a chooser carries it, then the intent's own action. With nothing started, the
            // result is "home" only when the back stack is empty.
            val reached = next?.component?.className ?: next?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action ?: next?.action
                    ?: if (main.supportFragmentManager.backStackEntryCount == 0) "home" else null
            assertEquals(main.getString(title), target, reached)
        }
    }

    @Test
    fun exitDialogNoStaysYesLeaves() {
        val main = launchMain().get()
        main.onBackPressed()
        var dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.noBtn).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.yesBtn).performClick()
        assertTrue(main.isFinishing)
    }
}
