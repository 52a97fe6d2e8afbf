/*
 * Stand-in for the Play services listener that a task calls with its result (see Task).
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
