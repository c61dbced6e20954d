/*
 * Ignores task failures, discarding the exception without logging or rethrowing it.
 */
package e.a.a.h.d0.remoteconfig;

import com.google.android.gms.tasks.OnFailureListener;

public class NoOpFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {

    }
}
