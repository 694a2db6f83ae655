/*
 * Single shared logger that sends debug lines to Logcat under one fixed tag with a "-->> " prefix,
 * and prints exceptions as stack traces.
 */
package in.copybook.appUtills;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class AppLogger {
    private static String tag = "MyLog";
    public static final AppLogger instance = new AppLogger();

    private AppLogger() {
    }

    public final void debug(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.d(tag, "-->> " + msg);
    }

    /**
     * Prefixing the simple class name lets lines from different classes be told apart under the
     * shared tag.
     */
    public final void debugWithClass(String msg, Class<?> aClass) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(aClass, "aClass");
        Log.d(tag, "-->> " + aClass.getSimpleName() + " : " + msg);
    }

    /**
     * Writes to standard error through printStackTrace, not through Log under the shared tag.
     */
    public final void logException(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
    }
}
