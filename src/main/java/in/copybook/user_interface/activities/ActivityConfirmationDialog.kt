/*
 * Shows a dialog-sized screen where a clip passed in the intent is edited, given a category and
 * saved, either as a new row or as an update depending on a string flag extra. onCreate reads the
 * extras, then initViews wires the views and starts the category and ad loads, and bindListeners
 * fills the fields from clipData and attaches the button handlers. The single clipData object is
 * shared by the category callbacks, which change its categoryId and favorite, and by saveClipData,
 * which copies the text fields into it before writing. clipData must be set before initViews and
 * bindListeners run, because both paths dereference it with !!.
 */
package `in`.copybook.user_interface.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clipboard.db.CategoryTable
import app.clipboard.db.ClipDataTable
import app.clipboard.model.Category
import app.clipboard.model.CategoryClickListener
import app.clipboard.model.ClipData2
import app.clipboard.model.ClipTypes
import app.clipboard.model.ConfirmationCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import `in`.copybook.R
import `in`.copybook.appUtills.AppLogger
import `in`.copybook.appUtills.AppUtils
import `in`.copybook.user_interface.fragments.CategoryListFragment
import `in`.copybook.user_interface.ColorPalette

/**
 * Receives category taps from the adapter, and is passed to the add-category dialog as its
 * ConfirmationCallback so that onRefresh can reload the categories.
 */
class ActivityConfirmationDialog : AppCompatActivity(), CategoryClickListener, ConfirmationCallback {

    private lateinit var noteEditText: EditText
    lateinit var copyTextEditText: EditText
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var saveSearchButton: Button
    private lateinit var saveButton: Button
    private lateinit var doNotButton: Button
    private lateinit var addCategoryLayout: LinearLayout

    var clipData: ClipData2? = null

    /**
     * saveClipData only acts when this is "NO" or "Yes", compared case-insensitively. Any other
     * value, including this empty default when the extra is absent, makes saving do nothing.
     */
    private var existingClipDataFlag: String = ""
    val activityContext: Context = this
    lateinit var categoryAdapter: CategoryListFragment.CategoryAdapter
    /**
     * Refilled in place by loadCategories, and indexed by adapter position in onItemClick.
     */
    val categoryList: MutableList<Category> = mutableListOf()
    lateinit var adView: AdView
    lateinit var selectedCategoryTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dm = resources.displayMetrics
        val w = dm.widthPixels
        val h = dm.heightPixels

        // The window is sized from the screen, for example 1080x2340 pixels gives 1112
        // (1080*1.03=1112.4, truncated by toInt) by 2129 (2340*0.91=2129.4).
        val dialogWindowWidthNormal = w * 1.03
        val dialogWindowHeightNormal = h * 0.91

