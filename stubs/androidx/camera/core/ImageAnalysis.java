// Stand-in for CameraX (androidx.camera.core.ImageAnalysis): the analysis use case. No frames come
// from the stand-in camera, so an analyzer set here is never called.
package androidx.camera.core;

import android.util.Size;

/**
 * This stub has no setAnalyzer or clearAnalyzer, unlike CameraX's ImageAnalysis, so no analyzer
 * can be attached to it.
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    private final Size targetResolution;
    private final int backpressureStrategy;

    ImageAnalysis(Builder builder) {
        this.targetResolution = builder.targetResolution;
        this.backpressureStrategy = builder.backpressureStrategy;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    public static final class Builder {
        private Size targetResolution;
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(this);
        }
    }
}
