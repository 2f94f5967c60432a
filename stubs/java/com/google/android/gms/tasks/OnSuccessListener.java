/*
 * Stand-in for Google Play services' tasks API, which needs Google Play services on a device:
 * the listener a Task calls with its result.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
