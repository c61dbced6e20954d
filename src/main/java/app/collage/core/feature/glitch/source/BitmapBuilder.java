package app.collage.core.feature.glitch.source;

import android.graphics.Bitmap;

import app.collage.core.feature.glitch.RenderHub;

/**
 * Builder of a glitch scene whose source is a bitmap.
 */
public class BitmapBuilder extends RenderHub.Builder {

    public BitmapBuilder(Bitmap bitmap) {
        super(bitmap);
    }
}
