package in.copybook.appUtills;

import android.util.Log;

/**
 * A single shared instance. All output goes to logcat under one tag with a "-->> " prefix, which
 * makes it easy to filter.
 */
public final class AppLogger {
    private static String tag = "MyLog";
    public static final AppLogger instance = new AppLogger();

    private AppLogger() {
    }

    public final void debug(String msg) {
        h.f.a.b.d(msg, "msg");
        Log.d(tag, "-->> " + msg);
    }

    public final void debugWithClass(String msg, Class<?> aClass) {
        h.f.a.b.d(msg, "msg");
        h.f.a.b.d(aClass, "aClass");
        Log.d(tag, "-->> " + aClass.getSimpleName() + " : " + msg);
    }

    public final void logException(Exception e) {
        h.f.a.b.d(e, "e");
        e.printStackTrace();
    }
}
