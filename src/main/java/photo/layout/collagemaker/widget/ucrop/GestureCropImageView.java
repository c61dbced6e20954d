package photo.layout.collagemaker.widget.ucrop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import photo.layout.collagemaker.widget.ucrop.callback.BitmapCropCallback;
import photo.layout.collagemaker.widget.ucrop.callback.CropBoundsChangeListener;
import thirdparty.gesture.detector.rotate.RotationGestureDetector;

/**
 * Crop image view: keeps a crop rectangle of the target aspect ratio centred in the view, holds
 * the image so that it always covers that rectangle, lets the user pan, pinch, twist and double
 * tap it (each gesture can be switched off), and writes the covered part to a file.
 */
public class GestureCropImageView extends TransformImageView {

    /** Target ratio meaning "the image's own ratio". */
    public static final float SOURCE_IMAGE_ASPECT_RATIO = 0f;
    public static final float DEFAULT_MAX_SCALE_MULTIPLIER = 10.0f;

    /** Crop bounds in view coordinates. */
    public final RectF cropRect = new RectF();
    public float targetAspectRatio = SOURCE_IMAGE_ASPECT_RATIO;
    public float maxScale, minScale;
    public CropBoundsChangeListener cropBoundsChangeListener;

    public ScaleGestureDetector scaleDetector;
    public RotationGestureDetector rotateDetector;
    public GestureDetector gestureDetector;
    public float midPntX, midPntY;
    public boolean rotateEnabled = true, scaleEnabled = true, gestureEnable = true;
    public OnGestureCropImageViewListener gestureListener;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureListener(), null, true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateDetector = new RotationGestureDetector(new RotateListener());
    }

    /**
     * Reads the ratio from the crop attributes (indices 0 and 1: ratio x and y); 0 in either
     * means the image's own ratio.
     */
    public void processStyledAttributes(TypedArray a) {
        float x = Math.abs(a.getFloat(0, 0));
        float y = Math.abs(a.getFloat(1, 0));
        if (x == 0 || y == 0) {
            targetAspectRatio = SOURCE_IMAGE_ASPECT_RATIO;
        } else {
            targetAspectRatio = x / y;
        }
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener cropBoundsChangeListener) {
        this.cropBoundsChangeListener = cropBoundsChangeListener;
    }

    public void setOnGestureCropImageViewListener(OnGestureCropImageViewListener listener) {
        this.gestureListener = listener;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnable = gestureEnable;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /**
     * Sets the crop ratio (width / height; 0 takes the image's own) and rebuilds the crop bounds
     * around the view centre once an image is laid out.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (viewBitmap != null && bitmapLaidOut) {
            if (targetAspectRatio == SOURCE_IMAGE_ASPECT_RATIO) {
                this.targetAspectRatio = viewBitmap.getWidth() / (float) viewBitmap.getHeight();
            }
            setupCropBounds();
        }
    }

    /** Takes new crop bounds (from the overlay frame) and scales the image to cover them. */
    public void setCropRect(RectF rect) {
        targetAspectRatio = rect.width() / rect.height();
        cropRect.set(rect);
        calculateImageScaleBounds();
        setImageToWrapCropBounds(true);
    }

    @Override
    protected void onImageLaidOut() {
        if (targetAspectRatio == SOURCE_IMAGE_ASPECT_RATIO) {
            targetAspectRatio = viewBitmap.getWidth() / (float) viewBitmap.getHeight();
        }
        setupCropBounds();
        // Centre-crop the image into the crop bounds.
        float w = viewBitmap.getWidth();
        float h = viewBitmap.getHeight();
        float scale = Math.max(cropRect.width() / w, cropRect.height() / h);
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postTranslate(cropRect.centerX() - w * scale / 2f, cropRect.centerY() - h * scale / 2f);
        setImageMatrix(m);
    }

    /**
     * The largest rectangle of the target ratio that fits the padded view, centred in it. The
     * listener gets the new ratio and bounds.
     */
    public void setupCropBounds() {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) return;
        int height = (int) (contentWidth / targetAspectRatio);
        if (height > contentHeight) {
            int width = (int) (contentHeight * targetAspectRatio);
            int halfDiff = (contentWidth - width) / 2;
            cropRect.set(getPaddingLeft() + halfDiff, getPaddingTop(),
                    getPaddingLeft() + width + halfDiff, getPaddingTop() + contentHeight);
        } else {
            int halfDiff = (contentHeight - height) / 2;
            cropRect.set(getPaddingLeft(), getPaddingTop() + halfDiff,
                    getPaddingLeft() + contentWidth, getPaddingTop() + height + halfDiff);
        }
        calculateImageScaleBounds();
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onCropAspectRatioChanged(targetAspectRatio, true, new RectF(cropRect));
        }
    }

    /** The smallest scale still covers the crop bounds; the largest is ten times that. */
    public void calculateImageScaleBounds() {
        if (viewBitmap == null || cropRect.isEmpty()) return;
        float w = viewBitmap.getWidth();
        float h = viewBitmap.getHeight();
        minScale = Math.max(cropRect.width() / w, cropRect.height() / h);
        maxScale = minScale * DEFAULT_MAX_SCALE_MULTIPLIER;
    }

    /**
     * The crop bounds mapped back into bitmap coordinates: the part of the bitmap that is
     * inside the crop frame, as its bounding box.
     */
    public RectF getCropBoundsInImage() {
        Matrix inverse = new Matrix();
        currentImageMatrix.invert(inverse);
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        inverse.mapPoints(corners);
        RectF box = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            box.union(corners[i], corners[i + 1]);
        }
        return box;
    }

    public boolean isImageWrapCropBounds() {
        if (viewBitmap == null) return true;
        RectF box = getCropBoundsInImage();
        float eps = 0.5f;
        return box.left >= -eps && box.top >= -eps
                && box.right <= viewBitmap.getWidth() + eps && box.bottom <= viewBitmap.getHeight() + eps;
    }

    /**
     * Scales (about the crop centre) and moves the image until it covers the crop bounds again.
     * The change is applied at once; animate is kept for the callers that ask for a smooth move.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        if (viewBitmap == null || !bitmapLaidOut || cropRect.isEmpty() || isImageWrapCropBounds()) {
            return;
        }
        float w = viewBitmap.getWidth();
        float h = viewBitmap.getHeight();
        RectF box = getCropBoundsInImage();
        float needScale = Math.max(box.width() / w, box.height() / h);
        if (needScale > 1f) {
            currentImageMatrix.postScale(needScale, needScale, cropRect.centerX(), cropRect.centerY());
            setImageMatrix(currentImageMatrix);
            box = getCropBoundsInImage();
        }
        float dx = 0, dy = 0;
        if (box.left < 0) {
            dx = box.left;
        } else if (box.right > w) {
            dx = box.right - w;
        }
        if (box.top < 0) {
            dy = box.top;
        } else if (box.bottom > h) {
            dy = box.bottom - h;
        }
        if (dx != 0 || dy != 0) {
            currentImageMatrix.preTranslate(dx, dy);
            setImageMatrix(currentImageMatrix);
        }
    }

    @Override
    public void postScale(float deltaScale, float px, float py) {
        float current = getCurrentScale();
        if (deltaScale > 1 && maxScale > 0 && current * deltaScale > maxScale) {
            deltaScale = maxScale / current;
        } else if (deltaScale < 1 && current * deltaScale < minScale) {
            deltaScale = minScale / current;
        }
        super.postScale(deltaScale, px, py);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && gestureListener != null) {
            gestureListener.onTouchDown();
        }
        if (!gestureEnable || viewBitmap == null) {
            return false;
        }
        if (event.getPointerCount() > 1) {
            midPntX = (event.getX(0) + event.getX(1)) / 2;
            midPntY = (event.getY(0) + event.getY(1)) / 2;
        }
        gestureDetector.onTouchEvent(event);
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (rotateEnabled) {
            rotateDetector.onTouchEvent(event);
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            setImageToWrapCropBounds(true);
        }
        return true;
    }

    /**
     * Writes the part of the shown image inside the crop bounds, at the image's own resolution,
     * to the output Uri given to setImageUri (or a temp file beside the cache). Runs on an io
     * thread; the callback is called on the main thread.
     */
    public void cropAndSaveImage(final Bitmap.CompressFormat compressFormat, final int compressQuality,
                                 final BitmapCropCallback cropCallback) {
        final Bitmap source = viewBitmap;
        final Matrix matrix = new Matrix(currentImageMatrix);
        final RectF crop = new RectF(cropRect);
        final float scale = getCurrentScale();
        final RectF boundsInImage = getCropBoundsInImage();
        final Uri outputUri = imageOutputUri != null ? imageOutputUri
                : Uri.fromFile(new File(getContext().getCacheDir(), "crop_" + System.currentTimeMillis()
                + (compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg")));
        Observable.fromCallable(() -> {
            if (source == null || source.isRecycled()) {
                throw new IllegalStateException("No image to crop");
            }
            if (crop.isEmpty() || scale <= 0) {
                throw new IllegalStateException("Crop bounds are empty");
            }
            int outWidth = Math.max(1, Math.round(crop.width() / scale));
            int outHeight = Math.max(1, Math.round(crop.height() / scale));
            Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.scale(1f / scale, 1f / scale);
            canvas.translate(-crop.left, -crop.top);
            canvas.drawBitmap(source, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            OutputStream os;
            if ("file".equals(outputUri.getScheme()) || outputUri.getScheme() == null) {
                os = new FileOutputStream(outputUri.getPath());
            } else {
                os = getContext().getContentResolver().openOutputStream(outputUri);
            }
            try {
                out.compress(compressFormat, compressQuality, os);
            } finally {
                os.close();
                out.recycle();
            }
            return new int[]{Math.round(boundsInImage.left), Math.round(boundsInImage.top), outWidth, outHeight};
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (cropCallback != null) {
                        cropCallback.onBitmapCropped(outputUri, info[0], info[1], info[2], info[3]);
                    }
                }, throwable -> {
                    if (cropCallback != null) {
                        cropCallback.onCropFailure(throwable);
                    }
                });
    }

    /**
     * Told when a finger goes down on the image, whether or not its gestures are enabled.
     */
    public interface OnGestureCropImageViewListener {
        void onTouchDown();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            postScale(detector.getScaleFactor(), midPntX, midPntY);
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (scaleEnabled) {
                float current = getCurrentScale();
                float target = Math.min(maxScale, current * 2f);
                postScale(target / current, e.getX(), e.getY());
                setImageToWrapCropBounds(true);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            postTranslate(-distanceX, -distanceY);
            return true;
        }
    }

    private class RotateListener extends RotationGestureDetector.SimpleOnRotationListener {
        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            postRotate(rotationDetector.rotation, midPntX, midPntY);
            return true;
        }
    }
}
