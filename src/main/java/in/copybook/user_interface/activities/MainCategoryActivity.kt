/*
 * Hosts the app's main screen: a navigation drawer, a fragment container that starts with
 * CategoryListFragment, a banner ad, an interstitial ad and an in-app update check. onCreate must
 * run first, because it binds the toolbar, drawer and ad container that later callbacks reach
 * through lateinit fields or non-null assertions. Drawer choices arrive in onMenuItemSelected and
 * lead to screens, links, sharing or file import. The add/edit category dialog writes through
 * CategoryTable and then calls a CategoryRefreshListener, which for this activity reloads the
 * category fragment. The exit dialog and the category dialog share one loaded interstitial, which
 * is cleared once dismissed, and back presses close the drawer, pop the fragment stack or, at the
 * root, open the exit dialog.
 */
package `in`.copybook.user_interface.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import app.adapters.NavigationAdapter
import app.clipboard.db.CategoryTable
import app.clipboard.db.PrefsManager
import app.clipboard.model.Category
import app.clipboard.model.CategoryRefreshListener
import app.clipboard.model.ClipTypes
import app.clipboard.model.NavigationItem
import app.clipboard.model.NavigationListener
import app.files.open.core.FileOpenActivity
import `in`.copybook.R
import `in`.copybook.appUtills.AppLogger
import `in`.copybook.appUtills.AppUtils
import `in`.copybook.user_interface.fragments.CategoryListFragment
import `in`.copybook.user_interface.fragments.CopiedDataFragment

class MainCategoryActivity : AppCompatActivity(), CategoryRefreshListener, NavigationView.OnNavigationItemSelectedListener, NavigationListener {
    /**
     * Returns true for every item without acting on it; drawer choices in this class are handled
     * by onMenuItemSelected instead.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return true
    }


    /**
     * Holds this activity itself, assigned at construction, so dialogs, string lookups and ad
     * calls can use it in any method.
     */
    private lateinit var context: Context
    /**
     * One fragment instance is created with the activity; onCreate places it in the container and
     * onRefresh reloads its list, so both must refer to this same object.
     */
    private val categoryFragment = CategoryListFragment()
    private var toolbar: Toolbar? = null
    private lateinit var adContainerLayout: FrameLayout
    private var drawerToggle: ActionBarDrawerToggle? = null
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerListView: ListView
    private lateinit var drawerOpenIcon: ImageView
    /**
     * Set only when the load in onCreate succeeds and reset to null when the ad is dismissed;
     * nothing here loads a second ad, so later show attempts are skipped.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Created in onCreate, and again in onResume if it is still null; onResume and startAppUpdate
     * check it for null before use.
     */
    private var appUpdateManager: AppUpdateManager? = null
    private var adCallback: FullScreenContentCallback? = null
    /**
     * The activity's banner; it is paused, resumed and destroyed along with the activity
     * lifecycle.
     */
    private var adView: AdView? = null

    init {
        context = this
    }

    /**
     * Builds a non-cancelable exit prompt, so only its three buttons can close it.
     */
    private fun showExitDialog() {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_exit, null)
        dialogBuilder.setCancelable(false)

        val yesButton = dialogView.findViewById<Button>(R.id.yesBtn)
        val noButton = dialogView.findViewById<Button>(R.id.noBtn)
        val rateUsButton = dialogView.findViewById<Button>(R.id.rateUs)

        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        try {
            // The window is asserted non-null, so these tweaks are wrapped; a failure is logged
            // and the dialog still shows with its default layout and animation.
            alertDialog.window!!.setLayout(6000, WindowManager.LayoutParams.MATCH_PARENT)
            alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation_2;
        } catch (e: Exception) {
            AppLogger.instance.logException(e)
        }


        yesButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                alertDialog.cancel()

