package com.google.android.gms.tasks;

/** Stand-in for the play-services OnCompleteListener. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
