/*
 * Robolectric tests for the parts that run without the main screen: the clipboard service, the
 * settings switches that start and stop it, boot and job scheduling, document import and push
 * notifications. Each test drives a component directly, drains queued work with idle, and checks
 * the clip table, the preferences or the shadow application's started services and activities.
 * Clips are read through the All Clips view so that every saved text is seen.
 */
package `in`.copybook

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobScheduler
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.SwitchCompat
import app.clipboard.db.ClipDataTable
import app.clipboard.db.PrefsManager
import app.clipboard.model.ClipData2
import app.clipboard.model.ClipTypes
import app.files.open.core.FileOpenActivity
import com.google.firebase.messaging.RemoteMessage
import `in`.copybook.appUtills.MyFirebaseMessagingService
import `in`.copybook.reciever_and_job_schedulars.ClipBoardJobService
import `in`.copybook.reciever_and_job_schedulars.ClipBoardListenService
import `in`.copybook.reciever_and_job_schedulars.MyBroadCastReciever
import `in`.copybook.user_interface.activities.ActivityConfirmationDialog
import `in`.copybook.user_interface.activities.ActivitySetting
import `in`.copybook.user_interface.activities.MainCategoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class BackgroundTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use obtains the preferences again instead of keeping one instance.
     */
    private val prefs get() = PrefsManager.factory.obtain(app)

    /**
     * Only the texts are compared, in the order getClips returns them.
     */
    private fun clips() = ClipDataTable.INSTANCE.getClips(app, ClipTypes.allClipsName, "0").map { it.copyData }

    private fun copy(text: String) {
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("t", text))
        // Lets the change reach the service's listener before the test looks at the table.
        idle()
    }

    /**
     * nextStartedService consumes the intent, so a later call sees the next start or null.
     */
    private fun startedService(): String? = shadowOf(app).nextStartedService?.component?.className

    @Test
    fun copiedTextIsSavedAtOnceOrOffersTheSaveDialogAndSavedTextIsSkipped() {
        val service = Robolectric.buildService(ClipBoardListenService::class.java).create().startCommand(0, 1).get()
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2))
        assertNotNull(shadowOf(service).lastForegroundNotification)

        copy("captured one")
        // The repeated copy is skipped as already saved, so one row remains.
        copy("captured one")
        assertEquals(listOf("captured one"), clips())

        prefs.afterCallPopup = true
        // With the popup on, saved text is still dropped before any dialog starts, so no activity
        // is expected.
        copy("captured one")
        assertNull(shadowOf(app).nextStartedActivity)
        copy("captured two")
        val dialog = shadowOf(app).nextStartedActivity
        assertEquals(ActivityConfirmationDialog::class.java.name, dialog.component!!.className)
        assertTrue(dialog.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("captured two", dialog.getParcelableExtra<ClipData2>("clipUserData")!!.copyData)
        assertEquals("no", dialog.getStringExtra("isExistingClipData"))
        // The dialog path saves nothing by itself; the table still holds only the first text.
        assertEquals(listOf("captured one"), clips())
    }

    @Test
    fun settingsSwitchesStartAndStopCaptureAndKeepThePopupChoice() {
        val activity = Robolectric.buildActivity(ActivitySetting::class.java).setup().get()
        val capture = activity.findViewById<SwitchCompat>(R.id.toggleEnableDisableService)
        capture.performClick()
        assertTrue(prefs.copySave)
        assertEquals(ClipBoardListenService::class.java.name, startedService())
        capture.performClick()
        assertFalse(prefs.copySave)
        assertEquals(ClipBoardListenService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        activity.findViewById<SwitchCompat>(R.id.toggleConfirmDialog).performClick()
        assertTrue(prefs.afterCallPopup)
        // A fresh activity reads the switch back from preferences, which shows the popup choice
        // persisted.
        val again = Robolectric.buildActivity(ActivitySetting::class.java).setup().get()
        assertTrue(again.findViewById<SwitchCompat>(R.id.toggleConfirmDialog).isChecked)
    }

    @Test
    fun bootSchedulesAlarmAndJobAndStartsCaptureAndTheJobStartsItToo() {
        // Capture is switched on first, since the test expects the receiver to start the service.
        prefs.copySave = true
        MyBroadCastReciever().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNotNull(shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm())
        // The !! makes a missing job with id 1 fail the test.
        val job = shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(1)!!
        assertEquals(ClipBoardJobService::class.java.name, job.service.className)
        assertEquals(ClipBoardListenService::class.java.name, startedService())

        val jobService = Robolectric.buildService(ClipBoardJobService::class.java).create().get()
        // true tells the scheduler the job is still running; the service start it causes is
        // checked after idle.
        assertTrue(jobService.onStartJob(null))
        idle()
        assertEquals(ClipBoardListenService::class.java.name, startedService())
    }

    /** Opens the picker as the drawer's Import entry does; returns it and the listener's calls. */
    private fun openImport(calls: MutableList<String>): Activity {
        // A plain Activity serves as the context, since open only needs one to start
        // FileOpenActivity.
        FileOpenActivity.open(Robolectric.buildActivity(Activity::class.java).setup().get(), object : FileOpenActivity.ResultListener {
            override fun onSuccess() { calls += "success" }
            override fun onCancle() { calls += "cancel" }
        })
        // The intent that open started is replayed into a real FileOpenActivity, whose onCreate
        // then launches the picker.
        return Robolectric.buildActivity(FileOpenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun importSavesThePickedTextAndCancelSavesNothing() {
        val calls = mutableListOf<String>()
        val picker = openImport(calls)
        val pick = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        assertEquals("text/plain", pick.type)
        // A temporary file gives a file URI that the content resolver can open.
        val file = File.createTempFile("doc", ".txt").apply { writeText("imported text"); deleteOnExit() }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals(listOf("imported text"), clips())
        assertEquals(listOf("success"), calls)
        assertTrue(picker.isFinishing)

        val cancelled = openImport(calls)
        // RESULT_CANCELED with a null intent takes the cancel path and saves nothing.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("imported text"), clips())
        assertEquals(listOf("success", "cancel"), calls)
        assertTrue(cancelled.isFinishing)
    }

    @Test
    fun pushMessageNotifiesAndItsLinkOpensFromTheMainScreen() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The test compares this address as a string at each hop.
        val url = "https://example.org/x"
        service.onMessageReceived(RemoteMessage("sender", mapOf("title" to "News", "largeText" to "Body", "webUrl" to url)))
        // single() also asserts that exactly one notification was posted.
        val note = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("News", note.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Body", note.extras.getString(Notification.EXTRA_TEXT))
        val open = shadowOf(note.contentIntent).savedIntent
        assertEquals(MainCategoryActivity::class.java.name, open.component!!.className)
        assertEquals(url, open.getStringExtra("web"))

        val main = Robolectric.buildActivity(MainCategoryActivity::class.java, open).setup().get()
        idle()
        // Drains every started activity, since the main screen may start others before the link
        // view.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(started.any { it.action == Intent.ACTION_VIEW && it.data == Uri.parse(url) })
        service.onMessageReceived(RemoteMessage("sender", mapOf("webUrl" to "https://example.org/y")))
        // single() again: after the second message there is still one notification, so it replaced
        // the first.
        val next = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("https://example.org/y", shadowOf(next.contentIntent).savedIntent.getStringExtra("web"))
    }
}