                try {
                    // The interstitial is shown only if the load in onCreate has completed;
                    // otherwise the miss is logged and the exit continues.
                    if (interstitialAd != null) {
                        interstitialAd!!.show(this@MainCategoryActivity)
                    } else {
                        AppLogger.instance.debugWithClass("Failed to load ad", MainCategoryActivity::class.java)
                    }
                } catch (e: Exception) {
                    AppLogger.instance.logException(e)
                }
                try {
                    // A failure to clear the cache is logged so that it cannot block leaving the
                    // screen.
                    AppUtils.clearCache(context)
                } catch (e: Exception) {
                    AppLogger.instance.logException(e)
                }
                // Calls the superclass back handling directly. Calling this class's onBackPressed
                // would hit the same root case and open the exit dialog again.
                super@MainCategoryActivity.onBackPressed()
            }
        })
        noButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                alertDialog.cancel()
            }
        })

        rateUsButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the store page, read from a string resource, in whatever app handles
                // ACTION_VIEW; the dialog stays open.
                val url = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.play_strore_url)))
                startActivity(url)
            }
        })
        alertDialog.show()
    }

    /**
     * Initializes the ads SDK on every call, then hands the default display and the container to
     * AppUtils.loadAd. The context must be an AppCompatActivity or the cast throws
     * ClassCastException; the call paths in this class pass this activity.
     */
    private fun loadBannerAd(unitId: String, mAdView: AdView, container: FrameLayout, context: Context) {
        MobileAds.initialize(context)
        AppUtils.loadAd(context, (context as AppCompatActivity).windowManager.defaultDisplay, unitId, mAdView, container)
    }


    private fun setupDrawer() {
        drawerOpenIcon = findViewById<ImageView>(R.id.drawerOpenIcon);
        drawerListView = findViewById<ListView>(R.id.drawerListView);
        drawerLayout = findViewById(R.id.drawer_layout);

        // The toggle takes the toolbar field, so setupDrawer must run after onCreate assigns it.
        // Its indicator is turned off below, so the drawer is opened from drawerOpenIcon instead.
        drawerToggle = object : ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        }
        // Drawer rows come from NavigationItem's groups and are rendered by NavigationAdapter.
        val groupList = NavigationItem(context).groups
        val navigationAdapter = NavigationAdapter(groupList, context)
        drawerListView.adapter = navigationAdapter
        drawerToggle!!.isDrawerIndicatorEnabled = false
        drawerLayout.addDrawerListener(drawerToggle!!)


        drawerOpenIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each tap on the icon flips the left drawer between open and closed.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT)
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT)
                }

            }
        })
    }

    /**
     * Returns the toolbar set in onCreate; it is null before that.
     */
    fun getToolbar(): Toolbar? {
        return toolbar
    }

    /**
     * onResume uses this getter to complete a downloaded update.
     */
    fun getAppUpdateManager(): AppUpdateManager? {
        return appUpdateManager
    }

    /**
     * Opens a dialog that adds a category when category is null and renames the given one
     * otherwise. A successful save calls listener.onRefresh, so listener must be non-null whenever
     * a save succeeds.
     */
    fun showAddCategoryDialog(context: Context, category: Category?, listener: CategoryRefreshListener?) {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_add_category, null)
        dialogBuilder.setCancelable(true)
        val adContainerLayout = dialogView.findViewById<View>(R.id.adViewContainer) as FrameLayout
        val categoryNameEt = dialogView.findViewById<EditText>(R.id.categoryNameEt)
        val doneButton = dialogView.findViewById<Button>(R.id.done)
        val titleTv = dialogView.findViewById<TextView>(R.id.addEditCategoryTv)

        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        val adView = AdView(context)
        // The dialog gets its own banner AdView, separate from the activity's adView, and
        // destroys it when it closes.
        val unitId = context.getString(R.string.ad_unit_dialog_banner)
        loadBannerAd(unitId, adView, adContainerLayout, context)
        alertDialog.setOnDismissListener { adView.destroy() }


        try {
            alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation_2;
        } catch (e: Exception) {
            AppLogger.instance.logException(e)
        }

        // In edit mode the field is prefilled with the current name and the title switches to the
        // edit string.
        if (category != null) {
            categoryNameEt.setText("" + category.name)
            titleTv!!.text = "" + getString(R.string.edit_ategory)
        }

        //******* set on click listener on done button


        doneButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val name: String = categoryNameEt.text.toString()
                // A blank or whitespace-only name sets an error on the field and leaves the dialog
                // open.
                if (name.trim().length == 0) {
                    categoryNameEt.error = context.getString(R.string.please_category_name)
                    return
                }

                var isDuplicate = false
                // Duplicates are found by a case-insensitive match of the typed text against every
                // stored category: typing "work" when "Work" exists shows "Already Added" and
                // saves nothing. Renaming a category to its current name also matches, because
                // that category is in the list.
                val categories: MutableList<Category> = CategoryTable.INSTANCE.getAllCategories(context)

                for (category in categories) {
                    if (category.name.equals(categoryNameEt.text.toString(), true)) {
                        AppUtils.showToast(context, "Already Added")
                        isDuplicate = true
                        break
                    }
                }
                if (!isDuplicate) {
                    // If the insert or rename returns false, no toast is shown and the dialog
                    // stays open.
                    if (category == null) {
                        if (CategoryTable.INSTANCE.insertCategory(context, categoryNameEt.text.toString())) {
                            listener!!.onRefresh()
                            AppUtils.showToast(context, "Category Added")
                            alertDialog.dismiss()
                        }
                    } else {
                        if (CategoryTable.INSTANCE.renameCategory(context, category, categoryNameEt.text.toString())) {
                            listener!!.onRefresh()
                            AppUtils.showToast(context, "Edit Succesfull")
                            alertDialog.dismiss()
                        }
                    }

                    // Runs after every non-duplicate save attempt, whether or not the table call
                    // succeeded.
                    try {
                        if (interstitialAd != null) {
                            interstitialAd!!.show(this@MainCategoryActivity)
                        }
                    } catch (e: Exception) {
                        AppLogger.instance.logException(e)
                    }

                }
            }

        })
        // The width is 1.05 times the screen width, so 1080 pixels gives 1134, and the same value
        // is used as the x offset.
        val displayMetrics = context.resources.displayMetrics
        val width = (displayMetrics.widthPixels * 1.05).toInt()
        // The dialog is shown before its attributes are copied and replaced, so its window exists
        // and the new width and offset apply to the visible dialog.
        alertDialog.show()
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(if (alertDialog.window != null) alertDialog.window!!.attributes else null)
        layoutParams.width = width
        layoutParams.x = width
        if (alertDialog.window != null) {
            alertDialog.window!!.attributes = layoutParams
        }
    }

    /**
     * Compares the chosen label case-insensitively with string resources and acts on the first
     * match. A label that matches none still closes the drawer at the end.
     */
    override fun onMenuItemSelected(context: Context, menuName: String) {
        if (menuName.equals(context.getString(R.string.nav_home), true)) {
            AppLogger.instance.debugWithClass("Back Statck :" + supportFragmentManager.backStackEntryCount, MainCategoryActivity::class.java)
            // Popping inclusively with a null name empties the whole back stack, which leaves the
            // category list from onCreate visible.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else if (menuName.equals(context.getString(R.string.nav_rate), true)) {
            val url = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.play_strore_url)))
            startActivity(url)
        } else if (menuName.equals(context.getString(R.string.nav_More), true)) {
            val url = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"))
            startActivity(url)
        } else if (menuName.equals(context.getString(R.string.nav_help), true)) {
            val intent = Intent(context, ActivityFaqAndHelp::class.java)
            startActivity(intent)
        } else if (menuName.equals(context.getString(R.string.nav_share_invite), true)) {
            AppUtils.shareApp(context)
        } else if (menuName.equals(context.getString(R.string.nav_privacy_policy), true)) {

            val intent = Intent(context, ActivityPrivacyPolicy::class.java)
            startActivity(intent)
        } else if (menuName.equals(context.getString(R.string.nav_contact_us), true)) {
            // The mail chooser is wrapped, so a failure to start it is logged and reported in a
            // toast.
            try {

                val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@copybook.example", null))
                intent.putExtra(Intent.EXTRA_SUBJECT, "Copybook help and suggestion")
                intent.putExtra(Intent.EXTRA_TEXT, "")
                startActivity(Intent.createChooser(intent, "Send email..."))
            } catch (e: Exception) {
                AppLogger.instance.logException(e)
                AppUtils.showToast(context, "No Action found to send email ")
            }
        } else if (menuName.equals(context.getString(R.string.nav_setting), true)) {
            val intent = Intent(context, ActivitySetting::class.java)
            startActivity(intent)
        } else if (menuName.equals(context.getString(R.string.import_), true)) {
            // Starts the file import screen with a listener that ignores both success and cancel.
            FileOpenActivity.open(context, object : FileOpenActivity.ResultListener {
                override fun onSuccess() {}

                override fun onCancle() {}
            })
        }
        drawerLayout.closeDrawer(Gravity.START)
    }


    /**
     * Called by the category dialog after a save. It reloads the list in categoryFragment, hides
     * the keyboard and always returns true.
     */
    override fun onRefresh(): Boolean {
        categoryFragment.loadCategories()
        AppUtils.hideKeyboard(context)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 is forwarded, to every attached CopiedDataFragment. onResume also
        // calls startAppUpdate with 1, so results from the update flow take this path too.
        if (requestCode == 1) {
            val fragments = supportFragmentManager.fragments
            for (f in fragments) {
                if (f is CopiedDataFragment) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }


    override fun onBackPressed() {
        AppLogger.instance.debugWithClass("Back stack : " + supportFragmentManager.backStackEntryCount, MainCategoryActivity::class.java)
        // The order matters: an open drawer is closed first, then a non-empty back stack is
        // popped, and only at the root is the exit dialog shown.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
        } else {
            if (supportFragmentManager.backStackEntryCount == 0) {
                showExitDialog()
            } else {
                supportFragmentManager.popBackStack()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before the findViewById calls in this method and before
        // setupDrawer, which both read views from this layout.
        setContentView(R.layout.activity_main_navigation_drawer)


        try {
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (e: Exception) {
            AppLogger.instance.logException(e)
        }

        val prefsManager = PrefsManager.factory.obtain(context)

        // On first launch only, the flag is cleared, two preferences are switched on and the two
        // default categories are inserted, so these rows are created once.
        if (prefsManager.firstTime) {
            prefsManager.firstTime = false
            prefsManager.afterCallPopup = true
            prefsManager.copySave = true
            CategoryTable.INSTANCE.insertCategory(context, ClipTypes.allClipsName);
            CategoryTable.INSTANCE.insertCategory(context, ClipTypes.favoritesName)
        }


        // Clears any back stack entries before the category fragment replaces the container, so
        // that fragment sits at the root.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        fragmentTransaction.setCustomAnimations(R.anim.anim_slide_in, R.anim.anim_slide_out, R.anim.animation_slide_right_in, R.anim.animation_slide_out_right)
        fragmentTransaction.replace(R.id.frameContainer, categoryFragment)
        fragmentTransaction.commit()


        AppUtils.trackEvent(context, "MainCategoryActivity");

        // The toolbar must be set before setSupportActionBar and setupDrawer, which both use it.
        toolbar = findViewById<Toolbar>(R.id.toolbar);
        adContainerLayout = findViewById<FrameLayout>(R.id.adViewContainer);


        AppUtils.scheduleBackgroundTasks(context)

        setSupportActionBar(toolbar);
        setupDrawer()


        MobileAds.initialize(context)
        // The interstitial is requested once per onCreate; a failed load is ignored and the field
        // stays null.
        InterstitialAd.load(context, context.resources.getString(R.string.interstitial_ad_unit), AppUtils.buildAdRequest(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {}
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                // Clearing the field on dismissal keeps an ad that has already been shown from
                // being shown again.
                adCallback = object : FullScreenContentCallback() {

                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                    }

                }
                ad.setFullScreenContentCallback(adCallback)
            }
        })


        // The topic subscription is started on a new thread instead of the main thread.
        object : Thread() {
            override fun run() {
                FirebaseMessaging.getInstance().subscribeToTopic("Copybook")
            }
        }.start()


        // A "web" extra opens its URL in an external viewer, but only when the URL starts with
        // "http", which also covers https; any other value is ignored.
        if (intent != null && intent.hasExtra("web")) {
            val url = intent.getStringExtra("web")
            if (url != null && url.startsWith("http")) {
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(webIntent)
            }
        }

        appUpdateManager = AppUpdateManagerFactory.create(context)

        adView = AdView(context)
        val unit = context.getString(R.string.ad_unit_main_activity)
        // The activity banner goes into the adViewContainer frame found above; onPause, onResume
        // and onDestroy manage this same AdView.
        loadBannerAd(unit, adView!!, adContainerLayout!!, context)

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // Adds the share, settings and add category items that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.setting_share_menu, menu)
        return true;
    }

    override fun onDestroy() {
        // The banner is destroyed before super.onDestroy runs.
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Share, settings and add category are consumed here; any other item falls through to the
        // superclass.
        when (item.itemId) {
            R.id.menu_share -> {
                AppUtils.shareApp(context)
                return true
            }
            R.id.menu_setting -> {
                val intent = Intent(this, ActivitySetting::class.java)
                startActivity(intent)
                return true
            }
            R.id.menu_add_category -> {
                // Passes this activity as the listener, so a saved category reloads the list
                // through onRefresh.
                showAddCategoryDialog(context, null, this)
                return true
            }

        }
        return super.onOptionsItemSelected(item)

    }

    override fun onPause() {
        super.onPause()
        if (adView != null) {
            adView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()

        if (adView != null) {
            adView!!.resume()
        }

        // The checks run in priority order. An update the app has already started is resumed with
        // the immediate flow, and a downloaded update is installed with completeUpdate. An
        // available update starts the immediate flow if that type is allowed, and a flexible-only
        // update is just logged.
        if (appUpdateManager != null) {
            AppLogger.instance.debug("App update manager not null")
            val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
                override fun onSuccess(appUpdateInfo: AppUpdateInfo?) {
                    AppLogger.instance.debug("APP UPDATE :App update manager success")
                    if (appUpdateInfo != null) {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            AppLogger.instance.debug("APP UPDATE :DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
                            startAppUpdate(appUpdateInfo, 1)
                        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {

                            AppLogger.instance.debug("APP UPDATE :DOWNLOADED")
                            getAppUpdateManager()!!.completeUpdate()
                        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            AppLogger.instance.debug("APP UPDATE :UPDATE_AVAILABLE")

                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                AppLogger.instance.debug("APP UPDATE :IMMEDIATE")
                                startAppUpdate(appUpdateInfo, 1)
                            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                AppLogger.instance.debug("APP UPDATE :Flexible")
                            }
                        } else {
                            AppLogger.instance.debug("APP UPDATE :NOT Available")
                        }


                    } else {
                        AppLogger.instance.debug("APP UPDATE :App update Info null")
                    }

                }
            })


        } else {
            AppLogger.instance.debug("App update manager is null")
            // When no manager exists, one is created here and the update check runs on the next
            // resume.
            appUpdateManager = AppUpdateManagerFactory.create(context)
        }
        // The title is reset to the app name on every resume, and toolbar must already have been
        // set in onCreate.
        toolbar!!.title = context.getString(R.string.app_name)
    }

    // Starts an immediate update flow; requestCode is returned to onActivityResult
    fun startAppUpdate(appUpdateInfo: AppUpdateInfo, requestCode: Int) {
        // Errors from starting the flow are logged instead of thrown, and nothing happens while
        // the manager is null.
        try {
            if (appUpdateManager != null) {
                appUpdateManager!!.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, requestCode)
                AppLogger.instance.debug("APP UPDATE: APP UPDATE STARTED")
            }
        } catch (e: Exception) {
            AppLogger.instance.logException(e)
        }
    }

}
