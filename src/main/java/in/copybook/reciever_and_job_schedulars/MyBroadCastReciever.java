package in.copybook.reciever_and_job_schedulars;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.copybook.appUtills.AppLogger;
import in.copybook.appUtills.AppUtils;
import kotlin.text.StringsKt;

public final class MyBroadCastReciever extends BroadcastReceiver {
    private static final String TAG = MyBroadCastReciever.class.getCanonicalName();

    public static final RecieverCompanion companion = new RecieverCompanion();

    /**
     * Schedules background tasks on boot completed and starts the clipboard service.
     *
     * @param context Context [in]
     * @param intent  Intent [in]
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The null check comes first, so a broadcast without an action skips scheduling and
            // only starts the service.
            if (intent.getAction() != null && StringsKt.startsWith(intent.getAction(), Intent.ACTION_BOOT_COMPLETED, true)) {
                AppLogger.instance.debugWithClass("Boot completed service started : ", MyBroadCastReciever.class);
                AppUtils.instance.scheduleBackgroundTasks(context);
            }
            // Runs for every broadcast this receiver gets, boot or not.
            AppUtils.instance.startClipBoardService(context);
        } catch (Exception e) {
            //if exception occure while scheduling tasks then restart service
            AppUtils.instance.startClipBoardService(context);
            // The start in the catch is tried once more; if it throws again, that exception leaves
            // onReceive unlogged.
            AppLogger.instance.logException(e);
        }
    }



    /**
     * Companion object class
     */
    public static final class RecieverCompanion {
        /**
         * Private constructor, so the static companion is the only instance.
         */
        private RecieverCompanion() {
        }

        /**
         * @return String : Returns  tag for this class
         */
        public final String getTag() {
            return TAG;
        }
    }
}
