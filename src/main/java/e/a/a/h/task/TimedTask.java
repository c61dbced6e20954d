/*
 * Abstract base for rewarded ad callbacks, constructed with a long time argument.
 */
package e.a.a.h.task;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public abstract class TimedTask extends RewardedAdCallback {

    public TimedTask(long time) {
    }
}
