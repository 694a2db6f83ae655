// Stand-in for Play in-app updates: no app store exists here, the answer is always no update.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 1;
}
