// Stand-in for Play in-app updates: no app store exists here, the answer is always no update.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
