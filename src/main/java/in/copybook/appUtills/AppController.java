/*
 * Application class built on MultiDexApplication that adds no startup work of its own and keeps
 * one static preference name, readable directly or through its Companion holder.
 */
package in.copybook.appUtills;

import androidx.multidex.MultiDexApplication;

public final class AppController extends MultiDexApplication {
    private static String preferenceName = "in.copybook_preference";
    public static final Companion Companion = new Companion();

    public static final String getPreferenceName() {
        return preferenceName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getPreferenceName() {
            return AppController.getPreferenceName();
        }
    }
}
