// Stand-in for Play in-app updates: no app store exists here, the answer is always no update.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;
    public static final int FLEXIBLE = 2;
}
