/*
 * Arranges a set of photos into collage cells and draws them over a colour, gradient, tiled or
 * full background, with an optional frame. Users can pick, pan and zoom single pieces, and in
 * scrapbook mode they can also rotate them. The constructor copies the photos and calls
 * createLayouts, which builds one ShapeLayer per template group; collageIndex picks the layer that
 * is drawn and edited. Ratio, padding, corner and photo changes rescale the pieces and keep
 * minDistances, the offsets and sizeMatrix in step. onDraw renders the current layer, and
 * createOutputBitmap repeats that drawing into a bitmap and adds stickers and text.
 */
package photo.layout.collagemaker.module.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.view.GestureDetectorCompat;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import app.collage.template.CollageIconRepository;
import app.collage.template.MaskShape;
import app.collage.template.ShapeGroup;
import app.lib.core.util.collage.ShapeLayer;
import app.lib.core.util.collage.ShapePiece;
import app.lib.core.util.collage.TouchState;
import app.blur.BlurProcessor;
import app.text.edit.TextStyle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawTextView;

public class CollageView extends View {

  //背景Bitmap有2种:
  //1.整张背景(整张铺满的Bitmap,例如背景Bitmap)
  //2.平铺背景(小Bitmap绘制成整张背景,例如格子背景)
  private static final int BK_MODE_TILE = 0;
  /**
   * backgroundMode holds one of these two values: tile mode fills the drawing area with
   * patternPaint, and full mode draws fullBgBitmap cropped by bitmapSrcRect.
   */
  private static final int BK_MODE_FULL = 1;
  /**
   * frameBitmap and frameBean are kept exclusive, because each setFrame overload discards the
   * other kind. flatBgBitmap keeps the bitmap that setBlurBitmap prefers as its source.
   */
  public Bitmap frameBitmap, flatBgBitmap, fullBgBitmap;
  /**
   * Read by onDraw and createOutputBitmap to choose between filling with patternPaint and drawing
   * fullBgBitmap.
   */
  public int backgroundMode;
  // 图片填充的画笔
  public Paint patternPaint;
  public Paint bgPaint;
  /**
   * When set, the gradient shader is rebuilt for the current rectangle on every draw in tile mode,
   * replacing whatever shader patternPaint had.
   */
  public GradientData gradientData = null;
  /**
   * The crop of fullBgBitmap computed by updateBitmapRect; it is drawn stretched into the drawing
   * area.
   */
  public Rect bitmapSrcRect;
  public RectF bitmapDstRect;
  /**
   * Photos owned by this view, one per piece index; replaceBitmaps and replaceShapeBitmap recycle
   * the entries they replace.
   */
  public Bitmap[] bitmaps;
  public boolean allowSelect = true;
  /**
   * Aspect inputs read by getRatio; only their quotient baseWidth / baseHeight matters.
   */
  public float baseHeight = 1.0f, baseWidth = 1.0f;
  public Paint bitmapDrawPaint;
  // container size
  public int viewSize;
  /**
   * viewSize is the square side used to build the templates, and viewHeight is the container
   * height used to centre the drawing area vertically.
   */
  public int viewHeight;
  // offset from container
  public int offsetX;
  /**
   * Top-left corner of the drawing area inside the view, set by updateOffset and clamped at 0.
   */
  public int offsetY;
  public boolean swapMode = false;
  public boolean scrapBookMode = false;
  // collage parameters
  public float pathPadding = 0;
  /**
   * Shrink factor set by setCollageSize; 1 means the pieces fill the drawing area.
   */
  public float collageScale = 1;
  public Paint bitmapPaint = new Paint();
  /**
   * Fractions of viewSize that give the drawing area's width and height, written by getRatio.
   */
  public float scaleX;
  public float scaleY;
  public float cornerRadius;
  // index of the selected shape
  public int shapeIndex;
  /**
   * Angle of the two-finger rotation already applied to the selected piece in the current gesture;
   * it is reset to 0 when a finger lifts.
   */
  public float rotationAngle = 0;
  /**
   * Finger position at the last applied scrapbook handle scale; the next move compares its
   * distance to the piece centre with this one.
   */
  public PointF lastPoint = new PointF();
  public ShapePiece selectedPiece;
  public FrameDrawItemBean frameBean = null;
  /**
   * Rectangle of the drawing area in view coordinates, recomputed on every onDraw.
   */
  public RectF drawingAreaRect;
  /**
   * Index into layouts of the template being shown; the corner effect and padding are reapplied
   * whenever it changes.
   */
  public int collageIndex = 0;
  /**
   * One ShapeLayer per template group from CollageIconRepository, all sharing the same photos at
   * the same piece indices.
   */
  public List<ShapeLayer> layouts;
  /**
   * maskBitmapCache is indexed by position in maskResIds, so a mask id missing from this list gets
   * no mask bitmap.
   */
  public int[] maskResIds;
  public Bitmap[] maskBitmapCache;
  /**
   * Sticker and text layers drawn only by createOutputBitmap, in list order.
   */
  public List<StickerLayerBean> stickerLayers = new ArrayList<StickerLayerBean>();
  public DrawTextView currentTextView = null;
  public Paint selectPaint;
  /**
   * Id of the pointer that drives single-finger dragging; ACTION_POINTER_UP hands it to the
   * remaining finger.
   */
  public int pointerId;
  public CollageListener listener;
  public GestureDetectorCompat gestureDetector;
  public ScaleGestureDetector scaleDetector;
  /**
   * Reused both for the last pinch factor and for the MSCALE_X value read when a piece is
   * selected.
   */
  public float scaleFactor;
  /**
   * Scales the pieces by collageScale around the centre of the drawing area; onDraw applies it in
   * grid mode only.
   */
  public Matrix sizeMatrix;
  public NinePatchDrawable shadowDrawable;
  public Bitmap scrapRemoveBitmap;
  public Bitmap scrapScaleBitmap;
  /**
   * Centre of the selected scrapbook piece in view coordinates, used as the pivot for handle
   * rotation and scaling.
   */
  public float[] mappedPoint;
  /**
   * Angle of the finger around the piece centre already applied during a handle rotation; each
   * move rotates by the difference to the new angle.
   */
  public float touchAngle = 0;
  /**
   * Set on ACTION_DOWN when the finger lands on the selected scrapbook piece's bottom-right
   * handle; moves then rotate and scale instead of pan.
   */
  public boolean inRotateZone = false;
  /**
   * Set on ACTION_DOWN for a touch on the top-left handle; while true, moves do nothing and a
   * single tap does not change selection.
   */
  public boolean inDragZone;
  /**
   * Selection at the moment of the last ACTION_DOWN; a tap on the same piece with resetSelection
   * clears the selection.
   */
  public int pressedIndex = -1;
  /**
   * The four strips around the drawing area that scrapbook mode paints with bgPaint, hiding pieces
   * dragged outside.
   */
  public RectF outsideTop, outsideLeft, outsideRight, outsideBottom;
  /**
   * True while a rotation is held at a right angle; it is passed to drawShapeForScrapBook for the
   * selected piece.
   */
  public boolean snapped;
  /**
   * One entry per layout: the smallest smallestDistance among its pieces. applyPathPadding scales
   * padding by this value, so it must be rebuilt whenever the pieces change.
   */
  public List<Float> minDistances;
  /**
   * Scratch array for Matrix.getValues, reused to avoid allocating on each selection.
   */
  public float[] matrixValues;
  /**
   * Tracks the two pointer ids and their down positions for the scrapbook two-finger rotation.
   */
  public TouchState touchTracker;
  /**
   * Last finger position used for pan deltas; ACTION_DOWN and pointer hand-over reset it so a drag
   * does not jump.
   */
  public float lastTouchX;
  public float lastTouchY;
  /**
   * True after a scrapbook tap selects and raises a piece, false after a tap clears it.
   */
  public boolean freestyleCellSelected = false;
  /**
   * Shrink value reapplied by createLayouts; 3 gives collageScale 1 - 3/200 = 0.985.
   */
  public int defaultCollageSize = 3;
  /**
   * Empty listener handed to touchTracker; the rotation code only tests that it is not null.
   */
  public TouchState.Listener touchListener = new TouchState.Listener() {};

  /**
   * Used for inflation; none of the setup of the other constructor runs, so layouts, paints,
   * matrices and detectors stay null.
   */
  public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Copies the photos, builds paints and detectors, centres the drawing area and creates the
   * layouts. If the array is empty, nothing is initialised.
   */
  public CollageView(
      Context context, int size, int height, Bitmap[] bitmaps, boolean scrapBookMode) {
    super(context);
    if (bitmaps.length != 0) {
      this.scrapBookMode = scrapBookMode;
      this.bitmaps = new Bitmap[bitmaps.length];
      for (int i = 0; i < bitmaps.length; i++) {
        // Each photo is copied as a mutable ARGB_8888 bitmap, so later recycling here never
        // touches the caller's originals.
        this.bitmaps[i] = bitmaps[i].copy(Bitmap.Config.ARGB_8888, true);
      }
      viewSize = size;
      viewHeight = height;
      scaleX = scaleY = 1.0f;
      cornerRadius = 0;
      sizeMatrix = new Matrix();

      drawingAreaRect = new RectF();

      bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      bgPaint.setColor(ResourceUtils.getColor(R.color.bgCollage));

      patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      patternPaint.setColor(Color.WHITE);

      bitmapDrawPaint = new Paint();

      selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      selectPaint.setColor(ResourceUtils.getColor(R.color.selectColor));
      selectPaint.setStyle(Paint.Style.STROKE);
      selectPaint.setStrokeWidth(10);

      // The view starts in tile mode, filling the drawing area with white patternPaint.
      backgroundMode = BK_MODE_TILE;

      bitmapSrcRect = new Rect();
      bitmapDstRect = new RectF();

      snapped = false;
      new Matrix();
      new Matrix();
      outsideTop = new RectF();
      outsideLeft = new RectF();
      outsideRight = new RectF();
      outsideBottom = new RectF();
      // -1 means no piece is selected; every selection check tests shapeIndex against 0.
      shapeIndex = -1;
      inDragZone = false;
      layouts = new ArrayList<ShapeLayer>();
      minDistances = new ArrayList<Float>();
      scaleFactor = 1.0f;
      matrixValues = new float[9];
      // default shapes
      maskResIds =
          new int[] {
            R.mipmap.mask_butterfly,
            R.mipmap.mask_cloud,
            R.mipmap.mask_clover,
            R.mipmap.mask_leaf,
            R.mipmap.mask_left_foot,
            R.mipmap.mask_diamond,
            R.mipmap.mask_santa,
            R.mipmap.mask_snowman,
            R.mipmap.mask_paw,
            R.mipmap.mask_egg,
            R.mipmap.mask_twitter,
            R.mipmap.mask_circle,
            R.mipmap.mask_hexagon,
            R.mipmap.mask_heart,
          };

      // These handle bitmaps and the shadow are passed into each ShapePiece by createLayouts, so
      // they must exist before it runs.
      if (this.scrapBookMode) {
        scrapRemoveBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.scrapbook_remove);
        scrapScaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.scrapbook_scale);
        shadowDrawable = (NinePatchDrawable) ResourceUtils.getDrawable(R.drawable.shadow_7);
      }

