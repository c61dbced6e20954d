// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.OnCompleteListener), which
// is not on the class path: told when a task ends, however it ends.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
