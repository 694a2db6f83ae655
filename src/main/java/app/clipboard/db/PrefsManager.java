/*
 * Reads and writes three boolean settings in a private SharedPreferences file whose name comes
 * from AppController. The getters and setters use static preferences and editor fields that
 * PrefsFactory.obtain sets, so obtain must run before any of them; until then those fields are
 * null. Each obtain call reloads the preferences and makes a fresh editor, while the manager
 * itself is created only once. Setters save through commit, which writes synchronously and blocks
 * the calling thread until the value is stored.
 */
package app.clipboard.db;

import android.content.Context;
import android.content.SharedPreferences;

import in.copybook.appUtills.AppController;

public final class PrefsManager {

    public static final PrefsManager getInstance() {
        return instance;
    }

    public static final SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * One editor is shared by all setters and replaced on each obtain; each setter commits its own
     * change right away.
     */
    private static  SharedPreferences.Editor editor;

    private static  SharedPreferences preferences;
    private static  PrefsManager instance;

    public static final PrefsFactory factory = new PrefsFactory();

    public static final void setEditor(SharedPreferences.Editor newEditor) {
        editor = newEditor;
    }

    public static final void setInstance(PrefsManager manager) {
        instance = manager;
    }

    public static final void setPreferences(SharedPreferences newPreferences) {
        preferences = newPreferences;
    }

    public static final class PrefsFactory {


        private PrefsFactory() {

        }

        /**
         * Preferences and editor are refreshed on every call.
         **/
        public final PrefsManager obtain(Context context) {
            // The manager is created only on the first call; later calls reuse it but still
            // refresh both static fields below.
            if (PrefsManager.getInstance() == null) {
                PrefsManager.setInstance( new PrefsManager());
            }

            // MODE_PRIVATE limits the preferences file to this app.
            PrefsManager.setPreferences(context.getSharedPreferences(AppController.Companion.getPreferenceName(), Context.MODE_PRIVATE));
            PrefsManager.setEditor(PrefsManager.getPreferences().edit());
            return PrefsManager.getInstance();
        }
    }

    /*Getters/setters for required preferences*/
    public final boolean getFirstTime() {
        // Returns true until false has been saved, while the other two settings default to false.
        return preferences.getBoolean("firstTime", true);
    }

    public final void setFirstTime(boolean firstTime) {
        editor.putBoolean("firstTime", firstTime);
        // The boolean result of commit is not checked, so a failed write goes unreported.
        editor.commit();
    }

    public final boolean getCopySave() {
        return preferences.getBoolean("isCopySave", false);
    }

    public final void setCopySave(boolean save) {
        editor.putBoolean("isCopySave", save);
        editor.commit();
    }


    public final boolean getAfterCallPopup() {
        return preferences.getBoolean("afterCallPopup", false);
    }

    public final void setAfterCallPopup(boolean clip) {
        editor.putBoolean("afterCallPopup", clip);
        editor.commit();
    }

}