      gestureDetector = new GestureDetectorCompat(context, new GestureListener());
      scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
      touchTracker = new TouchState(touchListener);
      // The offsets must be computed before createLayouts, because each piece is built with
      // offsetX and offsetY.
      updateOffset();
      createLayouts(bitmaps.length);
      bitmapPaint.setDither(true);
    }
  }

  public Bitmap[] getBitmaps() {
    return bitmaps;
  }

  public DrawTextView getCurrentTextView() {
    return currentTextView;
  }

  public RectF getDrawingAreaRect() {
    return drawingAreaRect;
  }

  public boolean getIsFreestyleCellSelect() {
    return freestyleCellSelected;
  }

  public int getOffsetY() {
    return offsetY;
  }

  /**
   * Counts the pieces of the first layout and expects at least one layout to exist; it returns 0
   * only when that layout has no piece array.
   */
  public int getShapeImageCount() {
    if (layouts != null) if (layouts.get(0).pieces != null) return layouts.get(0).pieces.length;
    return 0;
  }

  public int getShapeIndex() {
    return shapeIndex;
  }

  public Matrix getSizeMatrix() {
    return sizeMatrix;
  }

  /**
   * Writes scaleX and scaleY and returns them. For example, baseWidth 4 and baseHeight 3 give
   * 1.333; that is above 1.25, so outside scrapbook mode the result is (0.9375, 1.25).
   */
  private PointF getRatio() {

    scaleX = 1.0f;
    scaleY = 1.0f;
    scaleY = baseWidth / baseHeight;

    // outside scrapbook mode the height ratio is limited to 5:4
    if (!scrapBookMode && scaleY > 1.25f) {
      scaleX = 1.25f / scaleY;
      scaleY = 1.25f;
    }

    return new PointF(scaleX, scaleY);
  }

  /**
   * The corner effect is set only on the paints of the current layout; setCollageIndex sets it
   * again on whichever layout becomes current.
   */
  private void setCornerRadius(float radius) {
    cornerRadius = radius;
    CornerPathEffect cornerEffect = new CornerPathEffect(cornerRadius);
    for (int i = 0; i < layouts.get(collageIndex).pieces.length; i++) {
      ShapePiece piece = layouts.get(collageIndex).pieces[i];
      piece.outlinePaint.setPathEffect(cornerEffect);
      piece.selectPaint.setPathEffect(cornerEffect);
    }
    postInvalidate();
  }

  /**
   * The radius is a fraction of half the view size; for example, viewSize 1000 and rate 0.1 give a
   * radius of 50.
   */
  public void setCornerRate(float rate) {
    setCornerRadius(viewSize / 2.0f * rate);
  }

  public void setCurrentTextSelect(boolean selected) {
    if (currentTextView != null) {
      currentTextView.setEditSelected(selected);
    }
  }

  /**
   * Deselects the previous text view only when a different one is being set, so setting the same
   * view twice keeps its selection.
   */
  public void setCurrentTextView(DrawTextView imageView) {
    if (currentTextView != null) if (currentTextView != imageView)
      currentTextView.setEditSelected(false);
    currentTextView = imageView;
  }

  /**
   * Takes ownership of bmp: the previous frame bitmap and any item bitmaps of the current frame
   * bean are recycled, and the bean is cleared. Passing null removes the frame.
   */
  public void setFrame(Bitmap bmp) {
    if (frameBitmap != null && !frameBitmap.isRecycled()) {
      frameBitmap.recycle();
      frameBitmap = null;
    }
    frameBitmap = bmp;
    if (this.frameBean != null) {
      try {
        if (this.frameBean.getDrawItemInfos() != null
            && this.frameBean.getDrawItemInfos().size() > 0) {
          for (FrameDrawItemBean.FrameDrawItemInfo itemInfo : frameBean.getDrawItemInfos()) {
            if (itemInfo.getImageBitmap() != null) {
              itemInfo.getImageBitmap().recycle();
              itemInfo.setImageBitmap(null);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      frameBean = null;
    }
    postInvalidate();
  }

  /**
   * Recycles the frame bitmap and the old bean's item bitmaps before storing the bean, so a
   * bean-based frame never coexists with a bitmap frame.
   */
  public void setFrame(FrameDrawItemBean bean) {
    if (frameBitmap != null && !frameBitmap.isRecycled()) {
      frameBitmap.recycle();
      frameBitmap = null;
    }
    if (this.frameBean != null) {
      try {
        if (this.frameBean.getDrawItemInfos() != null
            && this.frameBean.getDrawItemInfos().size() > 0) {
          for (FrameDrawItemBean.FrameDrawItemInfo itemInfo : frameBean.getDrawItemInfos()) {
            if (itemInfo.getImageBitmap() != null) {
              itemInfo.getImageBitmap().recycle();
              itemInfo.setImageBitmap(null);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (bean == null) {
      frameBean = null;
      postInvalidate();
      return;
    }
    frameBean = bean;
    postInvalidate();
  }

  /**
   * Maps a 0..1 rate onto a padding of 0..125 for the current layout; for example, rate 0.2 gives
   * padding 25.
   */
  public void setPathPaddingRate(float rate) {
    applyPathPadding(collageIndex, rate * 125f);
  }

  /**
   * The flag chooses between a tiled background and a full cropped background.
   */
  public void setPatternPaintBitmap(Bitmap bitmap, boolean isFless) {
    if (isFless) {
      setFlatBgBitmap(bitmap);
    } else {
      setFullBgBitmap(bitmap);
    }
  }

  /**
   * Clears any shader and gradient so the plain colour shows. backgroundMode is not changed, so
   * the colour is seen only in tile mode.
   */
  public void setPatternPaintColor(int color) {
    if (patternPaint == null) {
      patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    patternPaint.setShader(null);
    patternPaint.setColor(color);
    if (flatBgBitmap != null) {
      flatBgBitmap.recycle();
      flatBgBitmap = null;
    }
    gradientData = null;
    postInvalidate();
  }

  /**
   * The gradient shader is built at draw time for the current rectangle; backgroundMode is left as
   * it is.
   */
  public void setPatternPaintGradient(GradientData data) {
    gradientData = data;
    if (flatBgBitmap != null) {
      flatBgBitmap.recycle();
      flatBgBitmap = null;
    }
    postInvalidate();
  }

  /**
   * Returns -1 when nothing is selected; otherwise it returns the value from the selected piece's
   * setScaleMatrix.
   */
  public int setShapeMatrix(int degree) {
    if (shapeIndex < 0) return -1;
    int orientation = layouts.get(collageIndex).pieces[shapeIndex].setScaleMatrix(degree);
    postInvalidate();
    return orientation;
  }

  /**
   * While true, the next selectShapeAt that lands on a different cell swaps the two photos and
   * switches the mode off.
   */
  public void setSwapMode(boolean swap) {
    swapMode = swap;
  }

  // add bitmap and recreate the layout
  public void addBitmap(Bitmap bitmap, Uri imageUri) {
    // Takes the bitmap as given, without copying, appends it and rebuilds every layout for the new
    // count before telling the listener.
    if (bitmap != null && !bitmap.isRecycled()) {
      int length;

      List<Bitmap> bitmapArray;
      if (this.bitmaps == null || this.bitmaps.length <= 0) {
        bitmapArray = new ArrayList<Bitmap>();
      } else {
        bitmapArray = new ArrayList<Bitmap>();
        for (Bitmap mBitmap : this.bitmaps) {
          bitmapArray.add(mBitmap);
        }
      }
      bitmapArray.add(bitmap);
      this.bitmaps = bitmapArray.toArray(new Bitmap[0]);
      length = this.bitmaps.length;
      // createLayouts fills minDistances and builds square templates; in grid mode the block below
      // reshapes them to the current ratio.
      createLayouts(length);
      if (this.listener != null) this.listener.onAddUpdate(length, imageUri);
      // Scrapbook pieces keep their positions from createLayouts; grid mode goes back to the first
      // template.
      if (scrapBookMode) {
        postInvalidate();
      } else {
        collageIndex = 0;
        CornerPathEffect cornerEffect = new CornerPathEffect(cornerRadius);
        for (int i = 0; i < layouts.get(collageIndex).pieces.length; i++) {
          layouts.get(collageIndex).pieces[i].outlinePaint.setPathEffect(cornerEffect);
          layouts.get(collageIndex).pieces[i].selectPaint.setPathEffect(cornerEffect);
          // Uses the minDistances entry from createLayouts; it is rebuilt further down once the
          // pieces are reshaped.
          float padding = minDistances.get(collageIndex) / 250f * pathPadding;
          layouts
              .get(collageIndex)
              .pieces[i]
              .scalePath(padding, (float) viewSize, (float) viewSize);
          if (!this.scrapBookMode) {
            layouts.get(collageIndex).pieces[i].checkScaleBounds();
            layouts.get(collageIndex).pieces[i].checkBoundries();
          }
        }
        int size = viewSize;
        int length1 = layouts.get(0).pieces.length;
        // Rebuilds the template at the current aspect ratio, as updateShapeListRatio does, then
        // repeats padding and scale for every layout.
        PointF ratio = getRatio();
        updateOffset();
        CollageIconRepository store =
            CollageIconRepository.createCollage(
                length1, (int) (ratio.x * size), (int) (ratio.y * size), scrapBookMode);
        minDistances.clear();
        for (int k = 0; k < layouts.size(); k++) {
          if (length1 == 1) {
            layouts
                .get(k)
                .pieces[0]
                .changeRatio(
                    store.groups.get(k).paths.get(0),
                    null,
                    offsetX,
                    offsetY,
                    this.scrapBookMode,
                    0,
                    (int) (ratio.x * size),
                    (int) (ratio.y * size));
          } else {
            for (int i = 0; i < length1; i++) {
              layouts
                  .get(k)
                  .pieces[i]
                  .changeRatio(
                      store.groups.get(k).paths.get(i),
                      null,
                      offsetX,
                      offsetY,
                      scrapBookMode,
                      i,
                      (int) (ratio.x * size),
                      (int) (ratio.y * size));
            }
          }
          float minDistance = getMinDistance(layouts.get(k).pieces);
          minDistances.add(minDistance);
          applyPathPadding(k, this.pathPadding);
          if (!this.scrapBookMode) {
            for (int i = 0; i < layouts.get(k).pieces.length; i++) {
              layouts.get(k).pieces[i].setScaleMatrix(1);
            }
          }
        }
        if (fullBgBitmap != null) {
          updateBitmapRect(fullBgBitmap.getWidth(), fullBgBitmap.getHeight());
        }
        postInvalidate();
        // Uses the measured view width rather than viewSize; onDraw sets the rectangle again from
        // viewSize on the next frame.
        drawingAreaRect.set(offsetX, offsetY, (offsetX + (this.scaleX * getWidth())), (offsetY + (this.scaleY * getWidth())));
      }
    }
  }

  /**
   * Exchanges the photos at two piece indices in every layout and in bitmaps, so all templates
   * stay in step.
   */
  public void swapBitmaps(int piece1Idx, int piece2Idx) {
    Bitmap tempBitmap1 = layouts.get(0).pieces[piece1Idx].image;
    Bitmap tempBitmap2 = layouts.get(0).pieces[piece2Idx].image;

    for (int i = 0; i < layouts.size(); i++) {

      layouts.get(i).pieces[piece1Idx].image = tempBitmap2;
      layouts.get(i).pieces[piece1Idx].width = tempBitmap2.getWidth();
      layouts.get(i).pieces[piece1Idx].height = tempBitmap2.getHeight();
      layouts.get(i).pieces[piece1Idx].refreshBitmap();

      layouts.get(i).pieces[piece2Idx].image = tempBitmap1;
      layouts.get(i).pieces[piece2Idx].width = tempBitmap1.getWidth();
      layouts.get(i).pieces[piece2Idx].height = tempBitmap1.getHeight();
      layouts.get(i).pieces[piece2Idx].refreshBitmap();
    }
    // bitmaps must match the pieces' images by index, because createLayouts builds pieces from
    // bitmaps[i].
    Bitmap temp = bitmaps[piece1Idx];
    bitmaps[piece1Idx] = bitmaps[piece2Idx];
    bitmaps[piece2Idx] = temp;

    // minDistances holds one entry per layout, so each layout's entry is taken from its own pieces.
    for (int i = 0; i < layouts.size(); i++) {
      minDistances.set(i, getMinDistance(layouts.get(i).pieces));
    }

    // The selection is cleared after a swap so the swapped cells are not left highlighted.
    shapeIndex = -1;
    postInvalidate();
    if (listener != null) {
      listener.onSwapDone(piece1Idx, piece2Idx);
    }
  }

  /**
   * Any exception from replacing the photos is printed and swallowed, so the view keeps drawing
   * whatever state it reached.
   */
  public void updateFilterShape(Bitmap[] bmpList) {
    try {
      replaceBitmaps(bmpList);
      postInvalidate();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reshapes every layout to the aspect ratio from baseWidth and baseHeight, with size as the side
   * length. The template is built at (ratio.x * size, ratio.y * size), and each piece takes its
   * new path through changeRatio. minDistances, padding and the scale matrix are then rebuilt for
   * every layout.
   */
  public void updateShapeListRatio(int size) {
    int length1 = layouts.get(0).pieces.length;
    PointF ratio = getRatio();
    updateOffset();
    CollageIconRepository store =
        CollageIconRepository.createCollage(
            length1, (int) (ratio.x * size), (int) (ratio.y * size), scrapBookMode);
    // minDistances is emptied and refilled in layout order, so entry k is ready before
    // applyPathPadding(k) reads it.
    minDistances.clear();
    for (int k = 0; k < layouts.size(); k++) {
      // The single-piece branch passes the same arguments the loop would pass for i = 0.
      if (length1 == 1) {
        layouts
            .get(k)
            .pieces[0]
            .changeRatio(
                store.groups.get(k).paths.get(0),
                null,
                offsetX,
                offsetY,
                scrapBookMode,
                0,
                (int) (ratio.x * size),
                (int) (ratio.y * size));
      } else {
        for (int i = 0; i < length1; i++) {
          layouts
              .get(k)
              .pieces[i]
              .changeRatio(
                  store.groups.get(k).paths.get(i),
                  null,
                  offsetX,
                  offsetY,
                  scrapBookMode,
                  i,
                  (int) (ratio.x * size),
                  (int) (ratio.y * size));
        }
      }
      float minDistance = getMinDistance(layouts.get(k).pieces);
      minDistances.add(minDistance);
      // Reapplies the stored padding, which depends on the new minDistance of this layout.
      applyPathPadding(k, this.pathPadding);
      if (!this.scrapBookMode) {
        for (int i = 0; i < layouts.get(k).pieces.length; i++) {
          layouts.get(k).pieces[i].setScaleMatrix(1);
        }
      }
    }
    // Reapplies the corner effect to the current layout's paints after reshaping.
    setCornerRadius(this.cornerRadius);
    if (fullBgBitmap != null) {
      updateBitmapRect(fullBgBitmap.getWidth(), fullBgBitmap.getHeight());
    }
    postInvalidate();

    drawingAreaRect.set(offsetX, offsetY, (offsetX + (this.scaleX * getWidth())), (offsetY + (this.scaleY * getWidth())));
  }

  /** Computes the source rect of the full background bitmap for the current ratio. */
  public void updateBitmapRect(float width, float height) {
    float temp_width, temp_height;
    // Crops the largest centred region whose height-to-width ratio is baseWidth:baseHeight. For
    // example, with base 1:1 and an 800x600 bitmap, 800 is not under 600, so the crop is 600x600
    // at x = 100, giving (100, 0, 700, 600).
    if ((baseWidth * width) / baseHeight < height) {
      temp_width = (int) width;
      temp_height = (baseWidth * width) / baseHeight;
    } else {
      temp_width = (int) baseHeight * height / baseWidth;
      temp_height = (int) height;
    }
    // The offsets centre the crop within the bitmap.
    int x = (int) ((width - temp_width) / 2);
    int y = (int) ((height - temp_height) / 2);
    bitmapSrcRect.set(x, y, (int) (x + temp_width), (int) (y + temp_height));
  }

  // scale the paths of one layout by the padding
  public final void applyPathPadding(int piece, float padding) {

    // The padding is stored in the shared pathPadding field, so later rebuilds reuse the last
    // value given for any layout.
    pathPadding = padding;
    // The parameter named piece is a layout index. Each path shrinks by minDistance / 250 *
    // padding; for example, minDistance 500 and padding 25 give 50.
    for (int i = 0; i < layouts.get(piece).pieces.length; i++) {
      layouts
          .get(piece)
          .pieces[i]
          .scalePath(
              minDistances.get(piece) / 250f * padding, (float) viewSize, (float) viewSize);
      if (!this.scrapBookMode) {
        layouts.get(piece).pieces[i].checkScaleBounds();
        layouts.get(piece).pieces[i].checkBoundries();
      }
    }
    postInvalidate();
  }

  /**
   * Replaces every layout with fresh pieces built from bitmaps for a square viewSize template.
   * bitmaps must hold at least length entries.
   */
  public final void createLayouts(int length) {

    layouts.clear();
    minDistances.clear();
    CollageIconRepository store =
        CollageIconRepository.createCollage(length, viewSize, viewSize, scrapBookMode);

    // Every group's piece array is sized by the first group's path count, but only the first
    // length slots are filled.
    int pathsCount = store.groups.get(0).paths.size();
    for (int k = 0; k < store.groups.size(); k++) {
      ShapePiece[] pieces = new ShapePiece[pathsCount];
      ShapeGroup group = store.groups.get(k);
      for (int i = 0; i < length; i++) {
        int maskResId = 0;
        boolean isMasked = false;

        // get the masking resource
        List<MaskShape> maskList = store.groups.get(k).shapes;
        // If several mask entries share this index, the last one wins.
        if (maskList != null && !maskList.isEmpty()) {
          for (MaskShape mask : maskList) {
            if (i == mask.index) {
              isMasked = true;
              maskResId = mask.resId;
            }
          }
        }

        PointF[] shapePoints = group.paths.get(i);

        if (isMasked) {
          Bitmap maskBitmap = null;
          // Mask bitmaps are loaded once and shared between pieces and layouts through
          // maskBitmapCache.
          int maskCacheIndex = findMaskIndex(maskResId);
          if (maskCacheIndex > -1) {
            if (maskBitmapCache == null) {
              maskBitmapCache = new Bitmap[maskResIds.length];
            }
            if (maskBitmapCache[maskCacheIndex] == null) {
              maskBitmapCache[maskCacheIndex] = AppUtils.getAlphaBitmapFromRes(maskResId);
            }
            maskBitmap = maskBitmapCache[maskCacheIndex];
          }

          pieces[i] =
              new ShapePiece(
                  shapePoints,
                  bitmaps[i],
                  null,
                  offsetX,
                  offsetY,
                  maskBitmap,
                  scrapBookMode,
                  i,
                  scrapRemoveBitmap,
                  scrapScaleBitmap,
                  viewSize);
        } else {
          pieces[i] =
              new ShapePiece(
                  shapePoints,
                  bitmaps[i],
                  null,
                  offsetX,
                  offsetY,
                  scrapBookMode,
                  i,
                  scrapRemoveBitmap,
                  scrapScaleBitmap,
                  viewSize);
        }
        // Scrapbook pieces share the one shadow drawable loaded in the constructor.
        if (scrapBookMode) {
          pieces[i].shadowDrawable = shadowDrawable;
          Rect destination = new Rect();
          pieces[i].contentRect.round(destination);
        }
      }
      minDistances.add(getMinDistance(pieces));
      ShapeLayer layout = new ShapeLayer(pieces);
      int clear = group.clearIndex;
      // A clearIndex from the group is used only when it names an existing piece slot.
      if (clear >= 0 && clear < pathsCount) layout.clearIndex = clear;
      layouts.add(layout);
    }
    if (!scrapBookMode) {
      if (length > 0) {
        for (int k = 0; k < layouts.size(); k++) {
          float padding = this.pathPadding;
          // A padding of 0 is replaced by 3, and applyPathPadding stores that value in
          // pathPadding, so later rebuilds keep 3.
          if (padding == 0f) padding = 3f;
          applyPathPadding(k, padding);
          for (int i = 0; i < layouts.get(k).pieces.length; i++) {
            layouts.get(k).pieces[i].setScaleMatrix(1);
          }
        }
        // Reapplies the remembered shrink so sizeMatrix matches the new offsets.
        setCollageSize(defaultCollageSize);
      } else if (bitmaps.length == 1) {
        setCollageSize(defaultCollageSize);
      }
    }
  }

  /**
   * Linear search over maskResIds; returns -1 for an id outside the list.
   */
  public final int findMaskIndex(int maskResId) {
    for (int i = 0; i < maskResIds.length; i++) {
      if (maskResId == maskResIds[i]) return i;
    }
    return -1;
  }

  public final float getMinDistance(ShapePiece[] pieces) {
    // pieces[0] seeds the minimum, so the array must be non-empty and its first entry non-null.
    float minDistance = pieces[0].smallestDistance();
    for (int i = 0; i < pieces.length; i++) {
      float distance = pieces[i].smallestDistance();
      if (distance < minDistance) {
        minDistance = distance;
      }
    }
    return minDistance;
  }

  /**
   * For a matrix rotated by θ with uniform scale, MSKEW_X is -s·sinθ and MSCALE_X is s·cosθ, so
   * this gives -θ. For example, postRotate(30) gives -30. Rounding to whole degrees lets the snap
   * checks compare against 0 and ±90 exactly.
   */
  public final float getRotationDegrees(Matrix matrix) {
    float[] values = new float[9];
    matrix.getValues(values);
    return Math.round(Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X])));
  }

  // renders the collage, frame and stickers into a new bitmap
  public final Bitmap createOutputBitmap(int size) {
    // The output keeps the drawing area's proportions. For example, size 1000 with ratio (0.9375,
    // 1.25) gives 937x1250 before scaling.
    int width = (int) (scaleX * size);
    int height = (int) (size * scaleY);
    float maxSide = Math.max(width, height);
    // limit the longest side by the free memory, at most 2048
    int memorySide = (int) Math.sqrt(AppUtils.getLeftSizeOfMemory() / 30.0f);
    // The longest side is capped at 2048, or lower when the memory figure is smaller. In the
    // example, 2048 / 1250 = 1.6384, which gives 1535x2048.
    float outputScale = (memorySide > 0 ? (int) Math.min(memorySide, 2048f) : 2048) / maxSide;
    int scaledWidth = (int) (width * outputScale);
    int scaledHeight = (int) (height * outputScale);
    if (scaledWidth > 0) {
      width = scaledWidth;
    }
    if (scaledHeight > 0) {
      height = scaledHeight;
    }
    // The bitmap is created in memory and is not recycled here; the caller receives it.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    float outWidth = width;
    float outHeight = height;
    RectF outRect = new RectF(0, 0, outWidth, outHeight);
    // All collage content is drawn inside one layer covering the whole output and composited at
    // restoreToCount(c).
    int c = canvas.saveLayer(outRect, null, Canvas.ALL_SAVE_FLAG);
    ShapeLayer layout = this.layouts.get(collageIndex);
    // Same background logic as onDraw, but the gradient is sized to the output bitmap.
    if (backgroundMode == BK_MODE_TILE) {
      if (gradientData != null) {
        gradientData.setRectInfo(0, 0, width, height);
        patternPaint.setShader(gradientData.getGradientShader());
      }
      canvas.drawRect(0, 0, outWidth, outHeight, patternPaint);
    }
    if (fullBgBitmap != null && !fullBgBitmap.isRecycled() && backgroundMode == BK_MODE_FULL) {
      RectF bgRect = new RectF(0, 0, outWidth, outHeight);
      canvas.drawBitmap(fullBgBitmap, bitmapSrcRect, bgRect, bitmapDrawPaint);
    }
    // Maps view coordinates to output pixels. It first subtracts the offsets, then scales by
    // outputScale, then shrinks by collageScale around the output centre, matching sizeMatrix on
    // screen.
    Matrix matrix = new Matrix();
    matrix.reset();
    matrix.preScale(outputScale, outputScale);
    matrix.postScale(collageScale, collageScale, outWidth / 2, outHeight / 2);
    matrix.preTranslate(-offsetX, -offsetY);
    canvas.setMatrix(matrix);
    int c1 = 0;
    // Grid mode opens a second layer so that the marked piece can end it early.
    if (!scrapBookMode) {
      c1 = canvas.saveLayer(0, 0, outWidth / collageScale, outHeight / collageScale, null, Canvas.ALL_SAVE_FLAG);
    }
    // Scrapbook pieces are drawn without selection or snap marks; grid pieces use the same
    // layering as onDraw.
    for (int i = 0; i < layout.pieces.length; i++) {
      boolean isMarked = (i == layout.clearIndex);
      if (scrapBookMode) {
        layout.pieces[i].drawShapeForScrapBook(canvas, false, false);
      } else {
        ShapePiece piece = layout.pieces[i];
        // The marked piece draws its select shape and then restores to c1, which composites and
        // closes the grid layer. Pieces after it are drawn outside that layer.
        if (isMarked) {
          try {
            if (piece.shapeType != 3)
              canvas.drawPath(piece.selectPath, piece.selectPaint);
            else if (piece.maskBitmap != null && !piece.maskBitmap.isRecycled()) {
              canvas.drawBitmap(piece.maskBitmap, piece.maskMatrix, piece.selectPaint);
            }
            canvas.restoreToCount(c1);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // Each piece gets its own layer bounded by its image's mapped rectangle. The outline or
        // mask is drawn first and then the image over it with imagePaint.
        RectF pieceBounds = new RectF(0, 0, piece.width, piece.height);
        piece.matrix.mapRect(pieceBounds);
        int c2 = canvas.saveLayer(pieceBounds, null, Canvas.ALL_SAVE_FLAG);
        if (piece.shapeType != 3)
          canvas.drawPath(piece.outlinePath, piece.outlinePaint);
        else if (piece.maskBitmap != null && !piece.maskBitmap.isRecycled()) {
          canvas.drawBitmap(piece.maskBitmap, piece.maskX, piece.maskY, null);
        }
        canvas.drawBitmap(piece.image, piece.matrix, piece.imagePaint);
        canvas.restoreToCount(c2);
      }
    }
    canvas.restoreToCount(c);
    // A bitmap frame is stretched over the whole output; otherwise the frame bean's items are
    // placed by their ratios.
    if (frameBitmap != null && !frameBitmap.isRecycled()) {
      RectF frameRect = new RectF();
      frameRect.set(0, 0, outWidth, outHeight);
      canvas.drawBitmap(frameBitmap, null, frameRect, bitmapPaint);
    } else if (frameBean != null && frameBean.getDrawItemInfos() != null) {
      RectF frameRect = new RectF();
      frameRect.set(0, 0, outWidth, outHeight);
      float destWidth = frameRect.width();
      float destHeight = frameRect.height();
      float destLeft = frameRect.left;
      float destTop = frameRect.top;
      // Unlike onDraw, each item is loaded from assets every time rather than read from its cached
      // bitmap.
      for (FrameDrawItemBean.FrameDrawItemInfo info : frameBean.getDrawItemInfos()) {
        if (TextUtils.isEmpty(info.getImagePath())) continue;
        // The frame type is checked inside the loop, so with any other type no item is drawn.
        if (frameBean.getFrameType() != 4) continue;
        Bitmap srcBitmap = AppUtils.getBitmapFromAsset(info.getImagePath());
        RectF destRectF = new RectF();
        destRectF.left = destLeft + (destWidth * info.getMarginLeft());
        destRectF.top = destTop + (destHeight * info.getMarginTop());
        if (info.getWidthRatio() > 0) {
          destRectF.right = destRectF.left + (destWidth * info.getWidthRatio());
        }
        if (info.getHeightRatio() > 0) {
          destRectF.bottom = destRectF.top + (destHeight * info.getHeightRatio());
        }
        canvas.drawBitmap(srcBitmap, null, destRectF, bitmapPaint);
      }
    }
    // Stickers and text are drawn in a separate full-output layer above the frame.
    if (stickerLayers != null && stickerLayers.size() > 0) {
      Matrix textMatrix = new Matrix();
      int c3 = canvas.saveLayer(outRect, null, Canvas.ALL_SAVE_FLAG);
      for (StickerLayerBean layer : stickerLayers) {
        // Type 1 layers are drawn from their StickerView bitmap and matrix; type 2 layers are
        // drawn from TextStyle data.
        if (layer.getStickerType() == 1) {
          StickerView stickerView = layer.getStickerView();
          if (stickerView == null) continue;
          matrix.reset();
          matrix.preScale(outputScale, outputScale);
          // Maps sticker view coordinates to output pixels as scale × (point − offset), without
          // the collageScale shrink applied to the pieces.
          matrix.postTranslate(-(offsetX * outputScale), -(offsetY * outputScale));
          canvas.setMatrix(matrix);
          canvas.drawBitmap(
              stickerView.getmBitmap(), stickerView.getBitmapMatrix(), stickerView.getDrawPaint());
        } else if (layer.getStickerType() == 2) {
          TextStyle textData = layer.getTextData();
          if (textData == null) continue;
          textMatrix.reset();
          textMatrix.set(textData.matrix);
          // The text matrix is applied first, then the same offset shift and output scale as for
          // stickers.
          textMatrix.postTranslate(-offsetX, -offsetY);
          textMatrix.postScale(outputScale, outputScale);
          canvas.setMatrix(textMatrix);
          // Background box around the text. For example, textX 100, textY 200, paddingX 20,
          // paddingY 15 and 80x30 text bounds give left 90, top 165, right 192, bottom 205.
          float left = textData.textX - textData.paddingX + 10f;
          float top = textData.textY - textData.getTextBoundText().height() - textData.paddingY + 10f;
          float textRight = textData.textX + textData.getTextBoundText().width();
          float right = textData.paddingX * 1.1f + textRight - 10f;
          float bottom = textData.textY + textData.paddingY - 10f;
          // text background
          Paint fillPaint;
          if (textData.bgColor != 0) {
            fillPaint = new Paint();
            fillPaint.setColor(textData.bgColor);
            fillPaint.setAntiAlias(true);
          } else {
            fillPaint = null;
          }
          // A gradient background replaces the solid fill paint built just above.
          if (textData.bgGradient != null && textData.bgGradient.getGradientType() != 0) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            textData.bgGradient.setRectDrawInfo(left, top, (int) (right - left), (int) (bottom - top));
            fillPaint.setShader(textData.bgGradient.getDrawGradientShader());
          }
          // bgCorner 0 draws a square box; any other value is used as both corner radii.
          if (fillPaint != null) {
            if (textData.bgCorner == 0f) {
              canvas.drawRect(left, top, right, bottom, fillPaint);
            } else {
              canvas.drawRoundRect(
                  new RectF(left, top, right, bottom),
                  textData.bgCorner,
                  textData.bgCorner,
                  fillPaint);
            }
          }
          // text border
          int borderColor = textData.borderColor;
          // A solid border is drawn first; if a gradient border also exists, it is drawn over it
          // with the same paint.
          Paint borderPaint = new Paint();
          borderPaint.setAntiAlias(true);
          borderPaint.setStyle(Paint.Style.STROKE);
          if (borderColor != 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(textData.borderWidth);
            if (textData.bgCorner == 0f) {
              canvas.drawRect(left, top, right, bottom, borderPaint);
            } else {
              canvas.drawRoundRect(
                  new RectF(left, top, right, bottom),
                  textData.bgCorner,
                  textData.bgCorner,
                  borderPaint);
            }
          }
          if (textData.borderGradient != null && textData.borderGradient.getGradientType() != 0) {
            textData.borderGradient.setRectDrawInfo(left, top, (int) (right - left), (int) (bottom - top));
            borderPaint.setShader(textData.borderGradient.getDrawGradientShader());
            borderPaint.setStrokeWidth(textData.borderWidth);
            if (textData.bgCorner == 0f) {
              canvas.drawRect(left, top, right, bottom, borderPaint);
            } else {
              canvas.drawRoundRect(
                  new RectF(left, top, right, bottom),
                  textData.bgCorner,
                  textData.bgCorner,
                  borderPaint);
            }
          }
          // text outline
          if (textData.strokeColor != 0) {
            Paint strokePaint = new Paint();
            strokePaint.setTextSize(textData.paint.getTextSize());
            strokePaint.setTypeface(textData.paint.getTypeface());
            strokePaint.setFlags(textData.paint.getFlags());
            strokePaint.setAlpha(textData.paint.getAlpha());
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setColor(textData.strokeColor);
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            // Only the first of skew, underline and strike-through found on paint is copied to
            // the outline paint.
            if (textData.paint.getTextSkewX() != 0f) {
              strokePaint.setTextSkewX(textData.paint.getTextSkewX());
            } else if (textData.paint.isUnderlineText()) {
              strokePaint.setUnderlineText(true);
            } else if (textData.paint.isStrikeThruText()) {
              strokePaint.setStrikeThruText(true);
            }
            // textAlpha overrides the alpha copied above. The outline is drawn under the text
            // with FILL_AND_STROKE, and fake-bold text gets 1 dp more stroke width.
            strokePaint.setAlpha(textData.textAlpha);
            // The outline is drawn before the normal text pass, so the text fill covers its inner
            // part.
            if (textData.paint.isFakeBoldText()) {
              strokePaint.setStrokeWidth(
                  textData.paint.getStrokeWidth() + textData.strokeWidth + AppUtils.dpToPx(1));
            } else {
              strokePaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeWidth);
            }
            canvas.drawText(textData.text, textData.textX, textData.textY, strokePaint);
          }
          // The text itself is drawn with the style's own paint, on top of any outline.
          canvas.drawText(textData.text, textData.textX, textData.textY, textData.paint);
        }
      }
      // Closes the sticker layer opened before the loop.
      canvas.restoreToCount(c3);
    }
    return bitmap;
  }

  /**
   * Picks a piece for a touch at (x, y). resetSelection is true for taps, so a tap on the
   * already-selected piece clears the selection. Scrapbook mode hit-tests in each piece's own
   * coordinates and raises the hit piece to the top; grid mode uses selectShapeAt.
   */
  public final void handleFreestyleTouch(float x, float y, boolean resetSelection) {
    if (!allowSelect) return;
    if (scrapBookMode) {
      int len = layouts.get(collageIndex).pieces.length;
      boolean selected = false;
      // The touch is mapped into each piece's local space through its inverted matrix, and the
      // loop stops at the first piece in array order whose width × height box contains the point.
      for (int i = 0; i < len; i++) {
        layouts.get(collageIndex).pieces[i].touchPoint[0] = x;
        layouts.get(collageIndex).pieces[i].touchPoint[1] = y;
        layouts.get(collageIndex).pieces[i].inverseMatrix.reset();
        layouts.get(collageIndex).pieces[i].matrix.invert(layouts.get(collageIndex).pieces[i].inverseMatrix);
        layouts
            .get(collageIndex).pieces[i].inverseMatrix.mapPoints(layouts.get(collageIndex).pieces[i].touchPoint, layouts.get(collageIndex).pieces[i].touchPoint);
        float transformedX = layouts.get(collageIndex).pieces[i].touchPoint[0];
        float transformedY = layouts.get(collageIndex).pieces[i].touchPoint[1];
        selected =
            !(transformedX < 0
                || transformedX > layouts.get(collageIndex).pieces[i].width
                || transformedY < 0
                || transformedY > layouts.get(collageIndex).pieces[i].height);
        if (selected) {
          shapeIndex = i;
          break;
        }
      }

      // Tapping the piece that was pressed, or tapping empty space, clears the selection and
      // notifies the listener.
      if ((pressedIndex == shapeIndex && resetSelection) || !selected) {
        clearSelection();
        if (listener != null) listener.onUnSelectShape();
        freestyleCellSelected = false;
        return;
      }

      // Raising rotates the pieces and bitmaps left from the hit index. For example, with 4 pieces
      // [A,B,C,D] and a hit on index 1, the order becomes [A,C,D,B], so B is drawn last.
      if (shapeIndex >= 0 && shapeIndex < len) {
        // move the selected piece to the top
        ShapePiece selectedShape = layouts.get(collageIndex).pieces[shapeIndex];
        Bitmap selectedBitmap = bitmaps[shapeIndex];
        for (int i = 0; i < len; i++) {
          if (i >= shapeIndex) {
            if (i < len - 1) {
              layouts.get(collageIndex).pieces[i] = layouts.get(collageIndex).pieces[i + 1];
              bitmaps[i] = bitmaps[i + 1];
            } else {
              layouts.get(collageIndex).pieces[i] = selectedShape;
              bitmaps[i] = selectedBitmap;
            }
          }
        }
        // keep the pressed index on the same piece
        int oldIndexSelect = shapeIndex;
        // With the same example, pressedIndex 1 becomes 3, pressedIndex 2 becomes 1, and
        // pressedIndex 0 is unchanged.
        if (pressedIndex == shapeIndex) {
          pressedIndex = len - 1;
        } else if (pressedIndex > shapeIndex) {
          pressedIndex--;
        }
        // The listener receives the index the piece had before it was raised.
        if (listener != null) listener.onFreestyleSelect(oldIndexSelect);

        shapeIndex = len - 1;

        if (shapeIndex >= 0) {
          freestyleCellSelected = true;

          if (listener != null) listener.onSelectShape(getShapeImageCount());
        }
      }

      // MSCALE_X of the selected piece is kept in scaleFactor as its current scale value.
      if (shapeIndex >= 0) {
        ShapePiece piece = layouts.get(collageIndex).pieces[shapeIndex];
        piece.matrix.getValues(matrixValues);
        scaleFactor = matrixValues[0];
      }
      postInvalidate();
    } else {
      selectShapeAt(x, y, resetSelection);
    }
  }

  /**
   * Grid selection: the loop does not stop at a hit, so the highest index whose hit region
   * contains the point wins. A miss leaves shapeIndex unchanged.
   */
  public final void selectShapeAt(float x, float y, boolean resetSelection) {
    int prevIndex = shapeIndex;
    for (int i = 0; i < layouts.get(collageIndex).pieces.length; i++) {
      if (layouts.get(collageIndex).pieces[i].hitRegion.contains((int) x, (int) y)) {
        shapeIndex = i;
      }
    }
    // In swap mode, a second cell different from the first exchanges the two photos instead of
    // changing the selection.
    if (swapMode && prevIndex != shapeIndex && prevIndex > -1 && shapeIndex > -1) {
      swapBitmaps(shapeIndex, prevIndex);
      swapMode = false;
      return;
    }

    // Only taps pass true, so a drag start never deselects.
    if ((pressedIndex == shapeIndex && resetSelection)) {
      clearSelection();
      if (listener != null) listener.onUnSelectShape();
      freestyleCellSelected = false;
      return;
    }

    // The listener hears about a selection only when the first layout has pieces.
    if (shapeIndex > -1 && layouts.get(0).pieces.length > 0) {
      if (listener != null) listener.onSelectShape(getShapeImageCount());
    }

    if (shapeIndex >= 0) {
      ShapePiece piece = layouts.get(collageIndex).pieces[shapeIndex];
      piece.matrix.getValues(matrixValues);
      scaleFactor = matrixValues[0];
      postInvalidate();
    }
  }

  /**
   * Sets collageScale = 1 - sizeNeg / 200 and pivots the shrink on the drawing area centre. For
   * example, sizeNeg 20 gives 0.9; with offsetX 31, scaleX 0.9375 and viewSize 1000, the pivot x
   * is (62 + 937.5) / 2 = 499.75.
   */
  public void setCollageSize(int sizeNeg) {
    defaultCollageSize = sizeNeg;
    sizeMatrix.reset();
    collageScale = 1 - (float) sizeNeg / 200;
    sizeMatrix.postScale(collageScale, collageScale, (offsetX + offsetX + scaleX * viewSize) / 2, (offsetY + offsetY + scaleY * viewSize) / 2);
    invalidate();
  }

  /**
   * Wraps out-of-range indices. With 5 layouts, 5 or any higher value becomes 0 and -1 becomes 4;
   * then the corner effect and padding are applied to the new current layout.
   */
  public void setCollageIndex(int index) {
    collageIndex = index;
    if (collageIndex >= layouts.size()) collageIndex = 0;
    if (collageIndex < 0) collageIndex = layouts.size() - 1;
    CornerPathEffect cornerEffect = new CornerPathEffect(cornerRadius);
    for (int i = 0; i < layouts.get(collageIndex).pieces.length; i++) {
      layouts.get(collageIndex).pieces[i].outlinePaint.setPathEffect(cornerEffect);
      layouts.get(collageIndex).pieces[i].selectPaint.setPathEffect(cornerEffect);
      float padding = minDistances.get(collageIndex) / 250f * pathPadding;
      layouts
          .get(collageIndex)
          .pieces[i]
          .scalePath(padding, (float) viewSize, (float) viewSize);
      if (!scrapBookMode) {
        layouts.get(collageIndex).pieces[i].checkScaleBounds();
        layouts.get(collageIndex).pieces[i].checkBoundries();
      }
    }
    postInvalidate();
  }

  public void setCollageViewListener(CollageListener collageListener) {
    listener = collageListener;
  }

  public void setAllowSelect(boolean allowSelect) {
    this.allowSelect = allowSelect;
  }

  /**
   * Centres the drawing area in the container. For example, viewSize 1000, viewHeight 1200 and
   * ratio (0.9375, 1.25) give offsetX 31 and offsetY -25, which is clamped to 0.
   */
  public final void updateOffset() {

    PointF ratio = getRatio();
    // offset of the drawing area inside the container
    offsetX = (int) ((viewSize - ratio.x * viewSize) / 2);
    offsetY = (int) ((viewHeight - ratio.y * viewSize) / 2);
    offsetX = (offsetX >= 0) ? offsetX : 0;

    offsetY = (offsetY >= 0) ? offsetY : 0;
  }

  /**
   * Draws the background, then the current layout's pieces under sizeMatrix, then the selection
   * box, then the scrapbook masking strips and the frame. Frame items and the frame bitmap are
   * drawn after restoring to sc, so they are not shrunk by collageScale.
   */
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int size = viewSize;
    int viewSizeH = viewHeight;

    // This outer save is the one that the scrapbook branch's canvas.restore() later pops together
    // with sc.
    canvas.save();

    // 绘制容器背景区
    drawingAreaRect.set(offsetX, offsetY, offsetX + size * scaleX, offsetY + size * scaleY);

    if (backgroundMode == BK_MODE_TILE) {
      if (gradientData != null) {
        int intrinsicW = (int) drawingAreaRect.width();
        int intrinsicH = (int) drawingAreaRect.height();
        gradientData.setRectInfo(0, 0, intrinsicW, intrinsicH);
        patternPaint.setShader(gradientData.getGradientShader());
      }
      canvas.drawRect(drawingAreaRect, patternPaint);
    }

    // 整张背景
    if (fullBgBitmap != null && !fullBgBitmap.isRecycled() && backgroundMode == BK_MODE_FULL) {
      bitmapDstRect.set(drawingAreaRect);
      try {
        canvas.drawBitmap(fullBgBitmap, bitmapSrcRect, bitmapDstRect, bitmapDrawPaint);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // sc marks the state before sizeMatrix; the frame code restores to it so frames use plain view
    // coordinates.
    int sc = canvas.save();
    if (!scrapBookMode) {
      // setMatrix replaces the canvas matrix, so grid pieces are drawn only with sizeMatrix; their
      // own positions already include the offsets.
      canvas.setMatrix(sizeMatrix);
    }
    int c = 0;
    // The grid layer's height uses viewHeight here, whereas createOutputBitmap uses the output
    // height.
    if (!scrapBookMode) {
      c =
          canvas.saveLayer(
              0,
              0,
              size / collageScale,
              viewSizeH / collageScale,
              null,
              Canvas.ALL_SAVE_FLAG);
    }
    for (int i = 0; i < layouts.get(collageIndex).pieces.length; i++) {
      boolean isMarked = (i == layouts.get(collageIndex).clearIndex);
      if (scrapBookMode) {
        layouts.get(collageIndex).pieces[i].drawShapeForScrapBook(canvas, i == shapeIndex, snapped);
      } else {
        ShapePiece piece = layouts.get(collageIndex).pieces[i];
        if (isMarked) {
          // shape type 3 is drawn with a mask bitmap
          if (piece.shapeType != 3)
            canvas.drawPath(piece.selectPath, piece.selectPaint);
          else if (piece.maskBitmap != null && !piece.maskBitmap.isRecycled()) {
            canvas.drawBitmap(piece.maskBitmap, piece.maskMatrix, piece.selectPaint);
          }
          // Closing the grid layer at the marked piece means the select shape is composited with
          // only the pieces drawn before it.
          canvas.restoreToCount(c);
        }
        // mappedBounds is reused per piece to bound the per-piece layer without allocating a new
        // RectF every frame.
        piece.mappedBounds.set(0, 0, piece.width, piece.height);
        piece.matrix.mapRect(piece.mappedBounds);
        int c2 = canvas.saveLayer(piece.mappedBounds, null, Canvas.ALL_SAVE_FLAG);
        if (piece.shapeType != 3)
          canvas.drawPath(piece.outlinePath, piece.outlinePaint);
        else if (piece.maskBitmap != null && !piece.maskBitmap.isRecycled()) {
          canvas.drawBitmap(piece.maskBitmap, piece.maskX, piece.maskY, null);
        }
        canvas.drawBitmap(piece.image, piece.matrix, piece.imagePaint);
        canvas.restoreToCount(c2);
      }
    }
    // The selection box is shown only in grid mode when there is more than one piece; scrapbook
    // pieces draw their own selection.
    if (!scrapBookMode && this.shapeIndex >= 0 && layouts.get(0).pieces.length > 1) {
      canvas.drawRect(layouts.get(collageIndex).pieces[shapeIndex].bounds, selectPaint);
    }
    // Scrapbook pieces are drawn without clipping, so the four strips painted with bgPaint hide
    // any part lying outside the drawing area.
    if (scrapBookMode) {
      canvas.restore();
      outsideTop.set(0, 0, canvas.getWidth(), drawingAreaRect.top);
      outsideLeft.set(0, drawingAreaRect.top, drawingAreaRect.left, drawingAreaRect.bottom);
      outsideRight.set(
              drawingAreaRect.right,
              drawingAreaRect.top,
              canvas.getWidth(),
              drawingAreaRect.bottom);
      outsideBottom.set(
             0, drawingAreaRect.bottom, canvas.getWidth(), canvas.getHeight());
      canvas.drawRect(outsideTop, bgPaint);
      canvas.drawRect(outsideLeft, bgPaint);
      canvas.drawRect(outsideRight, bgPaint);
      canvas.drawRect(outsideBottom, bgPaint);
    }
    if (frameBean != null && drawingAreaRect != null) {
      if (frameBean.getDrawItemInfos() != null) {
        // 还原到绘制容器背景区坐标
        canvas.restoreToCount(sc);
        // Item rectangles are fractions of the drawing area. For example, for an area 937 wide at
        // left 31, marginLeft 0.1 and widthRatio 0.5 give left 124.7 and right 593.2.
        float destWidth = drawingAreaRect.width();
        float destHeight = drawingAreaRect.height();
        float destLeft = drawingAreaRect.left;
        float destTop = drawingAreaRect.top;
        Bitmap srcBitmap;
        for (FrameDrawItemBean.FrameDrawItemInfo info : frameBean.getDrawItemInfos()) {
          if (TextUtils.isEmpty(info.getImagePath())) continue;
          if (frameBean.getFrameType() != 4) continue;
          // A cached item bitmap is used when present; otherwise it is loaded from assets on each
          // frame.
          srcBitmap = info.getImageBitmap();
          if (srcBitmap == null) {
            srcBitmap = AppUtils.getBitmapFromAsset(info.getImagePath());
          }
          RectF destRectF = new RectF();
          destRectF.left = destLeft + (destWidth * info.getMarginLeft());
          destRectF.top = destTop + (destHeight * info.getMarginTop());
          if (info.getWidthRatio() > 0) {
            destRectF.right = destRectF.left + (destWidth * info.getWidthRatio());
          }
          if (info.getHeightRatio() > 0) {
            destRectF.bottom = destRectF.top + (destHeight * info.getHeightRatio());
          }
          canvas.drawBitmap(srcBitmap, null, destRectF, bitmapPaint);
        }
      }
    }
    // The frame bitmap is stretched over the whole drawing area, on top of everything else.
    if (frameBitmap != null && !frameBitmap.isRecycled()) {
      // 还原到绘制容器背景区坐标
      canvas.restoreToCount(sc);
      try {
        canvas.drawBitmap(frameBitmap, null, drawingAreaRect, bitmapPaint);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Recycles the current photos, copies the new ones, and rebuilds all layouts at the current
   * ratio. The old matrices of the current layout are then carried over, so each photo keeps its
   * pan and zoom. It does not invalidate; updateFilterShape does.
   */
  public final void replaceBitmaps(Bitmap[] newImages) {

    // Recycling errors are printed and ignored, so the new photos are still installed.
    try {
      if (bitmaps != null && bitmaps.length > 0) {
        for (Bitmap bitmap : bitmaps) bitmap.recycle();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    bitmaps = new Bitmap[newImages.length];
    for (int i = 0; i < newImages.length; i++) {
      bitmaps[i] = newImages[i].copy(Bitmap.Config.ARGB_8888, true);
    }

    // to preserve offset changes from layouts
    ShapePiece[] oldPieces = layouts.get(collageIndex).pieces;
    // oldPieces keeps the previous pieces only for their matrices; their images were recycled
    // above.
    createLayouts(newImages.length);

    int length = layouts.get(collageIndex).pieces.length;
    PointF ratio = getRatio();
    updateOffset();

    CollageIconRepository store =
        CollageIconRepository.createCollage(
            length, (int) (ratio.x * viewSize), (int) (ratio.y * viewSize), scrapBookMode);

    minDistances.clear();
    // Same per-layout reshape as updateShapeListRatio, for the new photo count.
    for (int k = 0; k < layouts.size(); k++) {

      if (length == 1) {
        layouts
            .get(k)
            .pieces[0]
            .changeRatio(
                store.groups.get(k).paths.get(0),
                null,
                offsetX,
                offsetY,
                scrapBookMode,
                0,
                (int) (ratio.x * viewSize),
                (int) (ratio.y * viewSize));
      } else {
        for (int i = 0; i < length; i++) {
          layouts
              .get(k)
              .pieces[i]
              .changeRatio(
                  store.groups.get(k).paths.get(i),
                  null,
                  offsetX,
                  offsetY,
                  scrapBookMode,
                  i,
                  (int) (ratio.x * viewSize),
                  (int) (ratio.y * viewSize));
        }
      }

      float minDistance = getMinDistance(layouts.get(k).pieces);
      minDistances.add(minDistance);
      applyPathPadding(k, this.pathPadding);
      if (!scrapBookMode) {
        for (int i = 0; i < layouts.get(k).pieces.length; i++) {
          layouts.get(k).pieces[i].setScaleMatrix(1);
        }
      }
      // The old matrices are copied onto every layout, not only the current one, and only when the
      // piece counts match.
      if (oldPieces != null && oldPieces.length == layouts.get(k).pieces.length) {
        for (int i = 0; i < layouts.get(k).pieces.length; i++) {
          if (oldPieces[i].matrix != null) layouts.get(k).pieces[i].matrix.set(oldPieces[i].matrix);
        }
      }
    }
    setCornerRadius(cornerRadius);

    if (fullBgBitmap != null) {
      updateBitmapRect(fullBgBitmap.getWidth(), fullBgBitmap.getHeight());
    }
    // sizeMatrix is rebuilt because updateOffset may have moved the drawing area centre.
    sizeMatrix.reset();
    sizeMatrix.postScale(collageScale, collageScale, (offsetX + offsetX + scaleX * viewSize) / 2, (offsetY + offsetY + scaleY * viewSize) / 2);
  }

  /**
   * Removes the first text layer whose layer id matches the view's id; it does not redraw.
   */
  public void removeText(DrawTextView textView) {
    if (stickerLayers != null && stickerLayers.size() > 0) {
      int index = -1;
      int i = 0;
      for (StickerLayerBean layer : stickerLayers) {
        if (layer.getStickerType() == 2) {
          // Layers with a null id never match.
          if (layer.getLayerId() != null && layer.getLayerId().equals(textView.getLayerId())) {
            index = i;
            break;
          }
        }
        i++;
      }
      if (index > -1) {
        stickerLayers.remove(index);
      }
    }
  }

  /**
   * Puts image, uncopied, in the selected cell and rebuilds the layouts, keeping the current
   * layout's matrices as replaceBitmaps does. A shape must be selected, since shapeIndex indexes
   * bitmaps directly.
   */
  public void replaceShapeBitmap(Bitmap image) {
    if (bitmaps == null) return;
    if (bitmaps.length <= shapeIndex) return;

    // The replaced photo is recycled before the new one takes its slot.
    bitmaps[shapeIndex].recycle();
    bitmaps[shapeIndex] = null;
    bitmaps[shapeIndex] = image;

    // to preserve offset changes from layouts
    ShapePiece[] oldPieces = layouts.get(collageIndex).pieces;
    createLayouts(bitmaps.length);

    int length = layouts.get(collageIndex).pieces.length;
    PointF ratio = getRatio();
    updateOffset();

    CollageIconRepository store =
        CollageIconRepository.createCollage(
            length, (int) (ratio.x * viewSize), (int) (ratio.y * viewSize), scrapBookMode);

    minDistances.clear();
    for (int k = 0; k < layouts.size(); k++) {

      if (length == 1) {
        layouts
            .get(k)
            .pieces[0]
            .changeRatio(
                store.groups.get(k).paths.get(0),
                null,
                offsetX,
                offsetY,
                scrapBookMode,
                0,
                (int) (ratio.x * viewSize),
                (int) (ratio.y * viewSize));
      } else {
        for (int i = 0; i < length; i++) {
          layouts
              .get(k)
              .pieces[i]
              .changeRatio(
                  store.groups.get(k).paths.get(i),
                  null,
                  offsetX,
                  offsetY,
                  scrapBookMode,
                  i,
                  (int) (ratio.x * viewSize),
                  (int) (ratio.y * viewSize));
        }
      }

      float minDistance = getMinDistance(layouts.get(k).pieces);
      minDistances.add(minDistance);
      applyPathPadding(k, this.pathPadding);
      if (!scrapBookMode) {
        for (int i = 0; i < layouts.get(k).pieces.length; i++) {
          layouts.get(k).pieces[i].setScaleMatrix(1);
        }
      }
      // As in replaceBitmaps, the previous matrices are copied onto every layout when the piece
      // counts match.
      if (oldPieces != null && oldPieces.length == layouts.get(k).pieces.length) {
        for (int i = 0; i < layouts.get(k).pieces.length; i++) {
          if (oldPieces[i].matrix != null) layouts.get(k).pieces[i].matrix.set(oldPieces[i].matrix);
        }
      }
    }
    setCornerRadius(cornerRadius);

    if (fullBgBitmap != null) {
      updateBitmapRect(fullBgBitmap.getWidth(), fullBgBitmap.getHeight());
    }
    postInvalidate();
  }

  /**
   * Only stores the mode; it does not redraw.
   */
  public void setBackgroundMode(int mode){
    this.backgroundMode = mode;
  }

  /**
   * Recycles both background bitmaps and forces tile mode. A null bitmap resets to plain white;
   * otherwise the bitmap is tiled with REPEAT in both axes.
   */
  private void setFlatBgBitmap(Bitmap backgroundBitmap) {
    if (flatBgBitmap != null) {
      flatBgBitmap.recycle();
      flatBgBitmap = null;
    }
    if (fullBgBitmap != null) {
      fullBgBitmap.recycle();
      fullBgBitmap = null;
    }
    if (patternPaint == null) {
      patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      patternPaint.setColor(Color.WHITE);
    }
    backgroundMode = BK_MODE_TILE; //重置背景
    if (backgroundBitmap == null) {
      patternPaint.setShader(null);
      patternPaint.setColor(Color.WHITE);
      flatBgBitmap = null;
      postInvalidate();
    } else {
      // The copy is kept for setBlurBitmap, while the shader uses the caller's bitmap, which must
      // stay valid while it is tiled.
      this.flatBgBitmap = backgroundBitmap.copy(backgroundBitmap.getConfig(), true);
      //        REPEAT: 沿着x或y轴重复该bitmap,以平铺显示
      BitmapShader mBitmapLandscape =
          new BitmapShader(
              backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
      patternPaint.setShader(mBitmapLandscape);
      gradientData = null;
      postInvalidate();
    }
  }

  /**
   * Runs on an io thread and emits to the main thread, which then redraws. The passed bitmap is
   * stored uncopied in flatBgBitmap, so later background changes recycle it.
   */
  private void setFullBgBitmap(final Bitmap oldBitmap) {
    ObservableOnSubscribe<Boolean> downSubscribe =
          new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
              if (flatBgBitmap != null) {
                flatBgBitmap.recycle();
                flatBgBitmap = null;
              }
              // From here on the view owns oldBitmap and recycles it on the next background
              // change.
              flatBgBitmap = oldBitmap;
              if (patternPaint == null) {
                patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                patternPaint.setColor(Color.WHITE);
              }
              // A null or recycled bitmap leaves a white tile background and emits nothing, so
              // only postInvalidate triggers the redraw.
              if (oldBitmap == null || oldBitmap.isRecycled()) {
                patternPaint.setShader(null);
                patternPaint.setColor(Color.WHITE);
                postInvalidate();
              } else {
                // A copy becomes the full background, and its crop is computed for the current
                // ratio.
                backgroundMode = BK_MODE_FULL;
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                  try {
                    fullBgBitmap = oldBitmap.copy(oldBitmap.getConfig(), true);
                    if (fullBgBitmap != null)
                      updateBitmapRect(fullBgBitmap.getWidth(), fullBgBitmap.getHeight());
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }
                }

                emitter.onNext(true);
              }
            }
          };
    Observable<Boolean> emitterDown = Observable.create(downSubscribe);
    emitterDown
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new Consumer<Boolean>() {
                @Override
                public void accept(Boolean state) throws Exception {
                  postInvalidate();
                }
              });
  }

  /**
   * Blurs the background off the main thread. The source is a copy of flatBgBitmap if present,
   * otherwise the single photo. With more than one photo and no flat background it returns without
   * emitting, so no redraw follows.
   */
  public void setBlurBitmap(final int blurRadius) {
    ObservableOnSubscribe<Boolean> downSubscribe =
        new ObservableOnSubscribe<Boolean>() {
          @Override
          public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
            try{
              Bitmap oldBitmap = null;
              if(flatBgBitmap != null){
                oldBitmap = flatBgBitmap.copy(flatBgBitmap.getConfig(),true);
              }else{
                if(bitmaps != null && bitmaps.length > 1){
                  return;
                }
                oldBitmap = bitmaps[0];
              }
              if(oldBitmap != null && !oldBitmap.isRecycled()){
                Bitmap bitmap = oldBitmap.copy(oldBitmap.getConfig(),true);
                // In tile mode the blurred bitmap becomes the tiling shader; in full mode it
                // replaces fullBgBitmap and the crop is recomputed.
                if(backgroundMode == BK_MODE_TILE){
                  Bitmap srcBitmap = BlurProcessor.process(bitmap, blurRadius);
                  BitmapShader mBitmapLandscape = new BitmapShader(srcBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                  patternPaint.setShader(mBitmapLandscape);
                }else{
                  fullBgBitmap = BlurProcessor.process(bitmap, blurRadius);
                  if (fullBgBitmap != null)
                    updateBitmapRect(fullBgBitmap.getWidth(), fullBgBitmap.getHeight());
                }
              }
            }catch (Exception e){
              e.printStackTrace();
            }
            // Reached after success or a caught exception, so the main thread redraws in both
            // cases.
            emitter.onNext(true);
          }
        };
    Observable<Boolean> emitterDown = Observable.create(downSubscribe);
    emitterDown
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Consumer<Boolean>() {
              @Override
              public void accept(Boolean state) throws Exception {
                postInvalidate();
              }
            });
  }

  /**
   * Every event goes first to the scale and gesture detectors, then to the scrapbook two-finger
   * rotation, and then to the drag handling below.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (scaleDetector != null) scaleDetector.onTouchEvent(event);
    if (gestureDetector != null) gestureDetector.onTouchEvent(event);

    if (scrapBookMode) {
      // track the two-finger rotation
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          // The first finger's id starts the tracking; ACTION_POINTER_DOWN adds the second.
          touchTracker.firstPointerId = event.getPointerId(event.getActionIndex());
          break;
        case MotionEvent.ACTION_UP:
          touchTracker.firstPointerId = -1;
          break;
        case MotionEvent.ACTION_MOVE:
          // Rotation runs only while both tracked pointers are still present in the event.
          if (touchTracker.firstPointerId != -1 && touchTracker.secondPointerId != -1) {
            int firstIndex = event.findPointerIndex(touchTracker.firstPointerId);
            int secondIndex = event.findPointerIndex(touchTracker.secondPointerId);
            int pointerCount = event.getPointerCount();
            if (firstIndex >= 0 && firstIndex < pointerCount && secondIndex >= 0 && secondIndex < pointerCount) {
              float firstX = event.getX(event.findPointerIndex(touchTracker.firstPointerId));
              float firstY = event.getY(event.findPointerIndex(touchTracker.firstPointerId));
              float secondX = event.getX(event.findPointerIndex(touchTracker.secondPointerId));
              float secondY = event.getY(event.findPointerIndex(touchTracker.secondPointerId));
              // The angle is the down-time direction minus the current direction between the two
              // fingers, folded into -180..180. For example, second finger first to the right and
              // now straight below gives -90.
              float angle =
                  (float)
                          Math.toDegrees(
                              (float) Math.atan2(touchTracker.secondDownY - touchTracker.firstDownY, touchTracker.secondDownX - touchTracker.firstDownX)
                                  - (float) Math.atan2(secondY - firstY, secondX - firstX))
                      % 360.0f;
              if (angle < -180f) {
                angle += 360f;
              }
              if (angle > 180f) {
                angle -= 360f;
              }
              touchTracker.angle = angle;
              if (touchTracker.listener != null) {
                if (shapeIndex >= 0) {
                  selectedPiece = layouts.get(collageIndex).pieces[shapeIndex];
                  // degree is the piece's current rounded rotation from getRotationDegrees.
                  float degree = getRotationDegrees(selectedPiece.matrix);
                  // A piece already at a right angle is held there until the gesture angle moves 4
                  // degrees or more from rotationAngle.
                  if ((degree != 0f
                          && degree != 90f
                          && degree != 180f
                          && degree != -180f
                          && degree != -90f)
                      || !(Math.abs(rotationAngle - angle) < 4)) {
                    // When degree - rotationAngle + angle lies within 4 of 0, ±90 or ±180, the
                    // angle is adjusted to make that value exact. For example, degree 88,
                    // rotationAngle 10 and angle 13 give 91, so the angle becomes 12. These checks
                    // are separate ifs, and the -90 check's else clears snapped.
                    if (Math.abs(degree - rotationAngle + angle) < 4) {
                      angle = rotationAngle - degree;
                      snapped = true;
                    }
                    if (Math.abs(90 - (degree - rotationAngle + angle)) < 4) {
                      angle = rotationAngle + 90 - degree;
                      snapped = true;
                    }
                    if (Math.abs(180 - (degree - rotationAngle + angle)) < 4) {
                      angle = rotationAngle + 180 - degree;
                      snapped = true;
                    }
                    if (Math.abs(-180 - (degree - rotationAngle + angle)) < 4) {
                      angle = rotationAngle - 180 - degree;
                      snapped = true;
                    }
                    if (Math.abs(-90 - (degree - rotationAngle + angle)) < 4) {
                      angle = rotationAngle - 90 - degree;
                      snapped = true;
                    } else {
                      snapped = false;
                    }
                    // Rotates by the change since the last move, then records the new angle as the
                    // base for the next move.
                    selectedPiece.rotate(rotationAngle - angle);
                    rotationAngle = angle;
                    invalidate();
                    requestLayout();
                  } else {
                    // The hold near a right angle is reported through snapped for the selected
                    // piece's drawing.
                    snapped = true;
                  }
                }
              }
            }
          }
          break;
        case MotionEvent.ACTION_CANCEL:
          touchTracker.firstPointerId = -1;
          touchTracker.secondPointerId = -1;
          break;
        case MotionEvent.ACTION_POINTER_DOWN:
          {
            // Down positions are recorded only when both pointers can be found in the event;
            // otherwise the second id is dropped and rotation stays off.
            touchTracker.secondPointerId = event.getPointerId(event.getActionIndex());
            int firstIndex = event.findPointerIndex(touchTracker.firstPointerId);
            int secondIndex = event.findPointerIndex(touchTracker.secondPointerId);
            int pointerCount = event.getPointerCount();
            if (firstIndex >= 0 && firstIndex < pointerCount && secondIndex >= 0 && secondIndex < pointerCount) {
              touchTracker.firstDownX = event.getX(firstIndex);
              touchTracker.firstDownY = event.getY(firstIndex);
              touchTracker.secondDownX = event.getX(secondIndex);
              touchTracker.secondDownY = event.getY(secondIndex);
            } else {
              touchTracker.secondPointerId = -1;
            }
          }
          break;
        case MotionEvent.ACTION_POINTER_UP:
          touchTracker.secondPointerId = -1;
          break;
      }
    }

    // The cases match the masked action; action keeps the pointer index for ACTION_POINTER_UP.
    int action = event.getAction();

    // This switch handles selection, handle detection, dragging and pointer hand-over in both
    // modes.
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        {
          // The listener is told before any selection change for this touch.
          if (listener != null) listener.onTouchDownEvent();

          // finger touches the screen
          pressedIndex = shapeIndex;
          float x = event.getX();
          float y = event.getY();
          lastTouchX = x;
          lastTouchY = y;
          snapped = false;
          pointerId = event.getPointerId(0);
          // In scrapbook mode with a selection, the down point decides between handle rotation,
          // the top-left handle, and an ordinary drag.
          if (scrapBookMode && shapeIndex >= 0) {
            lastPoint.set(x, y);
            mappedPoint = layouts.get(collageIndex).pieces[shapeIndex].getCenterPoint();
            if (mappedPoint != null)
              touchAngle = -AppUtils.pointToAngle(x, y, mappedPoint[0], mappedPoint[1]);

            // check if the touch point is near the scale arrow handle
            layouts.get(collageIndex).pieces[shapeIndex].touchPoint[0] = x;
            layouts.get(collageIndex).pieces[shapeIndex].touchPoint[1] = y;
            layouts.get(collageIndex).pieces[shapeIndex].matrix.invert(layouts.get(collageIndex).pieces[shapeIndex].inverseMatrix);
            layouts.get(collageIndex).pieces[shapeIndex].inverseMatrix.mapPoints(layouts.get(collageIndex).pieces[shapeIndex].touchPoint, layouts.get(collageIndex).pieces[shapeIndex].touchPoint);

            float keyX = layouts.get(collageIndex).pieces[shapeIndex].touchPoint[0];
            float keyY = layouts.get(collageIndex).pieces[shapeIndex].touchPoint[1];

            float currentScale = layouts.get(collageIndex).pieces[shapeIndex].getScale();
            float radius = layouts.get(collageIndex).pieces[shapeIndex].handleRadius;
            float distance =
                (keyY - layouts.get(collageIndex).pieces[shapeIndex].contentRect.bottom)
                        * (keyY - layouts.get(collageIndex).pieces[shapeIndex].contentRect.bottom)
                    + (keyX - layouts.get(collageIndex).pieces[shapeIndex].contentRect.right)
                        * (keyX - layouts.get(collageIndex).pieces[shapeIndex].contentRect.right);
            // The touch is mapped into local space, so the screen radius is divided by the piece
            // scale. For example, handleRadius 40 at scale 2 tests a local radius of 20, that is a
            // squared distance under 400.
            inRotateZone = distance < (radius * radius) / (currentScale * currentScale);

            // check if the touch point is near the top-left handle
            layouts.get(collageIndex).pieces[shapeIndex].touchPoint[0] = x;
            layouts.get(collageIndex).pieces[shapeIndex].touchPoint[1] = y;
            layouts.get(collageIndex).pieces[shapeIndex].matrix.invert(layouts.get(collageIndex).pieces[shapeIndex].inverseMatrix);
            layouts.get(collageIndex).pieces[shapeIndex].inverseMatrix.mapPoints(layouts.get(collageIndex).pieces[shapeIndex].touchPoint, layouts.get(collageIndex).pieces[shapeIndex].touchPoint);

            keyX = layouts.get(collageIndex).pieces[shapeIndex].touchPoint[0];
            keyY = layouts.get(collageIndex).pieces[shapeIndex].touchPoint[1];

            currentScale = layouts.get(collageIndex).pieces[shapeIndex].getScale();
            distance =
                (keyY - layouts.get(collageIndex).pieces[shapeIndex].contentRect.top)
                        * (keyY - layouts.get(collageIndex).pieces[shapeIndex].contentRect.top)
                    + (keyX - layouts.get(collageIndex).pieces[shapeIndex].contentRect.left)
                        * (keyX - layouts.get(collageIndex).pieces[shapeIndex].contentRect.left);
            radius = layouts.get(collageIndex).pieces[shapeIndex].handleRadius;
            // The same test against the top-left corner of contentRect sets inDragZone.
            inDragZone = distance < ((radius * radius) / (currentScale * currentScale));

          } else {
            // Without a scrapbook selection the down point selects; resetSelection is false so a
            // press never deselects.
            handleFreestyleTouch(x, y, false);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        snapped = false;
        // The up and cancel cases reset the tracked pointer id and both handle flags.
        pointerId = 1;
        inRotateZone = false;
        inDragZone = false;
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:

        // finger moves on the screen
        if (!inDragZone) {
          // If the tracked pointer is not in this event, the event is not consumed.
          int pointerIndex = event.findPointerIndex(pointerId);
          if (pointerIndex == -1) return false;
          float newX = event.getX(pointerIndex);
          float newY = event.getY(pointerIndex);
          // A move with no selection tries to select under the finger and stops there.
          if (shapeIndex < 0) {
            selectShapeAt(newX, newY, false);
            return true;
          }
          // A drag that started on the rotate handle turns and scales the piece around its centre
          // instead of panning it.
          if (this.scrapBookMode && inRotateZone) {
            mappedPoint = layouts.get(collageIndex).pieces[shapeIndex].getCenterPoint();
            float angle = -AppUtils.pointToAngle(newX, newY, mappedPoint[0], mappedPoint[1]);
            float degree =
                getRotationDegrees(layouts.get(collageIndex).pieces[shapeIndex].matrix);
            // These checks use the same snap rule as the two-finger code, but chained with
            // else-if, with touchAngle as the base.
            if ((degree != 0f
                    && degree != 90f
                    && degree != 180f
                    && degree != -180f
                    && degree != -90f)
                || !(Math.abs(touchAngle - angle) < 4)) {
              if (Math.abs(degree - touchAngle + angle) < 4) {
                angle = touchAngle - degree;
                snapped = true;
              } else if (Math.abs(90 - (degree - touchAngle + angle)) < 4) {
                angle = touchAngle + 90 - degree;
                snapped = true;
              } else if (Math.abs(180 - (degree - touchAngle + angle)) < 4) {
                angle = touchAngle + 180 - degree;
                snapped = true;
              } else if (Math.abs(-180 - (degree - touchAngle + angle)) < 4) {
                angle = touchAngle + -180 - degree;
                snapped = true;
              } else if (Math.abs(-90 - (degree - touchAngle + angle)) < 4) {
                angle = touchAngle + -90 - degree;
                snapped = true;
              } else {
                snapped = false;
              }
              layouts
                  .get(collageIndex).pieces[shapeIndex].rotate(touchAngle - angle);
              touchAngle = angle;
            } else {
              snapped = true;
            }
            // Distances from the piece centre to the current and the last applied finger
            // positions.
            float touchToCenter =
                (float)
                    Math.sqrt(
                        (newY - mappedPoint[1]) * (newY - mappedPoint[1])
                            + (newX - mappedPoint[0]) * (newX - mappedPoint[0]));
            float lastToCenter =
                (float)
                    Math.sqrt(
                        (lastPoint.y - mappedPoint[1]) * (lastPoint.y - mappedPoint[1])
                            + (lastPoint.x - mappedPoint[0]) * (lastPoint.x - mappedPoint[0]));

            // scale the bitmap if finger moving towards or away from the center of the shape
            float scaleFactor = touchToCenter / lastToCenter;
            // The scale factor is the ratio of those distances; for example, 120 / 100 scales by
            // 1.2. lastPoint moves only when a scale is applied.
            float scale = layouts.get(collageIndex).pieces[shapeIndex].getScale();
            if (scale >= .1f || (scale < .1f && scaleFactor > 1)) {
              // below a scale of 1/10 only enlarging is allowed
              layouts
                  .get(collageIndex).pieces[shapeIndex].scale(scaleFactor, scaleFactor);
              lastPoint.set(newX, newY);
            }
            invalidate();
            return true;
          }

          // finger is not near the arrow handle
          ShapePiece shapePiece = layouts.get(collageIndex).pieces[shapeIndex];
          // Pans by the movement since the last event; checkBoundries runs unless the piece is
          // fixed.
          float changeInX = newX - lastTouchX;
          float changeInY = newY - lastTouchY;
          shapePiece.matrix.postTranslate(changeInX, changeInY);

          if (!shapePiece.fixed) {
            shapePiece.checkBoundries();
          }

          lastTouchX = newX;
          lastTouchY = newY;
          invalidate();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        pointerId = 1;
        inRotateZone = false;
        inDragZone = false;
        break;
      // Lifting a finger ends the two-finger rotation base. If the lifted finger was the drag
      // pointer, dragging moves to the other of indices 0 and 1 from its current position, so the
      // piece does not jump.
      case MotionEvent.ACTION_POINTER_UP:
        {
          rotationAngle = 0;
          int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
          int pointerLocalId = event.getPointerId(pointerIndex);
          if (pointerLocalId == pointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = event.getX(newPointerIndex);
            lastTouchY = event.getY(newPointerIndex);
            pointerId = event.getPointerId(newPointerIndex);
          }
        }
        break;
    }
    return true;
  }

  /**
   * Clears only shapeIndex; pressedIndex and freestyleCellSelected are left as they are.
   */
  public final void clearSelection() {
    shapeIndex = -1;
    postInvalidate();
  }

  /**
   * Does nothing with the seek bar.
   */
  public void setSeekBarSize(SeekBar seekBar2) {}

  /**
   * Callbacks the view sends to its host: selection and deselection, touch down, a scrapbook piece
   * being raised, a finished swap, and an added photo with the new count and its Uri.
   * onDeleteUpdate is declared but this view never calls it.
   */
  public interface CollageListener {
    void onSelectShape(int shapeItemCount);

    void onUnSelectShape();

    void onTouchDownEvent();

    void onFreestyleSelect(int oldIndex);

    void onSwapDone(int oldIndex, int newIndex);

    void onDeleteUpdate(int selectedIndex, int layoutIndex);

    void onAddUpdate(int size, Uri imageUri);
  }

  /**
   * A single tap selects or toggles selection through handleFreestyleTouch with resetSelection
   * true. A tap that began on the top-left handle is ignored.
   */
  public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      if (!inDragZone) {
        // select the tapped shape
        handleFreestyleTouch(event.getX(), event.getY(), true);
      }

      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
      return true;
    }
  }

  /**
   * Pinch zoom of the selected piece, with each step's factor clamped to 0.1..5. Scrapbook pieces
   * scale through their own scale method; grid pieces scale about their bounds centre and then
   * refresh their matrix.
   */
  public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    // on pinch, magnify or shrink the bitmap
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      // Pinches with no selection are consumed but change nothing.
      if (shapeIndex < 0) return true;

      scaleFactor = detector.getScaleFactor();
      scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f)); // clamp the factor between 0.1 and 5
      selectedPiece = layouts.get(collageIndex).pieces[shapeIndex];

      if (scrapBookMode) {
        selectedPiece.scale(scaleFactor, scaleFactor);
      } else {
        selectedPiece.matrix.postScale(scaleFactor, scaleFactor, selectedPiece.bounds.centerX(), selectedPiece.bounds.centerY());
        selectedPiece.refreshMatrix();
      }

      invalidate();
      requestLayout();
      return true;
    }
  }
}
