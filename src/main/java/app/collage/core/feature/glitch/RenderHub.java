package app.collage.core.feature.glitch;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.collage.core.feature.glitch.render.RenderContext;
import photo.layout.collagemaker.module.glitch.view.SurfaceFitView;

/**
 * Entry to the glitch pipeline: one shared RenderContext, and builders that put a source and its
 * renders on a surface.
 */
public class RenderHub {

    public static final RenderContext renderContext = new RenderContext();

    /**
     * Collects the renders for a source; into() makes the scene and shows it on a surface.
     */
    public static class Builder {
        public final List<TransitionRunner> renders = new ArrayList<>();
        public final Bitmap source;

        public Builder(Bitmap source) {
            this.source = source;
        }

        public AnimationScene into(SurfaceFitView surfaceView) {
            AnimationScene scene = new AnimationScene(source, renderContext);
            scene.renders.addAll(renders);
            for (TransitionRunner runner : renders) {
                if (runner.renderContext == null) {
                    runner.renderContext = renderContext;
                }
            }
            scene.sceneRoot = surfaceView;
            surfaceView.setScene(scene);
            return scene;
        }
    }
}
