package photo.layout.collagemaker.widget.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image view that shows its bitmap through one matrix. The bitmap is decoded from a Uri (sampled
 * down to {@link #MAX_BITMAP_SIZE}, turned by its EXIF orientation) or set directly; scale,
 * rotation and translation go through the post* methods, which keep the matrix and the mapped
 * image corners in step.
 */
public class TransformImageView extends AppCompatImageView {

    private static final String TAG = "TransformImageView";
    public static final int MAX_BITMAP_SIZE = 2048;

    public final Matrix currentImageMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    /** Corners of the bitmap (x,y pairs) and their current place on screen. */
    public float[] initialImageCorners = new float[8];
    public float[] currentImageCorners = new float[8];

    /** The decoded source image, kept for filters and export. */
    public Bitmap originalBitmap;
    /** The bitmap that is shown and cropped. */
    public Bitmap viewBitmap;
    public Uri imageInputUri;
    public Uri imageOutputUri;
    public boolean bitmapLaidOut = false;
    public TransformImageListener transformImageListener;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        this.transformImageListener = transformImageListener;
    }

    /**
     * Decodes inputUri and shows it. outputUri is where cropAndSaveImage writes its result.
     * A failure is reported to the listener and thrown.
     */
    public void setImageUri(Context context, Uri inputUri, Uri outputUri) throws Exception {
        imageInputUri = inputUri;
        imageOutputUri = outputUri;
        Bitmap bitmap;
        try {
            bitmap = decodeSampledBitmap(context, inputUri);
            if (bitmap == null) {
                throw new IOException("Can not decode " + inputUri);
            }
        } catch (Exception e) {
            Log.e(TAG, "setImageUri: " + e.getMessage(), e);
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
            throw e;
        }
        setOriginalBitmap(bitmap);
        setImageShowBitmap(bitmap);
    }

    /** The editor also loads its own temp files, handed on as plain paths (no scheme). */
    public static InputStream openStream(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = openStream(context, uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_BITMAP_SIZE || options.outHeight / sampleSize > MAX_BITMAP_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = openStream(context, uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
        if (bitmap == null) return null;

        int degrees = 0;
        boolean flip = false;
        InputStream exifIn = null;
        try {
            exifIn = openStream(context, uri);
            if (exifIn != null) {
                int orientation = new ExifInterface(exifIn).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                    case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                    case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: flip = true; break;
                    default: break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "No exif for " + uri);
        } finally {
            if (exifIn != null) exifIn.close();
        }
        if (degrees != 0 || flip) {
            Matrix m = new Matrix();
            if (degrees != 0) m.postRotate(degrees);
            if (flip) m.postScale(-1, 1);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (turned != bitmap) {
                bitmap.recycle();
                bitmap = turned;
            }
        }
        return bitmap;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public int getOriginBitmapWidth() {
        return originalBitmap == null ? 0 : originalBitmap.getWidth();
    }

    public int getOriginBitmapHeight() {
        return originalBitmap == null ? 0 : originalBitmap.getHeight();
    }

    public Bitmap getViewBitmap() {
        return viewBitmap;
    }

    /**
     * Shows bitmap. A bitmap of the same size keeps the current matrix (a filtered copy of the
     * image stays where it is); another size is laid out anew.
     */
    public void setImageShowBitmap(Bitmap bitmap) {
        boolean sameSize = viewBitmap != null && bitmap != null && bitmapLaidOut
                && viewBitmap.getWidth() == bitmap.getWidth() && viewBitmap.getHeight() == bitmap.getHeight();
        viewBitmap = bitmap;
        Matrix keep = new Matrix(currentImageMatrix);
        setImageBitmap(bitmap);
        if (sameSize) {
            setImageMatrix(keep);
        } else {
            bitmapLaidOut = false;
            requestLayout();
            if (getWidth() > 0 && getHeight() > 0 && bitmap != null) {
                layoutImage();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if ((changed || !bitmapLaidOut) && viewBitmap != null && getWidth() > 0 && getHeight() > 0) {
            layoutImage();
        }
    }

    private void layoutImage() {
        int w = viewBitmap.getWidth();
        int h = viewBitmap.getHeight();
        initialImageCorners = new float[]{0, 0, w, 0, w, h, 0, h};
        bitmapLaidOut = true;
        onImageLaidOut();
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    /**
     * Places the image once its view has a size. Fits it inside the view here; subclasses place it
     * around their crop bounds.
     */
    protected void onImageLaidOut() {
        float w = viewBitmap.getWidth();
        float h = viewBitmap.getHeight();
        float scale = Math.min(getWidth() / w, getHeight() / h);
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        setImageMatrix(m);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        currentImageMatrix.set(matrix);
        currentImageMatrix.mapPoints(currentImageCorners, initialImageCorners);
    }

    public float getMatrixScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        return (float) Math.sqrt(Math.pow(matrixValues[Matrix.MSCALE_X], 2) + Math.pow(matrixValues[Matrix.MSKEW_Y], 2));
    }

    public float getMatrixAngle(Matrix matrix) {
        matrix.getValues(matrixValues);
        return (float) -(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    public float getCurrentScale() {
        return getMatrixScale(currentImageMatrix);
    }

    public float getCurrentAngle() {
        return getMatrixAngle(currentImageMatrix);
    }

    /** Screen bounds of the image as it is drawn now. */
    public RectF getImageBounds() {
        RectF bounds = new RectF();
        if (viewBitmap != null) {
            bounds.set(0, 0, viewBitmap.getWidth(), viewBitmap.getHeight());
            currentImageMatrix.mapRect(bounds);
        }
        return bounds;
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            currentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(currentImageMatrix);
        }
    }

    /**
     * Told when an image from setImageUri is laid out on screen, or could not be decoded.
     */
    public interface TransformImageListener {

        void onLoadComplete();

        void onLoadFailure(Exception e);
    }
}