        // Window features must be requested before setContentView, so this call cannot move below
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_confirmation_dialog)
        window.setLayout(dialogWindowWidthNormal.toInt(), dialogWindowHeightNormal.toInt())

        AppUtils.trackEvent(activityContext, "ActivityConfirmationDialog")

        try {
            // A failure to set the animation is only logged, and the dialog still opens.
            window.attributes.windowAnimations = R.style.DialogAnimation_2
        } catch (ex: Exception) {
            AppLogger.instance.logException(ex)
        }

        // Get the flag information from the intent extras
        try {
            // Get the flag information from the intent extras if it exists
            if (intent.hasExtra("isExistingClipData")) {
                // getStringExtra can return null, and toString then yields the text "null", which
                // matches neither save branch.
                existingClipDataFlag = intent.getStringExtra("isExistingClipData").toString()
                AppLogger.instance.debugWithClass("isExistingClipData:->>$existingClipDataFlag", ActivityConfirmationDialog::class.java)
            }

            // Get the clip data from the intent extras if it exists
            if (intent.hasExtra("clipUserData")) {
                clipData = intent.getParcelableExtra("clipUserData")
            }
        } catch (ex: Exception) {
            AppLogger.instance.logException(ex)

            // Get the clip data from the intent extras if it exists
            if (intent.hasExtra("clipUserData")) {
                // The catch repeats the clip read, so an exception thrown while reading the flag
                // still leaves clipData filled.
                clipData = intent.getParcelableExtra("clipUserData")
            }
        }

        /**
         *
         * initialise resources
         */
        initViews()
        // Runs after initViews because it writes into the views that initViews looks up.
        bindListeners()
    }

    private fun initViews() {
        noteEditText = findViewById(R.id.addNoteEt)
        copyTextEditText = findViewById(R.id.editTextCopiedText)
        categoryRecyclerView = findViewById(R.id.recyClerViewCategory)

        saveSearchButton = findViewById(R.id.saveSearchBtn)
        saveButton = findViewById(R.id.saveBtn)
        doNotButton = findViewById(R.id.doNotBtn)
        addCategoryLayout = findViewById(R.id.addCategoryBtn)

        selectedCategoryTextView = findViewById(R.id.selectedCategoryTv)

        /**
         *
         * Initialise Ads
         */
        adView = findViewById(R.id.adViewCopyScreen)

        // The ad stays hidden unless adListener reports a loaded ad, so no blank space is reserved
        // for it.
        adView.visibility = View.GONE // Hide by default

        // horizontal layout manager for the category list
        val mLayoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL, false)
        categoryRecyclerView.layoutManager = mLayoutManager

        // set categories
        categoryAdapter = CategoryListFragment().CategoryAdapter(categoryList, activityContext, true)
        categoryRecyclerView.adapter = categoryAdapter
        categoryAdapter.setOnItemClickListener(this)

        // get category list from database
        loadCategories()

        loadAd()
    }

    private fun bindListeners() {
        /**
         *
         * Set existing data with respect to flag
         */
        copyTextEditText.setText("${clipData!!.copyData}")

        // Notes are skipped when they are null or the literal "null" in any case, which the edit
        // text would otherwise display.
        if (clipData!!.notes != null && !clipData!!.notes.equals("null", true)) {
            noteEditText.setText("${clipData!!.notes}")
        }

        if (("" + copyTextEditText.text.toString().trim()).startsWith("http")) {
            saveSearchButton.visibility = View.VISIBLE
        } else {
            saveSearchButton.visibility = View.GONE
        }

        /**
         *
         * save and search
         */
        saveSearchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    if (copyTextEditText.text.toString().length > 0) {

                        // The clip is saved before the URL is opened. saveClipData may already
                        // have called finish() or returned early on a duplicate, and the browser
                        // is launched either way.
                        saveClipData()

                        var urlString = copyTextEditText.text.toString()

                        if (!urlString.startsWith("http")) {

                            urlString = "http://$urlString"
                        }
                        urlString = urlString.replace(" ", "%20")
                        val myUri = Uri.parse(urlString)
                        try {

                            startActivity(Intent(Intent.ACTION_VIEW, myUri))

                            finish()
                        } catch (e: Exception) {
                            // Reached when no app handles the view intent. The clip was already
                            // saved, so the screen still closes.
                            AppUtils.showToast(activityContext, "No App Found to perform action,Copy Data Saved")

                            AppLogger.instance.logException(e)

                            finish()
                        }

                    } else {
                        AppUtils.showToast(activityContext, "Please fill some data in the copy box")
                    }
                } catch (ex: Exception) {
                    AppUtils.showToast(activityContext, "Try Again!Something Wrong")
                    AppLogger.instance.logException(ex)
                }

            }
        })

        /**
         *
         *  Add Category
         */
        addCategoryLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // showAddCategoryDialog is called on a new MainCategoryActivity object that is
                // never started, and this activity is passed as the callback.
                MainCategoryActivity().showAddCategoryDialog(activityContext, null, this@ActivityConfirmationDialog)

            }
        })

        /**
         * save and exit
         */
        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (copyTextEditText.text.toString().length > 0) {

                    saveClipData()

                } else {
                    AppUtils.showToast(activityContext, "Please fill some data in the copy box")
                }
            }
        })

        /**
         * press back
         */
        doNotButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

    }

    private fun saveClipData() {
        // New clips are checked for a duplicate, then inserted. The text fields are copied into
        // clipData before that check, so a rejected save still leaves the edited values in
        // clipData.
        if (existingClipDataFlag.equals("NO", true)) {

            clipData!!.notes = noteEditText.text.toString()
            clipData!!.copyData = copyTextEditText.text.toString()

            if (AppUtils.isTextSaved(activityContext, copyTextEditText.text.toString())) {
                AppUtils.showToast(activityContext, "Same Copy Exist,Save Different Copy")

                return
            }

            val insertResult = ClipDataTable.INSTANCE.insertClip(activityContext, clipData!!)
            if (insertResult) {

                AppUtils.showToast(activityContext, "Copy Saved To Copy Book")

            } else {
                // When the insert fails, the dialog stays open and no message is shown.
                return
            }

            // Result code 1 tells the caller that data was written, and it is set only after a
            // successful insert or update.
            setResult(1, Intent())
            finish()

        } else if (existingClipDataFlag.equals("Yes", true)) {

            clipData!!.notes = noteEditText.text.toString()
            clipData!!.copyData = copyTextEditText.text.toString()
            // The update path has no duplicate check.
            val updateResult = ClipDataTable.INSTANCE.updateClip(activityContext, clipData!!)

            if (updateResult) {

                AppUtils.showToast(activityContext, "Edit Sucessfull!")

            } else {
                return
            }

            setResult(1, Intent())
            finish()
        }
    }

    private fun loadCategories() {

        // doInBackground reads the table off the main thread. onPostExecute runs on the main
        // thread, where it is allowed to touch categoryList and the views.
        object : AsyncTask<Void, Void, List<Category>?>() {

            override fun doInBackground(vararg voids: Void): List<Category>? {

                return CategoryTable.INSTANCE.getAllCategories(activityContext)
            }

            override fun onPostExecute(cats: List<Category>?) {
                super.onPostExecute(cats)
                categoryList.clear()

                if (cats != null) {
                    categoryList.addAll(cats)

                    for (cs in categoryList) {

                        // Compares each category id with the string form of the clip's categoryId.
                        // The first match sets the label, colour and favorite flag, and then the
                        // loop stops.
                        if (cs.id.equals("" + clipData!!.categoryId)) {

                            selectedCategoryTextView.text = "" + cs.name

                            // The favorite flag follows the category name, so 1 only for the
                            // favorites category and 0 for every other category.
                            if (cs.name.equals(ClipTypes.favoritesName, true)) {
                                clipData!!.favorite = 1
                            } else {
                                clipData!!.favorite = 0
                            }

                            setCategoryBackground("" + cs.name)
                            break
                        }
                    }
                }

                // The adapter is notified even when the query returned null, so it then shows the
                // cleared list.
                categoryAdapter.notifyDataSetChanged()
            }
        }.execute()
    }

    /**
     * Colours the selected category label with the colour picked for the category name.
     *
     * @param categoryName name of the category whose colour is applied
     */
    private fun setCategoryBackground(categoryName: String) {
        try {
            val color = ColorPalette.defaultPalette.pickColor(categoryName)
            selectedCategoryTextView.setTextColor(Color.WHITE)
            selectedCategoryTextView.setBackgroundColor(color)
        } catch (ex: Exception) {
            AppLogger.instance.logException(ex)
        }
    }

    /**
     * Changes clipData in memory only, and the category is written to the database only when one
     * of the save buttons succeeds.
     */
    override fun onItemClick(view: View, position: Int) {

        // perform on click action

        val category = categoryList[position]

        clipData!!.categoryId = category.id

        setCategoryBackground("" + category.name)

        selectedCategoryTextView.text = "" + category.name

        AppLogger.instance.debugWithClass("Clicked", ActivityConfirmationDialog::class.java)
        AppLogger.instance.debugWithClass("cat Id " + category.id, ActivityConfirmationDialog::class.java)
        if (categoryList[position].name.equals(ClipTypes.favoritesName, true)) {
            clipData!!.favorite = 1
        } else {
            clipData!!.favorite = 0
        }
    }

    /**
     * Long presses are ignored on this screen.
     */
    override fun onItemLongClick(view: View, position: Int) {

    }

    /**
     * Reloads the categories so a newly added one appears in the list.
     */
    override fun onRefresh(): Boolean {
        loadCategories()

        return true
    }

    /**
     * This is a property initializer, so it runs when the activity is constructed, before onCreate
     * and loadAd use it.
     */
    private val adListener = object : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            // Code to be executed when an ad request fails.
            super.onAdFailedToLoad(adError)
            adView.visibility = View.GONE //Hide the AdView
        }

        override fun onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            super.onAdLoaded()
            adView.visibility = View.VISIBLE

        }

    }

    private fun loadAd() {

        // Without a network, no ad request is made and the view stays hidden.
        if (!AppUtils.isNetworkAvailable(activityContext)) {
            // if not network avilable so hide the ad view so that there is no empty white space
            adView.visibility = View.GONE

        } else {

            // Runs each time the activity is created and the network is available, before the
            // request is built.
            MobileAds.initialize(activityContext)

            val mAdRequest: AdRequest = AppUtils.buildAdRequest()

            //activate ad listner without this listner is will not listen ad events
            adView.setAdListener(adListener)

            adView.loadAd(mAdRequest)
        }
    }
}
