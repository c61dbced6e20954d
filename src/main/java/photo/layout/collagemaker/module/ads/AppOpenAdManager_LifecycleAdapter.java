package photo.layout.collagemaker.module.ads;

import c0.q.d;
import c0.q.e_2;
import c0.q.i;
import c0.q.n;

/**
 * Forwards lifecycle events to AppOpenAdManager. Only ON_START is handled; every other event is
 * dropped.
 */
public class AppOpenAdManager_LifecycleAdapter implements d {
    public final AppOpenAdManager receiver;

    public AppOpenAdManager_LifecycleAdapter(AppOpenAdManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(i owner, e_2.a event, boolean onAny,
                            n logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are ignored, since the manager has no any-event handler.
        if (onAny) {
            return;
        }
        if (event == e_2.a.ON_START) {
            if (hasLogger) {
                // Only call onStart once per logger.
                Integer calledMask = logger.a.get("onStart");
                int mask = calledMask != null ? calledMask : 0;
                // Bit 1 records that onStart was already dispatched for this logger, so a repeated
                // dispatch is skipped.
                boolean wasCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (wasCalled) {
                    return;
                }
            }
            receiver.onStart();
            return;
        }
    }
}
