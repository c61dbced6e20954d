/*
 * Loads a list of image URIs into downscaled bitmaps on a background thread, then draws them end
 * to end as one strip that the user can pan, zoom and rotate. setImages decodes on the io
 * scheduler, swaps the results into bitmaps on the main thread, redraws and calls the
 * LoadDoneListener, which also fires on empty input and on error. onDraw applies the shared matrix
 * and lays the bitmaps out as a column centred in the middle third when direction is 1, or as a
 * row across the middle third otherwise. Touch events feed three detectors, whose listeners edit
 * that same matrix around the two-finger midpoint kept in focusX and focusY.
 */
package photo.layout.collagemaker.module.talretia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import thirdparty.gesture.detector.rotate.RotationGestureDetector;

import app.permission.AppUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.AppApplication;
import io.reactivex.schedulers.Schedulers;

public class TalreTiaView extends View {

  public Paint paint;
  public GestureDetector gestureDetector;
  public ScaleGestureDetector scaleDetector;
  public RotationGestureDetector rotateDetector;

  /**
   * Written by onTouchEvent and read as the pivot by the scale and rotate listeners. It keeps its
   * last value while only one finger is down.
   */
  public float focusX;
  public float focusY;

  /**
   * Gesture transform shared by the three detector listeners, applied in onDraw and cleared by
   * setDirection. Each gesture step is posted onto it, so changes accumulate.
   */
  public Matrix matrix;
  public List<Bitmap> bitmaps;
  public List<Uri> imageUris;

  /**
   * 1 selects the vertical column; any other value selects the horizontal row.
   */
  public int direction = 1;
  public LoadDoneListener listener;

  /**
   * Each bitmap is drawn one third of the view tall, with its top edge at one third of the height,
   * placed left to right with no gap and its width following its aspect ratio. For a 900 px tall
   * view, showHeight is 300. A 400 by 200 bitmap then gets showWidth 600 and scale 1.5, and the
   * next bitmap starts at x 600.
   */
  public final void drawHorizontal(Canvas canvas, int measuredHeight) {
    try {
      int transY = measuredHeight / 3;
      int gap = measuredHeight / 3;
      int showHeight = gap;
      int transX = 0;

      for (Bitmap bitmap : bitmaps) {
        int showWidth = showHeight * bitmap.getWidth() / bitmap.getHeight();

        // showWidth is truncated by integer division, so scaleX can come out slightly below
        // scaleY.
        float scaleX = (float) showWidth / bitmap.getWidth();
        float scaleY = (float) showHeight / bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Translating first and then scaling about the same point keeps the bitmap's top-left
        // corner at (transX, transY) while it is resized.
        matrix.postTranslate(transX, transY);
        matrix.postScale(scaleX, scaleY, transX, transY);

        try {
          canvas.drawBitmap(bitmap, matrix, paint);
        } catch (Exception e) {
          Log.e("Long Screen", "Long Screen draw bitmap error " + e.getMessage());
          e.printStackTrace();
        }

        transX += showWidth; //x轴往右移
      }
    } catch (Exception e) {
      Log.e("Long Screen", "Long Screen draw bitmap " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * 竖图
   */
  public final void drawVertical(Canvas canvas, int gap) {
    try {
      // gap is the view width passed from onDraw. Each bitmap is a third of it wide and starts at
      // x one third, so the column spans the middle third. For a 1080 px wide view, showWidth is
      // 360. A 1000 by 1500 bitmap then gets showHeight 540, and the next bitmap starts at y 540.
      int showWidth = gap / 3;
      int transX = gap / 3;
      int transY = 0;

      for (Bitmap bitmap : bitmaps) {
        int showHeight = showWidth * bitmap.getHeight() / bitmap.getWidth();

        float scaleX = (float) showWidth / bitmap.getWidth();
        float scaleY = (float) showHeight / bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postTranslate(transX, transY);
        matrix.postScale(scaleX, scaleY, transX, transY);

        try {
          canvas.drawBitmap(bitmap, matrix, paint);
          Log.d("Long Screen", "Long Screen draw bitmap "
              + "transX " + transX
              + ", transY " + transY
              + ", showHeight " + showHeight
              + ", scaleX " + scaleX
              + ", scaleY " + scaleY
              + ", pointX " + (float) transX
              + ", pointY " + (float) transY);
        } catch (Exception e) {
          Log.e("Long Screen", "Long Screen draw bitmap error " + e.getMessage());
          e.printStackTrace();
        }

        transY += showHeight; //y轴往下移
      }
    } catch (Exception e) {
      Log.e("Long Screen", "Long Screen draw bitmap " + e.getMessage());
      e.printStackTrace();
    }
  }

  public final void initDetectors() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);

    matrix = new Matrix();
    scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    gestureDetector = new GestureDetector(getContext(), new GestureListener(), null, true);
    rotateDetector = new RotationGestureDetector(new RotateListener());
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn until setImages has delivered at least one bitmap.
    if (bitmaps == null || bitmaps.size() == 0) {
      return;
    }

    int measuredWidth = getMeasuredWidth();
    int measuredHeight = getMeasuredHeight();

    // setMatrix replaces the canvas transform with the gesture matrix, so the layout code below
    // works in untransformed coordinates.
    canvas.setMatrix(matrix);
    if (direction == 1) {
      drawVertical(canvas, measuredWidth);
    } else {
      drawHorizontal(canvas, measuredHeight);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // midpoint of the first two pointers, used as pivot for scaling and rotating
    if (event.getPointerCount() > 1) {
      focusX = ((event.getX(0) + event.getX(1)) / 2);
      focusY = ((event.getY(0) + event.getY(1)) / 2);
    }
    // Every event goes to all three detectors, so one two-finger gesture can both scale and
    // rotate. Returning true keeps the rest of the gesture's events coming to this view.
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    rotateDetector.onTouchEvent(event);

    return true;
  }

  public TalreTiaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDetectors();
  }

  public TalreTiaView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initDetectors();
  }

