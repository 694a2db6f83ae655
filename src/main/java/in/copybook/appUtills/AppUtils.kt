/*
 * Shared helpers used across the app, most of which catch their own exceptions and pass them to
 * AppLogger instead of throwing. Some methods build on others: loadAd sizes and requests a banner
 * through createAdSize and buildAdRequest, clearCache empties the cache through deleteRecursive,
 * and startClipBoardService checks isServiceRunning before starting the clipboard listener.
 * scheduleBackgroundTasks sets up recurring half-hour work: an alarm that broadcasts to
 * MyBroadCastReciever on every version, plus a periodic ClipBoardJobService job on Lollipop and
 * later. The remaining methods check clip duplicates, format times, and handle keyboard, network,
 * sharing, toast and fragment tasks.
 */
package `in`.copybook.appUtills

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import app.clipboard.db.ClipDataTable
import app.clipboard.db.PrefsManager

import app.clipboard.model.ClipTypes

import `in`.copybook.R
import `in`.copybook.reciever_and_job_schedulars.ClipBoardJobService
import `in`.copybook.reciever_and_job_schedulars.ClipBoardListenService
import `in`.copybook.reciever_and_job_schedulars.MyBroadCastReciever

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A Kotlin object, so one shared instance holds no per-call state, and each method works only from
 * its arguments and system services.
 */
object AppUtils {
    /**
     * Exposes the object as a static field, so Java callers can write AppUtils.instance.
     */
    @JvmField val instance = this

