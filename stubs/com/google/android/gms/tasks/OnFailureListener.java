// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.OnFailureListener): told
// when a task fails.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
