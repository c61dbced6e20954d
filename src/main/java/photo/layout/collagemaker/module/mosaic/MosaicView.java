package photo.layout.collagemaker.module.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.blur.BlurProcessor;
import app.ui.mosaic.MosaicPathState;

/**
 * Mosaic brush over the picture. The caller puts a copy of the picture in sourceBitmap and the
 * cell size in gridSize; each finger stroke uncovers, along its path, the picture either cut into
 * cells (effect 1, mosaic) or blurred (effect 2). Strokes are kept in pathStates in picture
 * pixels, so undo is a rebuild from the remaining ones; getResultBitmap gives the strokes at the
 * picture's size for saving.
 */
public class MosaicView extends View {

    public static final int EFFECT_MOSAIC = 1;
    public static final int EFFECT_BLUR = 2;

    /** Copy of the picture the effects are made from. */
    public Bitmap sourceBitmap;
    /** Mosaic cell size in picture pixels. */
    public int gridSize = 20;
    /** The picture with the current effect applied everywhere. */
    public Bitmap mosaicBitmap;
    public int mosaicBitmapEffect;
    /** The picture and cell size mosaicBitmap was made from. */
    private Bitmap mosaicBitmapSource;
    private int mosaicBitmapGridSize;
    /** The strokes drawn so far, at picture size, transparent elsewhere. */
    public Bitmap resultBitmap;
    public final List<MosaicPathState> pathStates = new ArrayList<>();
    /** Points of the stroke under the finger, in view coordinates. */
    public final List<PointF> touchPoints = new ArrayList<>();
    public MosaicPathState currentState;
    public int effectType = EFFECT_MOSAIC;
    public int paintSize = 30;
    public final RectF containerRect = new RectF();
    public UndoStateListener undoStateListener;

    public MosaicView(Context context) {
        super(context);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMosaicListener(UndoStateListener listener) {
        this.undoStateListener = listener;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    /** Brush width in view pixels. */
    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    /** Lays the view over rect (the picture on screen, in its parent's coordinates). */
    public void setContainerRect(RectF rect) {
        if (rect == null) return;
        containerRect.set(rect);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(0, 0);
        }
        params.width = Math.round(rect.width());
        params.height = Math.round(rect.height());
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.START;
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = Math.round(rect.left);
            margins.topMargin = Math.round(rect.top);
        }
        setLayoutParams(params);
    }

    /** Picture pixels per view pixel. */
    public float getPictureScale() {
        if (sourceBitmap == null || getWidth() == 0) return 1f;
        return sourceBitmap.getWidth() / (float) getWidth();
    }

    /** The source with effect applied everywhere: cells of gridSize, or a blur of gridSize / 2. */
    public Bitmap makeEffectBitmap(int effect) {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) return null;
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int cell = Math.max(2, gridSize);
        if (effect == EFFECT_BLUR) {
            return BlurProcessor.process(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true), Math.max(2, cell / 2));
        }
        Bitmap small = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, w / cell), Math.max(1, h / cell), false);
        Bitmap cells = Bitmap.createScaledBitmap(small, w, h, false);
        if (small != cells) small.recycle();
        return cells;
    }

    public Bitmap getEffectBitmap(int effect) {
        if (mosaicBitmap == null || mosaicBitmap.isRecycled() || mosaicBitmapEffect != effect
                || mosaicBitmapSource != sourceBitmap || mosaicBitmapGridSize != gridSize) {
            mosaicBitmap = makeEffectBitmap(effect);
            mosaicBitmapEffect = effect;
            mosaicBitmapSource = sourceBitmap;
            mosaicBitmapGridSize = gridSize;
        }
        return mosaicBitmap;
    }

    public void drawState(Canvas canvas, MosaicPathState state) {
        Bitmap effect = getEffectBitmap(state.effectType);
        if (effect == null) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(state.pathSize);
        paint.setShader(new BitmapShader(effect, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawPath(state.path, paint);
    }

    /** Redraws resultBitmap from the kept strokes (after an undo). */
    public void rebuildMosaic() {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) return;
        if (resultBitmap == null || resultBitmap.isRecycled()
                || resultBitmap.getWidth() != sourceBitmap.getWidth() || resultBitmap.getHeight() != sourceBitmap.getHeight()) {
            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            resultBitmap.eraseColor(0);
        }
        Canvas canvas = new Canvas(resultBitmap);
        for (MosaicPathState state : pathStates) {
            drawState(canvas, state);
        }
    }

    /** The strokes at the picture's size, transparent where nothing was drawn. */
    public Bitmap getResultBitmap() {
        if (resultBitmap == null) {
            rebuildMosaic();
        }
        return resultBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pathStates.isEmpty()) {
            // A new session (strokes cleared by the caller) starts from an empty layer.
            resultBitmap = null;
        }
        if (resultBitmap != null && !resultBitmap.isRecycled() && getWidth() > 0) {
            canvas.drawBitmap(resultBitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        }
        if (currentState != null && sourceBitmap != null) {
            canvas.save();
            float scale = 1f / getPictureScale();
            canvas.scale(scale, scale);
            drawState(canvas, currentState);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return false;
        }
        float scale = getPictureScale();
        float x = event.getX() * scale;
        float y = event.getY() * scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPoints.clear();
                touchPoints.add(new PointF(event.getX(), event.getY()));
                currentState = new MosaicPathState();
                currentState.path = new Path();
                currentState.path.moveTo(x, y);
                currentState.effectType = effectType;
                currentState.pathSize = Math.round(paintSize * scale);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentState == null) return false;
                PointF last = touchPoints.get(touchPoints.size() - 1);
                currentState.path.quadTo(last.x * scale, last.y * scale,
                        (x + last.x * scale) / 2, (y + last.y * scale) / 2);
                touchPoints.add(new PointF(event.getX(), event.getY()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentState == null) return false;
                currentState.path.lineTo(x, y);
                pathStates.add(currentState);
                if (resultBitmap == null || resultBitmap.isRecycled()) {
                    rebuildMosaic();
                } else {
                    drawState(new Canvas(resultBitmap), currentState);
                }
                currentState = null;
                touchPoints.clear();
                invalidate();
                if (undoStateListener != null) {
                    undoStateListener.onHaveMosaicUndo(true);
                }
                return true;
        }
        return false;
    }

    /**
     * Told whether there is a stroke left to undo.
     */
    public interface UndoStateListener {
        void onHaveMosaicUndo(boolean haveUndo);
    }
}
