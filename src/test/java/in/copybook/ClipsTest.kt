/*
 * Robolectric tests of the clip list screen as a user drives it: each test seeds the table, opens
 * the main screen, taps the first category row to show All Clips, then works the row buttons, the
 * save dialog, the selection menu items or the search box. Results are checked on screen, by
 * reading the laid-out rows, and in the table through getClips, so the display and the storage
 * must agree.
 */
package `in`.copybook

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.clipboard.db.ClipDataTable
import app.clipboard.db.ClipDatabaseManager
import app.clipboard.model.ClipData2
import `in`.copybook.appUtills.AppUtils
import `in`.copybook.user_interface.activities.ActivityConfirmationDialog
import `in`.copybook.user_interface.activities.MainCategoryActivity
import `in`.copybook.user_interface.fragments.CopiedDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ClipsTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainCategoryActivity
    private lateinit var list: RecyclerView

    /**
     * Every clip gets category "1", and the tests list them through All Clips, which shows every
     * clip.
     */
    private fun clip(text: String, notes: String = "") =
        ClipData2().apply { copyData = text; this.notes = notes; categoryId = "1" }

    /** Saves the clips, opens the main screen and taps "All Clips", the first category row. */
    private fun openAllClips(vararg clips: ClipData2) {
        clips.forEach { ClipDataTable.INSTANCE.insertClip(app, it) }
        main = launchMain().get()
        laidOut(main.findViewById<RecyclerView>(R.id.categoryRecyclerView)).getChildAt(0).performClick()
        idle()
        list = main.findViewById(R.id.clipedDataRecyclerView)
    }

    /**
     * Rows come from the laid-out RecyclerView, so only rows on screen exist as children; each
     * test keeps its list short.
     */
    private fun row(i: Int): View = laidOut(list).getChildAt(i)

    private fun rowText(r: View, id: Int) = r.findViewById<TextView>(id).text.toString()

    private fun shown() = (0 until laidOut(list).childCount).map { rowText(list.getChildAt(it), R.id.copiedTextTextView) }

    /**
     * getClips returns newest first, as the expected orders below show.
     */
    private fun saved() = ClipDataTable.INSTANCE.getClips(app, "All Clips", "0")

    private fun fragment() = main.supportFragmentManager.fragments.filterIsInstance<CopiedDataFragment>().single()

    /**
     * Reads the custom toast's own text view, so these checks depend on that layout.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.custom_toast_message).text.toString()

    @Test
    fun plusButtonSavesNewClipAndRefusesEmptyOrSameText() {
        openAllClips(clip("first"))
        main.findViewById<View>(R.id.fabAddText).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        // Request code 1 and "no" mark the plus button's dialog as being for a new clip.
        assertEquals(1, started.requestCode)
        assertEquals("no", started.intent.getStringExtra("isExistingClipData"))
        val dialog = Robolectric.buildActivity(ActivityConfirmationDialog::class.java, started.intent).setup().get()
        idle()
        val text = dialog.findViewById<EditText>(R.id.editTextCopiedText)
        val save = dialog.findViewById<View>(R.id.saveBtn)

        // An empty box is refused with a toast before any duplicate check.
        save.performClick()
        assertEquals("Please fill some data in the copy box", toast())
        text.setText("first")
        save.performClick()
        assertEquals("Same Copy Exist,Save Different Copy", toast())
        // A refused duplicate keeps the dialog open and the table at one row.
        assertFalse(dialog.isFinishing)
        assertEquals(1, saved().size)

        text.setText("second")
        save.performClick()
        assertTrue(dialog.isFinishing)
        assertEquals(1, shadowOf(dialog).resultCode)
        // The dialog's result, code 1, is handed back to the main screen by hand, which then
        // refreshes the list.
        shadowOf(main).receiveResult(started.intent, 1, shadowOf(dialog).resultIntent)
        idle()
        assertEquals(listOf("second", "first"), shown())
        assertEquals(listOf("second", "first"), saved().map { it.copyData })
    }

    @Test
    fun editButtonOpensDialogThatUpdatesClip() {
        openAllClips(clip("old", "old note"))
        row(0).findViewById<View>(R.id.editBtn).performClick()
        // Advances the main looper clock by 20 ms, not only draining due tasks, before the dialog
        // start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals("yes", started.intent.getStringExtra("isExistingClipData"))
        val dialog = Robolectric.buildActivity(ActivityConfirmationDialog::class.java, started.intent).setup().get()
        idle()
        assertEquals("old note", dialog.findViewById<EditText>(R.id.addNoteEt).text.toString())
        dialog.findViewById<EditText>(R.id.editTextCopiedText).setText("new")
        dialog.findViewById<EditText>(R.id.addNoteEt).setText("new note")
        dialog.findViewById<View>(R.id.saveBtn).performClick()

        assertEquals(1, shadowOf(dialog).resultCode)
        val clip = saved().single()
        assertEquals("new", clip.copyData)
        assertEquals("new note", clip.notes)
    }

    @Test
    fun deleteButtonRemovesClipFromDbAndList() {
        openAllClips(clip("keep"), clip("drop"))
        // Row 0 is "drop", the newer clip, since the list shows newest first.
        row(0).findViewById<View>(R.id.deleteBtn).performClick()
        assertEquals(listOf("keep"), shown())
        assertEquals(listOf("keep"), saved().map { it.copyData })
    }

    @Test
    fun starTogglesFavoriteInDbAndGlyph() {
        openAllClips(clip("star me"))
        row(0).findViewById<View>(R.id.favorateIcon).performClick()
        assertEquals(1, saved().single().favorite)
        // The star is a text glyph, so its state is read as the row's text.
        assertEquals(app.getString(R.string.fa_star), rowText(row(0), R.id.favorateIcon))
        // Favorites lists only starred clips, here the one just starred.
        assertEquals("star me", ClipDataTable.INSTANCE.getClips(app, "Favorites", "").single().copyData)

        row(0).findViewById<View>(R.id.favorateIcon).performClick()
        assertEquals(0, saved().single().favorite)
        assertEquals(app.getString(R.string.fa_star_o), rowText(row(0), R.id.favorateIcon))
    }

    @Test
    fun copyButtonPutsClipOnClipboard() {
        openAllClips(clip("copy me"))
        row(0).findViewById<View>(R.id.copyTextBtn).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copy me", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun longPressSelectsAndSelectAllThenDeleteRemovesSelected() {
        openAllClips(clip("a"), clip("b"), clip("c"))
        // A long press on row 0 selects "c", the newest; the other rows keep the unselected
        // circle.
        row(0).findViewById<View>(R.id.copiedTextTextView).performLongClick()
        assertEquals(app.getString(R.string.fa_check_circle_o), rowText(row(0), R.id.circleIcon))
        assertEquals(app.getString(R.string.fa_circle), rowText(row(1), R.id.circleIcon))
        // Menu items go straight to the fragment through RoboMenuItem; delete all removes only the
        // selected rows.
        fragment().onOptionsItemSelected(RoboMenuItem(R.id.menu_action_delete_all))
        assertEquals(listOf("b", "a"), shown())
        assertEquals(listOf("b", "a"), saved().map { it.copyData })

        // Select all marks every remaining row, so the next delete empties the table.
        fragment().onOptionsItemSelected(RoboMenuItem(R.id.menu_action_select_all))
        assertEquals(app.getString(R.string.fa_check_circle_o), rowText(row(1), R.id.circleIcon))
        fragment().onOptionsItemSelected(RoboMenuItem(R.id.menu_action_delete_all))
        assertEquals(emptyList<String>(), shown())
        assertEquals(0, saved().size)
    }

    @Test
    fun searchNarrowsByTextNoteAndDateAndEmptyQueryRestores() {
        // A fixed timestamp in milliseconds, written over the first clip's time so only that clip
        // carries its date.
        val old = 978_350_400_000L
        ClipDataTable.INSTANCE.insertClip(app, clip("banana", "fruit"))
        // Runs before the second insert, so the update touches only banana.
        ClipDatabaseManager.factory.obtain(app).database.execSQL("update ClipDataTable set copyDateTime=?", arrayOf(old))
        openAllClips(clip("Apple pie", "dessert"))
        val search = fragment().getMenu()!!.findItem(R.id.action_search).actionView as SearchView

        search.setQuery("apple", false)
        assertEquals(listOf("Apple pie"), shown())
        search.setQuery("FRUIT", false)
        assertEquals(listOf("banana"), shown())
        // The text after ", " in formatDateTime's output is used as the query, so search also
        // matches the formatted date.
        search.setQuery(AppUtils.formatDateTime(old).split(", ")[1], false)
        assertEquals(listOf("banana"), shown())
        search.setQuery("", false)
        // An empty query brings both back, newest first.
        assertEquals(listOf("Apple pie", "banana"), shown())
    }
}
