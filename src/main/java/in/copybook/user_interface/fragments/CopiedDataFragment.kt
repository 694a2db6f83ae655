/*
 * Shows the clips of one category in a list and lets the user search them, select several for
 * deletion, and add a new one through a dialog activity. newInstance stores the category name and
 * id as arguments; onCreateView reads them once, builds the views and an adapter over clipItems,
 * and starts loadClipData, which fills both clipItems and allClipItems from ClipDataTable in the
 * background. filterItems rebuilds clipItems from allClipItems. The options menu switches between
 * a search mode and a selection mode. Because the adapter holds the clipItems instance itself,
 * that list is only ever changed in place and then followed by notifyDataSetChanged.
 */
package `in`.copybook.user_interface.fragments

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.CopiedTextAdapter
import app.clipboard.db.ClipDataTable
import app.clipboard.model.ClipData2
import app.clipboard.model.ClipTypes
import com.google.android.material.floatingactionbutton.FloatingActionButton
import `in`.copybook.R
import `in`.copybook.appUtills.AppUtils
import `in`.copybook.appUtills.AppLogger
import `in`.copybook.user_interface.activities.ActivityConfirmationDialog
import `in`.copybook.user_interface.activities.MainCategoryActivity
import java.util.Locale

class CopiedDataFragment : Fragment() {

    /**
     * Taken from the inflated root view in onCreateView, and read later by the background load,
     * the adapter and the add button, so onCreateView must run before any of them.
     */
    private var context: Context? = null
    private var rootView: View? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var addButton: FloatingActionButton? = null

    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var placeholderText: TextView? = null
    private var adapter: CopiedTextAdapter? = null
    private var menu: Menu? = null
    /**
     * Toggle state for the select-all action; it is reset after a delete.
     */
    private var selectAll = false
    /**
     * The visible list, shared with the adapter; allClipItems keeps the full unfiltered result of
     * the last load, so filtering never loses items.
     */
    private val clipItems = mutableListOf<ClipData2>()
    private val allClipItems = mutableListOf<ClipData2>()

    //fragment data
    private var categoryName = ""
    private var categoryId: String = ""

