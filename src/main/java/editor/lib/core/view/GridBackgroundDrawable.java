package editor.lib.core.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * The grey and white checkerboard drawn behind a cutout, so that the transparent parts of the
 * picture show as such.
 */
public final class GridBackgroundDrawable {

    /** Side of one square, in dp. */
    private static final int CELL_DP = 8;

    /**
     * Each call builds a new drawable: one tile of two by two squares, repeated over the bounds.
     */
    public static Drawable create() {
        int cell = Math.max(1, Math.round(CELL_DP * Resources.getSystem().getDisplayMetrics().density));
        Bitmap tile = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(0xFFCCCCCC);
        canvas.drawRect(0, 0, cell, cell, paint);
        canvas.drawRect(cell, cell, cell * 2, cell * 2, paint);
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return drawable;
    }

    private GridBackgroundDrawable() {
    }
}
