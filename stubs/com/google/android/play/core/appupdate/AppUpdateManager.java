// Stand-in for Play in-app updates: no app store exists here, the answer is always no update.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo());
    }

    public void completeUpdate() {
    }

    public void startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
    }
}