    /**
     * Turns the display width into density-independent pixels for an anchored adaptive banner. For
     * example, 1080 px at density 2.75 gives 392.7, which toInt truncates to 392.
     */
    private fun createAdSize(context: Context, display: Display): AdSize {
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidthPixels = outMetrics.widthPixels

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    fun trackEvent(context: Context, eventName: String) {
    }

    /**
     * Loads every saved clip and returns true at the first exact match. It returns false when
     * there are no clips or when loading or comparing throws, because the exception is only
     * logged.
     */
    fun isTextSaved(context: Context, newText: String): Boolean {
        try {
            val savedData = ClipDataTable.INSTANCE.getClips(context, ClipTypes.allClipsName, "0")
            for (old in savedData) {
                // A saved clip counts as a match only when its whole text equals the new text,
                // case as given. So "abc" does not match a saved "abcdef" or "ABC".
                if (old.copyData == newText) {
                    return true
                }
            }
        } catch (exception: Exception) {
            AppLogger.instance.logException(exception)
        }

        return false
    }

    /**
     * deleteRecursive also deletes the directory it is given, so the cache directory itself goes
     * after its contents. Any failure is logged and not reported to the caller.
     */
    fun clearCache(context: Context) {
        try {
            val dir = context.cacheDir
            if (dir != null && dir.isDirectory) {
                deleteRecursive(dir)
            }
        } catch (exeption: Exception) {
            AppLogger.instance.logException(exeption)
        }
    }

    /**
     * Works depth first: a plain file skips the loop and is deleted at once. The first child that
     * fails to delete makes the whole call return false, and the remaining siblings and parents
     * are left in place. The argument must be non-null, or the final !! throws.
     */
    fun deleteRecursive(fileOrDirectory: File?): Boolean {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.list()) {
                val recursiveDelete = deleteRecursive(File(fileOrDirectory, child))
                if (!recursiveDelete) {
                    return false
                }
            }
        }
        // Runs only after every child is gone, because File.delete removes a directory only when
        // it is empty.
        return fileOrDirectory!!.delete()

    }

    fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * The time is epoch milliseconds. It is formatted in the default locale and time zone as full
     * weekday name, two-digit day, short month name, four-digit year, then a 12-hour clock with an
     * AM/PM marker.
     */
    fun formatDateTime(time: Long): String {
        val pattern = "EEEE, dd MMM yyyy, hh:mm a"
        val simpleDateFormat = SimpleDateFormat(pattern)
        val date = Date(time)
        return simpleDateFormat.format(date)
    }

    /**
     * The context must be an AppCompatActivity that has a focused view. Otherwise the cast or the
     * !! throws, the exception is logged, and the keyboard stays open.
     */
    fun hideKeyboard(context: Context) {
        try {

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = (context as AppCompatActivity).currentFocus

            imm.hideSoftInputFromWindow(view!!.windowToken, 0)

        } catch (exeption: Exception) {
            AppLogger.instance.logException(exeption)
        }
    }

    /**
     * Counts a network that is still connecting as available, and returns false when there is no
     * active network at all.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }


    /**
     * Compares fully qualified class names against the running-services list, and passes
     * Integer.MAX_VALUE so the list is not cut short. Any exception gives false.
     */
    fun isServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.logException(e)
        }
        return false
    }

    /**
     * The ad unit id and size are set before loadAd, and the view stays GONE until onAdLoaded
     * attaches it. defaultDisplay must be non-null. A failed load leaves the cleared container
     * empty.
     */
    fun loadAd(context: Context, defaultDisplay: Display?, adUnitId: String?, adView: AdView, adContainerView: FrameLayout) {
        adView.setAdUnitId(adUnitId)
        adContainerView.removeAllViews()
        adView.setAdSize(AppUtils.createAdSize(context, defaultDisplay!!))
        adView.setVisibility(View.GONE)
        adView.loadAd(AppUtils.buildAdRequest())
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // Clearing first means that a second onAdLoaded for the same view does not try to
                // add it twice. Adding a view that already has a parent throws, and the catch then
                // leaves the container empty.
                adContainerView.removeAllViews()
                try {
                    adContainerView.addView(adView)
                    adView.setVisibility(View.VISIBLE)
                } catch (e: Exception) {
                    adContainerView.removeAllViews()
                }

            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                adView.setVisibility(View.GONE)

            }
        })

    }

    /**
     * Sends plain text through a chooser, with the app name as the subject. If no activity can be
     * started, the error is logged and a toast tells the user.
     */
    fun shareApp(context: Context) {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        // trimIndent removes the first and last blank lines and the indentation common to all
        // lines.
        val textYouWantToShare = """
                            Hi..
                            I am using Copybook Application that helps me to save others Comments,Tweets,Websites,Important Notes,Jokes etc. I Just copy text from any application and save in my personalized category like Comments,Websites,Idioms,Jokes,Formulas etc.
                            Click on given link to Download it from playstore.
                             https://download.example/app
                            """.trimIndent()
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        i.putExtra(Intent.EXTRA_TEXT, textYouWantToShare)
        try {
            context.startActivity(Intent.createChooser(i, "Share via"))
        } catch (ex: Exception) {
            AppLogger.instance.logException(ex)
            AppUtils.showToast(context, "No sharing App found")
        }

    }

    /**
     * Inflates the custom layout with a null root, so the root's layout params are ignored. If any
     * step throws, it falls back to a standard short toast with the same message.
     */
    fun showToast(context: Context, Message: String) {
        try {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val toastLayout = inflater.inflate(R.layout.custom_toast_layout, null)

            // create the toast object
            val toast = Toast(context)

            //set TextView message via the toastLayout
            val text = toastLayout.findViewById<View>(R.id.custom_toast_message) as TextView
            text.text = Message

            // set size for the toast
            toast.duration = Toast.LENGTH_SHORT

            // set the view for the Toast
            toast.view = toastLayout

            // Centres the toast vertically, then shifts it 500 px down from the centre.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 500)
            // display toast
            toast.show()
        } catch (e: Exception) {
            AppLogger.instance.logException(e)
            Toast.makeText(context, Message, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The four animations are used for enter, exit, pop-enter and pop-exit. The null back-stack
     * entry lets Back restore the replaced fragment with the pop animations. commit is
     * asynchronous and throws if it is called after the activity state is saved.
     */
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        var ft: FragmentTransaction = fragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.anim_slide_in, R.anim.anim_slide_out, R.anim.animation_slide_right_in, R.anim.animation_slide_out_right)
        ft.replace(R.id.frameContainer, fragment)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Does nothing unless the copySave preference is on or the service is already running. From
     * Oreo on it uses startForegroundService, so the service must call startForeground shortly
     * after it starts.
     */
    fun startClipBoardService(context: Context) {
        val prefrence = PrefsManager.factory.obtain(context)
        if (!prefrence.copySave) return
        if (!isServiceRunning(ClipBoardListenService::class.java, context)) {
            val intent = Intent(context, ClipBoardListenService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    /**
     * Request code 0 and flags 0 return a matching PendingIntent on each call, and the fixed job
     * id 1 replaces any earlier job. As a result, repeated calls update the existing schedule
     * instead of stacking new ones.
     */
    fun scheduleBackgroundTasks(context: Context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            AppLogger.instance.debugWithClass("Alarm Sheduled run above lolipop version ", AppUtils::class.java)

            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, MyBroadCastReciever::class.java)
            intent.action = MyBroadCastReciever.companion.tag
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmMgr.setAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        AlarmManager.INTERVAL_HALF_HOUR,
                        pendingIntent
                )
            }



            // The first trigger is now on the elapsed-realtime clock, then roughly every 30
            // minutes. The system may batch these inexact alarms, and they wake the device.
            alarmMgr.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    TimeUnit.MINUTES.toMillis(30),
                    pendingIntent
            )


            //JOB
            AppLogger.instance.debugWithClass("Alarm Sheduled run aboove lolipop ", ClipBoardJobService::class.java)

            val mJobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            // The job needs some network connection, but neither idle nor charging. setPersisted
            // keeps it across reboots, which requires the boot-completed permission.
            val mJobInfo = JobInfo.Builder(1, ComponentName(context, ClipBoardJobService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(TimeUnit.MINUTES.toMillis(30))
                    .setPersisted(true)
                    .setRequiresDeviceIdle(false)
                    .setRequiresCharging(false).build()
            // The result is only logged. Nothing retries a failed schedule.
            val resultCode = mJobScheduler.schedule(mJobInfo)
            if (resultCode == JobScheduler.RESULT_SUCCESS) {
                AppLogger.instance.debugWithClass("Job Sheduled run ", AppUtils::class.java)

            } else {
                AppLogger.instance.debugWithClass("Job Sheduled not run ", AppUtils::class.java)
            }

        } else {

            // Before Lollipop there is no JobScheduler, so the repeating alarm is the only
            // background trigger.
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, MyBroadCastReciever::class.java)
            intent.action = MyBroadCastReciever.companion.tag
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0)

            alarmMgr.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    TimeUnit.MINUTES.toMillis(30),
                    pendingIntent
            )

            AppLogger.instance.debugWithClass("Alarm Sheduled run below lolipop ", AppUtils::class.java)
        }

    }

}
