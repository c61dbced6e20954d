/*
 * Ignores task cancellation. Registering it attaches a listener that has no effect.
 */
package e.a.a.h.d0.remoteconfig;

import com.google.android.gms.tasks.OnCanceledListener;

public class NoOpCancelListener implements OnCanceledListener {

    @Override
    public void onCanceled() {

    }
}