    /**
     * onPreExecute shows the spinner and placeholder; onPostExecute replaces both lists, stops the
     * refresh indicator, shows the placeholder again only when nothing came back, and leaves
     * selection mode. A null result is handled like an empty one.
     */
    private fun loadClipData(categoryName: String, categoryId: String) {
        object : AsyncTask<Void, Void, List<ClipData2>?>() {

            override fun doInBackground(vararg params: Void?): List<ClipData2>? {
                // Runs off the main thread and depends on the context field set in onCreateView.
                return ClipDataTable.INSTANCE.getClips(context!!, categoryName, categoryId)
            }

            override fun onPostExecute(clipDataList: List<ClipData2>?) {
                super.onPostExecute(clipDataList)
                progressBar!!.visibility = View.GONE
                placeholderText!!.visibility = View.GONE
                swipeRefreshLayout!!.isRefreshing = false
                clipItems.clear()
                allClipItems.clear()

                if (clipDataList != null) {
                    clipItems.addAll(clipDataList)
                    allClipItems.addAll(clipDataList)
                }

                if (clipItems.size == 0) {
                    placeholderText!!.visibility = View.VISIBLE
                }

                // Selection is dropped because the selected objects may no longer be in the
                // freshly loaded list.
                adapter!!.selectionMode = false
                adapter!!.selectedItems.clear()
                adapter!!.notifyDataSetChanged()
            }

            override fun onPreExecute() {
                super.onPreExecute()
                progressBar!!.visibility = View.VISIBLE
                placeholderText!!.visibility = View.VISIBLE
            }
        }.execute()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_action_delete_all -> {

                // With nothing selected the action does nothing but is still reported as handled.
                if (adapter!!.selectedItems.size > 0) {
                    progressBar!!.visibility = View.VISIBLE
                    ClipDataTable.INSTANCE.deleteClips(getContext()!!, adapter!!.selectedItems)
                    progressBar!!.visibility = View.GONE
                    // Deleted clips are removed from both lists so that a later search cannot
                    // bring them back; removeAll matches them through ClipData2 equality.
                    clipItems.removeAll(adapter!!.selectedItems)
                    allClipItems.removeAll(adapter!!.selectedItems)
                    adapter!!.selectedItems.clear()
                    adapter!!.selectionMode = false
                    selectAll = false
                    adapter!!.notifyDataSetChanged()
                    // Returns the menu to search mode after the delete.
                    prepareSearchMenu(menu)
                }
                return true
            }
            R.id.menu_action_select_all -> {
                // For example, the first press checks every clip in the current, possibly
                // filtered, list and selects them; a second press clears the whole selection.
                selectAll = !selectAll
                for (clip: ClipData2 in clipItems) {
                    clip.isChecked = selectAll
                }

                if (selectAll) {
                    adapter!!.selectedItems.addAll(clipItems)
                } else {
                    adapter!!.selectedItems.clear()
                }
                adapter!!.notifyDataSetChanged()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The query is lower-cased with the default locale. An empty query restores every loaded clip;
     * otherwise a clip is kept when its copied text, a space, its notes and its formatted date,
     * joined together, contain the query. For example, "Meet" keeps a clip whose notes say
     * "Meeting at 5".
     */
    fun filterItems(query: String) {
        try {
            val charText = query.toLowerCase(Locale.getDefault())
            clipItems.clear()
            if (charText.isEmpty()) {
                clipItems.addAll(allClipItems)
            } else {
                for (clipItem: ClipData2 in allClipItems) {

                    var data = clipItem.copyData!!.toLowerCase(Locale.getDefault()) + " " +
                            clipItem.notes!!.toLowerCase(Locale.getDefault())

                    try {
                        // The date is appended with no separator. If formatting fails, the
                        // exception is logged and the clip is still matched on its text and notes.
                        data = data + AppUtils.formatDateTime(clipItem.copyDateTime)
                    } catch (e: Exception) {
                        AppLogger.instance.logException(e)
                    }

                    if (data.toLowerCase(Locale.getDefault()).contains(charText)) {
                        clipItems.add(clipItem)
                    }
                }
            }

            // Uses a safe call because filtering can run before onCreateView has created the
            // adapter.
            adapter?.notifyDataSetChanged()

        } catch (e: Exception) {
            AppLogger.instance.logException(e)
        }
    }

    /**
     * Returns null until onCreateOptionsMenu has stored the menu.
     */
    fun getMenu(): Menu? {
        return menu
    }

    /**
     * Search mode hides the category, settings, share and selection actions, shows search, and
     * binds the query listener; the menu must not be null.
     */
    fun prepareSearchMenu(menu: Menu?) {
        menu!!.findItem(R.id.menu_add_category).isVisible = false
        menu.findItem(R.id.menu_setting).isVisible = false
        menu.findItem(R.id.menu_share).isVisible = false

        menu.findItem(R.id.menu_action_delete_all).isVisible = false
        menu.findItem(R.id.menu_action_select_all).isVisible = false
        menu.findItem(R.id.action_search).isVisible = true
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(searchListener)
    }

    /**
     * Selection mode shows delete and select-all and hides search; it does not touch the search
     * listener.
     */
    fun prepareSelectionMenu(menu: Menu?) {
        menu!!.findItem(R.id.menu_add_category).isVisible = false
        menu.findItem(R.id.menu_setting).isVisible = false
        menu.findItem(R.id.menu_share).isVisible = false
        menu.findItem(R.id.menu_action_delete_all).isVisible = true
        menu.findItem(R.id.menu_action_select_all).isVisible = true
        menu.findItem(R.id.action_search).isVisible = false
    }

    /**
     * Filters on every keystroke as well as on submit. Returning false leaves the SearchView's
     * default handling in place.
     */
    private val searchListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            filterItems("" + newText)
            return false
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            filterItems("" + query)
            return false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1 is the request code the add button uses. The reload is skipped until onCreateView has
        // built the adapter.
        if (requestCode == 1) {
            //reload if clip data are edited
            if (adapter != null)
                loadClipData(categoryName, categoryId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Stored so that the delete action and getMenu can reach the menu later.
        this.menu = menu
        inflater.inflate(R.menu.search_menu_copy_text, menu)
        prepareSearchMenu(menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The root view is inflated only once and then reused, so the fields, listeners and the
        // first load are set up only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_copied_data, container, false)
            context = rootView!!.context
            swipeRefreshLayout = rootView!!.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
            recyclerView = rootView!!.findViewById<View>(R.id.clipedDataRecyclerView) as RecyclerView
            progressBar = rootView!!.findViewById<View>(R.id.progressBar) as ProgressBar
            addButton = rootView!!.findViewById<View>(R.id.fabAddText) as FloatingActionButton
            placeholderText = rootView!!.findViewById<View>(R.id.placeHolderTv) as TextView

            val bundle = arguments!!
            setHasOptionsMenu(true)

            if (bundle != null) {
                if (bundle.containsKey("categoryName")) {
                    categoryName = bundle.getString("categoryName")!!
                    // Assumes the host is a MainCategoryActivity; any other host makes this cast
                    // throw.
                    val toolbar = (getContext() as MainCategoryActivity).getToolbar()
                    toolbar!!.title = categoryName
                }
                if (bundle.containsKey("categoryId")) {
                    categoryId = bundle.getString("categoryId")!!
                }
            }

            // The adapter receives clipItems itself and a reference to this fragment.
            adapter = CopiedTextAdapter(clipItems, context!!, this)
            val linearLayoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
            recyclerView?.layoutManager = linearLayoutManager
            recyclerView?.adapter = adapter

            //refresh layout setup
            swipeRefreshLayout!!.setOnRefreshListener {
                // Empties the list right away so stale rows are not shown while the reload runs.
                clipItems.clear()
                adapter!!.notifyDataSetChanged()
                loadClipData(categoryName, categoryId)
            }

            //now load the items of this category
            loadClipData(categoryName, categoryId)

            //handle add
            addButton!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A blank clip in this category is passed to the dialog. Categories whose name
                    // starts with the favorites name, ignoring case, get type 1.
                    val clipData = ClipData2()
                    clipData.copyData = ""
                    clipData.notes = ""
                    clipData.categoryId = categoryId


                    if (categoryName.startsWith(ClipTypes.favoritesName, true)) {
                        clipData.type = 1
                    }


                    val dialog = Intent(context!!, ActivityConfirmationDialog::class.java)
                    dialog.putExtra("clipUserData", clipData)
                    // "no" marks the clip as new rather than an edit of an existing one.
                    dialog.putExtra("isExistingClipData", "no")
                    (context as MainCategoryActivity).startActivityForResult(dialog, 1)
                }
            })

            AppUtils.trackEvent(context as MainCategoryActivity, "FragmentClipedData")
        }

        return rootView
    }

    companion object {

        /**
         * The bundle keys must match those read in onCreateView; there they set the category that
         * gets loaded and the toolbar title.
         */
        fun newInstance(fragmentName: String, categoryId: String): CopiedDataFragment {

            val copiedDataFragment = CopiedDataFragment()
            val bundle = Bundle()

            bundle.putString("categoryName", fragmentName)
            bundle.putString("categoryId", categoryId)

            // Set the Bundles
            copiedDataFragment.arguments = bundle
            return copiedDataFragment
        }
    }

}