  public void setDirection(int direction) {
    this.direction = direction;
    // Clears pan, zoom and rotation so that the new layout starts untransformed. postInvalidate
    // may be called from any thread.
    matrix.reset();
    postInvalidate();
  }

  public void setImages(List<Uri> uris) {
    // Empty or null input reports done at once and leaves any earlier bitmaps and imageUris in
    // place.
    if (uris == null || uris.size() == 0) {
      if (listener != null) {
        listener.onLoadDone();
      }
      return;
    }

    this.imageUris = uris;

    Observable.create(new ObservableOnSubscribe<List<Bitmap>>() {
      @Override
      public void subscribe(ObservableEmitter<List<Bitmap>> emitter) throws Exception {
        List<Bitmap> resources = new ArrayList<>();
        int reqSize;
        // The target decode size shrinks as the count grows: more than 20 URIs use 100, 11 to 20
        // use 300, and up to 10 use 500. For 15 URIs, reqSize is 300.
        if (uris.size() > 20) {
          reqSize = 100;
        } else if (uris.size() > 10) {
          reqSize = 300;
        } else {
          reqSize = 500;
        }

        for (Uri uri : uris) {
          Bitmap bitmap = null;
          try {
            ParcelFileDescriptor descriptor = AppApplication.instance.appContext.getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor != null) {
              BitmapFactory.Options options = new BitmapFactory.Options();
              // The first pass reads only the dimensions, which calculateInSampleSize needs to
              // choose the sample size for the second, real decode.
              options.inJustDecodeBounds = true;
              BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);

              BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
              decodeOptions.inSampleSize = AppUtils.calculateInSampleSize(options, reqSize, reqSize);
              bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, decodeOptions);
              descriptor.close();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          // If the sampled decode failed or threw, MediaStore is tried instead, and it is given no
          // sample size.
          if (bitmap == null) {
            try {
              bitmap = MediaStore.Images.Media.getBitmap(AppApplication.instance.appContext.getContentResolver(), uri);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }

          // URIs that fail both ways are skipped, so bitmaps can hold fewer entries than imageUris
          // and their positions need not line up.
          if (bitmap != null) {
            resources.add(bitmap);
          }
        }
        emitter.onNext(resources);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Bitmap>>() {
      @Override
      public void accept(List<Bitmap> bitmaps) throws Exception {
        // The existing list is reused and cleared, so each load replaces the previous images
        // instead of appending to them.
        if (TalreTiaView.this.bitmaps == null) {
          TalreTiaView.this.bitmaps = new ArrayList<>();
        } else {
          TalreTiaView.this.bitmaps.clear();
        }
        TalreTiaView.this.bitmaps.addAll(bitmaps);
        TalreTiaView.this.postInvalidate();

        LoadDoneListener doneListener = TalreTiaView.this.listener;
        if (doneListener != null) {
          doneListener.onLoadDone();
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        Log.e("Long Screen", "Long Screen load bitmaps error " + throwable.getMessage());
        throwable.printStackTrace();
        LoadDoneListener doneListener = TalreTiaView.this.listener;
        if (doneListener != null) {
          doneListener.onLoadDone();
        }
      }
    });
  }

  public void setTalreTiaViewListener(LoadDoneListener loadDoneListener) {
    this.listener = loadDoneListener;
  }

  public interface LoadDoneListener {
    void onLoadDone();
  }

  public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      // Scale factors compound on the matrix around the finger midpoint: two steps of 1.1 give
      // 1.21.
      matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), focusX, focusY);
      TalreTiaView.this.invalidate();
      return true;
    }
  }

  public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      return super.onDoubleTap(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // distanceX and distanceY are the previous position minus the current one, so they are
      // negated to move the content with the finger.
      matrix.postTranslate(-distanceX, -distanceY);
      TalreTiaView.this.invalidate();
      return true;
    }
  }

  public class RotateListener extends RotationGestureDetector.SimpleOnRotationListener {
    @Override
    public boolean onRotation(RotationGestureDetector detector) {
      // postRotate takes degrees and turns the matrix about the finger midpoint, using the angle
      // from the detector's rotation field.
      matrix.postRotate(detector.rotation, focusX, focusY);
      TalreTiaView.this.invalidate();
      return true;
    }
  }
}
