// Stand-in for CameraX (androidx.camera.core.FocusMeteringAction): a focus/metering request.
package androidx.camera.core;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 1 << 1;
    public static final int FLAG_AWB = 1 << 2;

    private final MeteringPoint point;
    private final int mode;
    private final long autoCancelDurationMillis;

    FocusMeteringAction(Builder builder) {
        this.point = builder.point;
        this.mode = builder.mode;
        this.autoCancelDurationMillis = builder.autoCancelDurationMillis;
    }

    public List<MeteringPoint> getMeteringPointsAf() {
        return (mode & FLAG_AF) != 0 ? Collections.singletonList(point) : Collections.<MeteringPoint>emptyList();
    }

    public long getAutoCancelDurationInMillis() {
        return autoCancelDurationMillis;
    }

    public static class Builder {
        private final MeteringPoint point;
        private final int mode;
        private long autoCancelDurationMillis = 5000L;

        /**
         * Keeps just this one point and does not check the mode flags, while the CameraX builder
         * checks the mode and lets more points be added.
         */
        public Builder(MeteringPoint point, int mode) {
            this.point = point;
            this.mode = mode;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            this.autoCancelDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
