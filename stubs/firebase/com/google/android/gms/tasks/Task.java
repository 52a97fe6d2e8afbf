/*
 * Stand-in for the Play services task class that the Firebase messaging library answers with, kept
 * with the messaging stand-in. The stand-in's tasks are complete when made: a success
 * listener is called at once with the result.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
