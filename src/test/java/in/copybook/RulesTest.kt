/*
 * Checks storage and helper rules directly against ClipDataTable, CategoryTable and AppUtils, with
 * no screens involved. Clips are inserted one per call in a known order, and getClips is then
 * asked through different view names and category ids. Every test starts on an empty database from
 * AppTest.
 */
package `in`.copybook

import android.content.Context
import android.content.ContextWrapper
import app.clipboard.db.CategoryTable
import app.clipboard.db.ClipDataTable
import app.clipboard.model.ClipData2
import app.clipboard.model.ClipTypes
import `in`.copybook.appUtills.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class RulesTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()
    private val clips = ClipDataTable.INSTANCE

    /**
     * Fails at once if insertClip reports failure, so later assertions never run on missing rows.
     */
    private fun insert(text: String, categoryId: String, favorite: Int = 0) {
        val clip = ClipData2()
        clip.copyData = text
        clip.categoryId = categoryId
        clip.favorite = favorite
        assertTrue(clips.insertClip(context, clip))
    }

    private fun texts(view: String, categoryId: String) = clips.getClips(context, view, categoryId).map { it.copyData }

    @Test
    fun getClipsAnswersAllClipsFavouritesOrOneCategoryNewestFirst() {
        insert("one", "3", 1)
        insert("two", "4")
        insert("three", "3")
        assertEquals(listOf("three", "two", "one"), texts(ClipTypes.allClipsName, "3"))
        assertEquals(listOf("one"), texts(ClipTypes.favoritesName.uppercase(), "4"))
        assertEquals(listOf("three", "one"), texts("Work", "3"))
    }

    @Test
    fun toggleFavoriteStoresTheOppositeOfTheClipsFlag() {
        insert("one", "3")
        val clip = clips.getClips(context, "Work", "3")[0]
        assertTrue(clips.toggleFavorite(context, clip))
        assertEquals(1, clips.getClips(context, "Work", "3")[0].favorite)
        clip.favorite = 1
        clips.toggleFavorite(context, clip)
        assertEquals(0, clips.getClips(context, "Work", "3")[0].favorite)
    }

    @Test
    fun deletingACategoryTakesOnlyItsOwnClips() {
        CategoryTable.INSTANCE.insertCategory(context, "Work")
        CategoryTable.INSTANCE.insertCategory(context, "Home")
        val work = CategoryTable.INSTANCE.getAllCategories(context).first { it.name == "Work" }
        insert("report", work.id)
        insert("groceries", "99")
        assertTrue(CategoryTable.INSTANCE.deleteCategory(context, work))
        assertEquals(listOf("Home"), CategoryTable.INSTANCE.getAllCategories(context).map { it.name })
        assertEquals(listOf("groceries"), texts(ClipTypes.allClipsName, "0"))
    }

    @Test
    fun aTextCountsAsSavedOnlyWhenTheWholeTextMatches() {
        insert("abcdef", "3")
        assertTrue(AppUtils.isTextSaved(context, "abcdef"))
        assertFalse(AppUtils.isTextSaved(context, "abc"))
        assertFalse(AppUtils.isTextSaved(context, "ABCDEF"))
    }

    @Test
    fun aToastWhoseLayoutCannotBeInflatedIsShownAsPlainText() {
        val noInflater = object : ContextWrapper(context) {
            override fun getSystemService(name: String) = if (name == Context.LAYOUT_INFLATER_SERVICE) null else super.getSystemService(name)
        }
        AppUtils.showToast(noInflater, "Text Copied")
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast())
    }
}
