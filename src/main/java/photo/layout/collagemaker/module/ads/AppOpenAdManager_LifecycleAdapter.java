/*
 * Bridges lifecycle events to AppOpenAdManager: the lifecycle runtime calls callMethods for each
 * event, and only a specific ON_START dispatch reaches receiver.onStart(). When a
 * MethodCallsLogger is supplied, its approval decides whether that call goes ahead.
 */
package photo.layout.collagemaker.module.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenAdManager receiver;

    public AppOpenAdManager_LifecycleAdapter(AppOpenAdManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass has no handler here, so it returns at once; every event other than
        // ON_START also falls through without effect.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Only call onStart once per logger: the logger records call type 1 for onStart, so a
                // repeated dispatch is skipped.
                if (!logger.approveCall("onStart", 1)) {
                    return;
                }
            }
            receiver.onStart();
            return;
        }
    }
}
