// Stand-in for Play in-app updates: no app store exists here, the answer is always no update.
package com.google.android.play.core.install.model;

public final class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 0;
    public static final int UPDATE_AVAILABLE = 1;
    public static final int DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 2;
}
