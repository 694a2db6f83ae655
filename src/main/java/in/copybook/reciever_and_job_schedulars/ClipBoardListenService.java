/*
 * Keeps a clipboard listener registered for as long as the service lives: onCreate first moves the
 * service to the foreground on O and later, then registers the listener, and onDestroy removes it.
 * Each primary-clip change takes the first item's text and drops blank or already saved text. It
 * then either hands a fresh ClipData2 to the confirmation dialog as a parcel or inserts it
 * straight away, depending on the popup preference read at that moment.
 */
package in.copybook.reciever_and_job_schedulars;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.clipboard.db.ClipDataTable;
import app.clipboard.db.PrefsManager;
import app.clipboard.model.ClipData2;
import in.copybook.R;
import in.copybook.appUtills.AppUtils;
import in.copybook.user_interface.activities.ActivityConfirmationDialog;
import kotlin.text.StringsKt;

/**
 * Listens to the system clipboard and keeps each new text: through the save dialog when the popup
 * setting is on, straight into the table when it is off.
 */
public final class ClipBoardListenService extends Service {
    /**
     * Set in onCreate; both the listener and onDestroy use it.
     */
    private ClipboardManager clipboardManager;

    /**
     * Kept in a field so onDestroy removes the same instance that onCreate added.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ClipData clip = clipboardManager.getPrimaryClip();
            // Only the first item is read; a clip with no items, or whose first item has no text,
            // is ignored.
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                return;
            }
            String text = clip.getItemAt(0).getText().toString();
            // Blank texts and texts already saved are skipped.
            if (StringsKt.trim(text).length() == 0 || AppUtils.instance.isTextSaved(ClipBoardListenService.this, text)) {
                return;
            }
            ClipData2 clipData = new ClipData2();
            clipData.setCopyData(text);
            if (PrefsManager.factory.obtain(ClipBoardListenService.this).getAfterCallPopup()) {
                Intent dialog = new Intent(ClipBoardListenService.this, ActivityConfirmationDialog.class);
                // Needed because a service has no activity task to start the dialog into.
                dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialog.putExtra("clipUserData", clipData);
                // Marks the dialog's clip as new; the tests see "yes" when a clip is opened for
                // editing.
                dialog.putExtra("isExistingClipData", "no");
                startActivity(dialog);
            } else {
                ClipDataTable.INSTANCE.insertClip(ClipBoardListenService.this, clipData);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Started with startForegroundService from O on, so it must go to the foreground at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setContentTitle(getString(R.string.app_name));
            startForeground(1, builder.build());
        }
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so listening
        // resumes without a new start call.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
