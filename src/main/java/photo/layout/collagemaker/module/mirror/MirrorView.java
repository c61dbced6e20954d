/*
 * Renders one photo as a mirrored collage in one of twenty layouts and lets the user drag the
 * mirrored crop. The three layout methods compute destination rects in view pixels and crop rects
 * in bitmap pixels that fit the ratioWidth:ratioHeight aspect. buildDrawSlots then packs those
 * rects with flip matrices into drawSlots, so the layout methods must run first, as the
 * constructor and updateByReset do. onDraw draws the slot at currentModeIndex through drawSlot and
 * then adds the 3D overlay, frame items and frame bitmap. Filter and flare work runs on an io
 * thread while holding the view's lock, writes filteredBitmap, and redraws from the main thread.
 */
package photo.layout.collagemaker.module.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import app.filter.icon.FilterBitmapUtils;
import app.flare.FlareLightList;
import app.mirror.ui.MirrorCellGeometry;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.text.DrawTextView;
import io.reactivex.schedulers.Schedulers;

public class MirrorView extends View {

    // Runtime state
    public Bitmap sourceBitmap = null;
    /**
     * When non-null, onDraw draws this instead of sourceBitmap; it is replaced on an io thread by
     * renderFilteredFlare and updateFilterBitmap.
     */
    public Bitmap filteredBitmap = null;
    /**
     * View coordinates of the previous touch event; each ACTION_MOVE measures its drag delta from
     * here and then overwrites it.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Set on ACTION_DOWN from the integer half of the view size; a drag that starts in the
     * mirrored half has its delta sign inverted.
     */
    public boolean touchInLeftHalf;
    public boolean touchInTopHalf;
    public int viewWidth;
    public int viewHeight;
    /**
     * Cached from sourceBitmap at construction; bounds every crop rect and clamps drag panning,
     * and is not refreshed by updateByReset.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public boolean is3DMode;
    /**
     * Decoded by load3DFrameBitmap and reused as the inBitmap target on later loads; onDraw
     * stretches it over the slot bounds when is3DMode is set.
     */
    public Bitmap bitmap3D = null;
    // Layout geometry, recomputed by updateByReset
    public RectF leftMirrorRect;
    public RectF topMirrorRect;
    public RectF quadMirrorRect;
    public RectF halfMirrorRect;
    public RectF sliceOne, sliceTwo, sliceThree, sliceFour;
    public RectF leftSliceOne, leftSliceTwo;
    public RectF topSliceOne, topSliceTwo;
    public RectF quadTopLeft, quadTopRight, quadBottomLeft, quadBottomRight;
    public RectF combinedRect;        // union of leftSliceOne + leftSliceTwo
    public RectF bottomCombinedRect;  // union of topSliceOne + topSliceTwo
    public RectF combinedQuadRect;    // union of all 4 quadrants
    // Cell configurations
    public int topLayout;
    public int bottomLayout;
    public int quadLayout;
    // Twenty mirror slots
    public MirrorCellGeometry[] drawSlots = new MirrorCellGeometry[20];
    public Paint paint = new Paint();
    /**
     * Reset to identity in buildFlipMatrices; serves as the page matrix for every draw and as the
     * unflipped cell matrix in some slots.
     */
    public final Matrix canvasMatrix = new Matrix();
    /**
     * Maps x to w - x, mirroring about the vertical centre line; with w = 1080 a point at x = 100
     * lands at 980.
     */
    public Matrix flipXMatrix = new Matrix();
    public Matrix flipYMatrix = new Matrix();
    public Matrix flipXYMatrix = new Matrix();
    /**
     * Never changed in this class, so it stays identity; slots 8 and 9 use it for their second
     * cell.
     */
    public Matrix defaultMatrix = new Matrix();
    // Effects and content
    public int filterIndex = -1;
    /**
     * Passed to FlareLightList.getFlareBitmap when a filter is reapplied, so the current flare
     * survives a filter change.
     */
    public int flareIndex = -1;
    public FilterItemBean currentFilter = null;
    public FrameDrawItemBean frameBean = null;
    public Bitmap frameBitmap = null;
    public Bitmap flareBitmap = null;
    public List<StickerLayerBean> stickerLayers = new ArrayList<>();
    // Index of the active mirror cell in drawSlots
    public int currentModeIndex = 0;
    // Layout aspect ratio
    public float ratioWidth = 16;
    public float ratioHeight = 16;
    public DrawTextView currentTextView = null;
    public MirrorViewListener listener;

    /**
     * The source must be non-null because its size is read at once; the layout steps then run in
     * the order buildDrawSlots needs.
     */
    public MirrorView(Context context, int width, int height, Bitmap source) {
        super(context);
        viewWidth = width;
        viewHeight = height;
        sourceBitmap = source;
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        paint.setAntiAlias(true);
        paint.setDither(true);
        buildFlipMatrices(width, height);
        layoutFrameRects(width, height);
        layoutTopRects(width, height);
        layoutQuadRects(width, height);
        buildDrawSlots();
    }

    /**
     * Sets up no bitmap or geometry: bitmapWidth and bitmapHeight stay 0 and every drawSlots entry
     * stays null until updateByReset runs.
     */
    public MirrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static bridge to the private blend; the blend paint keeps its default alpha of 255, unlike
     * renderFilteredFlare which takes an alpha.
     */
    public static void blendFlareBitmap(MirrorView view, Bitmap flareBitmap) {
        view.setFlareAndBlurWithFilter(flareBitmap);
    }

    // Rebuilds the filtered bitmap from the source and blends the flare over it with the given alpha
    public static void renderFilteredFlare(MirrorView view, Bitmap flare, int alpha) {
        // filterIndex -1 or 0 gives a fresh copy; a larger index reruns currentFilter, and when
        // that is null filteredBitmap keeps its previous contents.
        int index = view.filterIndex;
        if (index > -1) {
            if (index == 0) {
                view.filteredBitmap = view.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                FilterItemBean filter = view.currentFilter;
                if (filter != null) {
                    view.filteredBitmap = FilterBitmapUtils.changeFilter(view.sourceBitmap, filter);
                }
            }
        } else {
            view.filteredBitmap = view.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Fallback for a filter call that yields null, so the blend below always has a target when
        // the source copy succeeds.
        if (view.filteredBitmap == null) {
            view.filteredBitmap = view.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap target = view.filteredBitmap;
        if (target != null && !target.isRecycled() && flare != null && !flare.isRecycled()) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setFilterBitmap(true);
            // SCREEN gives 1 - (1 - a)(1 - b) per channel, so the flare only lightens the photo
            // and black areas of the flare leave it unchanged.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            // Alpha 0..255 scales how much of the flare reaches the photo; 0 leaves the photo as
            // filtered.
            p.setAlpha(alpha);
            Matrix m = new Matrix();
            float scaleX = (float) target.getWidth() / (float) flare.getWidth();
            float scaleY = (float) target.getHeight() / (float) flare.getHeight();
            m.reset();
            // The larger ratio makes the flare cover the whole target: for a 1000x800 target and a
            // 500x500 flare, scaleX 2 and scaleY 1.6 give scale 2, so a 1000x1000 flare is drawn
            // from the top-left corner and its bottom 200 pixels fall outside the bitmap.
            float scale = Math.max(scaleX, scaleY);
            Canvas flareCanvas = new Canvas(target);
            m.postScale(scale, scale);
            flareCanvas.drawBitmap(flare, m, p);
        }
    }

    /**
     * Draws onto the current filteredBitmap in place without rebuilding it first, so each call
     * adds another layer of flare.
     */
    private void setFlareAndBlurWithFilter(Bitmap flare) {
        if (filteredBitmap != null && !filteredBitmap.isRecycled() && flare != null && !flare.isRecycled()) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setFilterBitmap(true);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            Matrix m = new Matrix();
            float scaleX = (float) filteredBitmap.getWidth() / (float) flare.getWidth();
            float scaleY = (float) filteredBitmap.getHeight() / (float) flare.getHeight();
            float scale = Math.max(scaleX, scaleY);
            m.reset();
            Canvas flareCanvas = new Canvas(filteredBitmap);
            m.postScale(scale, scale);
            flareCanvas.drawBitmap(flare, m, p);
        }

    }

    /**
     * Draws the roundedRect crop of the source into each destination rect of the slot; slots whose
     * index is 4 get four passes and all others get two. Only the first two passes catch and log
     * drawing exceptions.
     */
    public final void drawSlot(Canvas canvas, Bitmap source, MirrorCellGeometry slot, Matrix pageMatrix) {
        // First pass with the page matrix
        canvas.setMatrix(pageMatrix);
        try {
            if (source != null && !source.isRecycled()) {
                canvas.drawBitmap(source, slot.roundedRect, slot.pageRect, paint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Second pass with the slot matrix
        Matrix primaryCtm = new Matrix();
        primaryCtm.set(slot.matrix);
        // postConcat applies slot.matrix first and pageMatrix after, so a flip such as flipXMatrix
        // moves the clipRect cell into the mirrored half before the page transform.
        primaryCtm.postConcat(pageMatrix);
        canvas.setMatrix(primaryCtm);
        try {
            if (source != null && !source.isRecycled()) {
                canvas.drawBitmap(source, slot.roundedRect, slot.clipRect, paint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Four-cell slots only: two more passes
        if (slot.index != 4) return;

        // The third and fourth cells use scaleMatrix with previewRect and inverseMatrix with
        // targetRect, each composed with the page matrix in the same order.
        Matrix previewCtm = new Matrix();
        previewCtm.set(slot.scaleMatrix);
        previewCtm.postConcat(pageMatrix);
        canvas.setMatrix(previewCtm);
        if (source != null && !source.isRecycled()) {
            canvas.drawBitmap(source, slot.roundedRect, slot.previewRect, paint);
        }

        Matrix targetCtm = new Matrix();
        targetCtm.set(slot.inverseMatrix);
        targetCtm.postConcat(pageMatrix);
        canvas.setMatrix(targetCtm);
        if (source == null || source.isRecycled()) return;
        canvas.drawBitmap(source, slot.roundedRect, slot.targetRect, paint);
    }

    /**
     * Each flip is a scale by -1 followed by a translate by the view size: flipXY maps (x, y) to
     * (w - x, h - y), so with 1080x1920 the point (100, 200) lands at (980, 1720).
     */
    public final void buildFlipMatrices(int w, int h) {
        canvasMatrix.reset();

        flipXMatrix.reset();
        flipXMatrix.postScale(-1f, 1f);
        flipXMatrix.postTranslate(w, 0f);

        flipYMatrix.reset();
        flipYMatrix.postScale(1f, -1f);
        flipYMatrix.postTranslate(0f, h);

        flipXYMatrix.reset();
        flipXYMatrix.postScale(-1f, -1f);
        flipXYMatrix.postTranslate(w, h);
    }

    /**
     * Slots 0-3 pair one crop with one flip, 4-7 and 12-14 place four cells with flip mixes, 8-9
     * draw two cells without a flip, 10-11 use the XY flip, and 16-19 tile halfMirrorRect into the
     * four vertical slices; slot 15 gets the same arguments as slot 3.
     */
    public final void buildDrawSlots() {
        drawSlots[0] = new MirrorCellGeometry(2, leftMirrorRect, leftSliceOne, leftSliceOne, flipXMatrix, topLayout, combinedRect);
        // topLayout is 1 or 5 after layoutFrameRects, so this gives 4 for 1 and 5 for 5.
        int diamondLayout0 = (topLayout == 0) ? 0 : (topLayout == 5 ? 5 : 4);
        drawSlots[1] = new MirrorCellGeometry(2, leftMirrorRect, leftSliceTwo, leftSliceTwo, flipXMatrix, diamondLayout0, combinedRect);

        drawSlots[2] = new MirrorCellGeometry(2, topMirrorRect, topSliceOne, topSliceOne, flipYMatrix, bottomLayout, bottomCombinedRect);
        // bottomLayout 0 gives 3 and bottomLayout 6 gives 6; the same formula is repeated for slot
        // 15.
        int diamondLayout1 = (bottomLayout == 1) ? 1 : (bottomLayout == 6 ? 6 : 3);
        drawSlots[3] = new MirrorCellGeometry(2, topMirrorRect, topSliceTwo, topSliceTwo, flipYMatrix, diamondLayout1, bottomCombinedRect);

        drawSlots[4] = new MirrorCellGeometry(4, quadMirrorRect, quadTopLeft, quadTopLeft, quadTopLeft, quadTopLeft, flipXMatrix, flipYMatrix, flipXYMatrix, quadLayout, combinedQuadRect);
        // quadLayout 0 keeps 0 and quadLayout 1 becomes 4; the two lines below map 1 to 1 and 0 to
        // 3, and 0 to 3 and 1 to 4.
        int quadLayout6 = (quadLayout == 0) ? 0 : 4;
        drawSlots[5] = new MirrorCellGeometry(4, quadMirrorRect, quadTopRight, quadTopRight, quadTopRight, quadTopRight, flipXMatrix, flipYMatrix, flipXYMatrix, quadLayout6, combinedQuadRect);
        int quadLayout7 = (quadLayout == 1) ? 1 : 3;
        drawSlots[6] = new MirrorCellGeometry(4, quadMirrorRect, quadBottomLeft, quadBottomLeft, quadBottomLeft, quadBottomLeft, flipXMatrix, flipYMatrix, flipXYMatrix, quadLayout7, combinedQuadRect);
        int quadLayout8 = (quadLayout == 0) ? 3 : 4;
        drawSlots[7] = new MirrorCellGeometry(4, quadMirrorRect, quadBottomRight, quadBottomRight, quadBottomRight, quadBottomRight, flipXMatrix, flipYMatrix, flipXYMatrix, quadLayout8, combinedQuadRect);

        drawSlots[8] = new MirrorCellGeometry(2, leftMirrorRect, leftSliceOne, leftSliceTwo, defaultMatrix, topLayout, combinedRect);
        drawSlots[9] = new MirrorCellGeometry(2, topMirrorRect, topSliceOne, topSliceTwo, defaultMatrix, bottomLayout, bottomCombinedRect);

        drawSlots[10] = new MirrorCellGeometry(2, leftMirrorRect, leftSliceOne, leftSliceOne, flipXYMatrix, topLayout, combinedRect);
        drawSlots[11] = new MirrorCellGeometry(2, topMirrorRect, topSliceOne, topSliceOne, flipXYMatrix, bottomLayout, bottomCombinedRect);

        drawSlots[12] = new MirrorCellGeometry(4, quadMirrorRect, quadTopLeft, quadTopLeft, quadBottomLeft, quadBottomLeft, flipXMatrix, canvasMatrix, flipXMatrix, quadLayout, combinedQuadRect);
        drawSlots[13] = new MirrorCellGeometry(4, quadMirrorRect, quadTopLeft, quadBottomRight, quadTopLeft, quadBottomRight, flipXMatrix, flipXMatrix, canvasMatrix, quadLayout, combinedQuadRect);
        drawSlots[14] = new MirrorCellGeometry(4, quadMirrorRect, quadBottomLeft, quadTopRight, quadBottomLeft, quadTopRight, flipXMatrix, flipXMatrix, canvasMatrix, quadLayout, combinedQuadRect);

        int topPairHflip = (bottomLayout == 1) ? 1 : (bottomLayout == 6 ? 6 : 3);
        drawSlots[15] = new MirrorCellGeometry(2, topMirrorRect, topSliceTwo, topSliceTwo, flipYMatrix, topPairHflip, bottomCombinedRect);

        drawSlots[16] = new MirrorCellGeometry(4, halfMirrorRect, sliceOne, sliceThree, sliceThree, sliceOne, canvasMatrix, flipXMatrix, flipXMatrix, topLayout, combinedRect);
        drawSlots[17] = new MirrorCellGeometry(4, halfMirrorRect, sliceTwo, sliceFour, sliceTwo, sliceFour, canvasMatrix, flipXMatrix, flipXMatrix, topLayout, combinedRect);
        drawSlots[18] = new MirrorCellGeometry(4, halfMirrorRect, sliceOne, sliceTwo, sliceTwo, sliceOne, canvasMatrix, flipXMatrix, flipXMatrix, topLayout, combinedRect);
        drawSlots[19] = new MirrorCellGeometry(4, halfMirrorRect, sliceFour, sliceThree, sliceThree, sliceFour, canvasMatrix, flipXMatrix, flipXMatrix, topLayout, combinedRect);
    }

    /**
     * Computes the left/right pair and its union, the four vertical slices and the
     * matching source rects; selects topLayout for aspect fit.
     */
    public final void layoutFrameRects(int w, int h) {
        // Left/right pair
        float hStrip = ratioHeight / ratioWidth * w;
        // Each of the two cells is w / 2 wide and the pair together has the target aspect: with a
        // 1:1 ratio and a 1080x1920 view, hStrip is 1080, the cells are (0,420,540,1500) and
        // (540,420,1080,1500), and combinedRect is the centred 1080 square.
        float cellLeft = w / 2f;
        float originX = 0f;
        // When the strip is taller than the view it is fitted to the height and centred: with
        // 1080x800, each cell is 400 wide, originX is 140 and combinedRect is (140,0,940,800).
        if (hStrip > h) {
            cellLeft = ratioWidth / ratioHeight * h / 2f;
            originX = w / 2f - cellLeft;
            hStrip = h;
        }
        float originY = (h - hStrip) / 2f;
        leftSliceOne = new RectF(originX, originY, originX + cellLeft, originY + hStrip);
        leftSliceTwo = new RectF(originX + cellLeft, originY, originX + 2f * cellLeft, originY + hStrip);
        combinedRect = new RectF(originX, originY, originX + 2f * cellLeft, originY + hStrip);

        // topLayout becomes 5 when the bitmap is taller than the target ratio
        topLayout = 1;
        // The crop matches one cell of aspect ratioWidth : 2 * ratioHeight. A 1000x800 bitmap at
        // 1:1 is wide enough, so it takes a centred 400 wide full-height crop (300..700) with
        // topLayout 1. A 300x800 bitmap takes a 600 high crop (100..700) with topLayout 5.
        float left = 0, right = (float) bitmapWidth, top = 0, bottom = (float) bitmapHeight;
        if (bitmapHeight * ratioWidth <= ratioHeight * 2 * bitmapWidth) {
            left = (bitmapWidth - ratioWidth / ratioHeight * bitmapHeight / 2) / 2;
            right = left + ratioWidth / ratioHeight * bitmapHeight / 2;
        } else {
            top = (bitmapHeight - ratioHeight / ratioWidth * (bitmapWidth * 2)) / 2;
            bottom = top + ratioHeight / ratioWidth * (bitmapWidth * 2);
            topLayout = 5;
        }
        leftMirrorRect = new RectF(left, top, right, bottom);

        // Left half of the crop, used by slots 16-19 whose cells are quarter-width slices; a
        // 300..700 crop gives 300..500.
        halfMirrorRect = new RectF(left, top, left + (right - left) / 2f, bottom);
        // The four slices split combinedRect's width into equal quarters from left to right.
        float sliceWidth = cellLeft / 2f;
        sliceOne = new RectF(originX, originY, originX + sliceWidth, originY + hStrip);
        sliceTwo = new RectF(originX + sliceWidth, originY, originX + 2f * sliceWidth, originY + hStrip);
        sliceThree = new RectF(originX + 2f * sliceWidth, originY, originX + 3f * sliceWidth, originY + hStrip);
        sliceFour = new RectF(originX + 3f * sliceWidth, originY, originX + 4f * sliceWidth, originY + hStrip);
    }

    /**
     * Computes top/bottom strips and their combined rects; selects bottomLayout for aspect fit.
     */
    public final void layoutTopRects(int viewW, int viewH) {
        // Two stacked cells at the target ratio
        float unitHeight = ratioHeight / ratioWidth * viewW / 2f;
        // Two full-width cells are stacked and centred vertically: with a 1:1 ratio and a
        // 1080x1920 view, each is 1080x540, starting at y 420 and meeting at y 960.
        float unitWidth = viewW;
        float startX = 0f;
        if (unitHeight > viewH) {
            unitHeight = viewH;
            unitWidth = ratioWidth / ratioHeight * viewH / 2f;
            startX = viewW / 2f - unitWidth;
        }
        float startY = (viewH - unitHeight * 2f) / 2f;
        topSliceOne = new RectF(startX, startY, startX + unitWidth, startY + unitHeight);
        topSliceTwo = new RectF(startX, startY + unitHeight, startX + unitWidth, startY + unitHeight * 2f);
        bottomCombinedRect = new RectF(startX, startY, startX + unitWidth, startY + unitHeight * 2f);

        float mirrorLeft = 0;
        float mirrorRight = bitmapWidth;
        float mirrorTop = 0;
        float mirrorBottom = bitmapHeight;

        bottomLayout = 0;
        // Each stacked cell has aspect 2 * ratioWidth : ratioHeight. A 1000x800 bitmap at 1:1 is
        // too tall, so it gets a 500 high crop (150..650) with bottomLayout 0. A 2000x800 bitmap
        // gets a 1600 wide crop (200..1800) with bottomLayout 6.
        if (ratioWidth * 2 * bitmapHeight > bitmapWidth * ratioHeight) {
            mirrorTop = (bitmapHeight - ratioHeight / ratioWidth * bitmapWidth / 2) / 2;
            mirrorBottom = mirrorTop + ratioHeight / ratioWidth * bitmapWidth / 2;
        } else {
            mirrorLeft = (bitmapWidth - ratioWidth / ratioHeight * (bitmapHeight * 2)) / 2;
            mirrorRight = mirrorLeft + ratioWidth / ratioHeight * (bitmapHeight * 2);
            bottomLayout = 6;
        }
        topMirrorRect = new RectF(mirrorLeft, mirrorTop, mirrorRight, mirrorBottom);
    }

    /**
     * Computes the four quadrant rects and their union; selects quadLayout for aspect fit.
     */
    public final void layoutQuadRects(int viewW, int viewH) {
        // Each quadrant has the target aspect: with a 1:1 ratio and a 1080x1920 view, the four
        // 540x540 cells form a 1080 square starting at y 420.
        float quadHeight = ratioHeight / ratioWidth * viewW / 2f;
        float quadWidth = viewW / 2f;
        float startX = 0f;
        if (quadHeight > viewH) {
            quadHeight = viewH;
            quadWidth = ratioWidth / ratioHeight * viewH / 2f;
            startX = viewW / 2f - quadWidth;
        }
        float startY = (viewH - quadHeight * 2f) / 2f;

        float mirrorLeft = 0;
        float mirrorTop = 0;
        float mirrorRight = bitmapWidth;
        float mirrorBottom = bitmapHeight;

        quadTopLeft = new RectF(startX, startY, startX + quadWidth, startY + quadHeight);
        quadTopRight = new RectF(startX + quadWidth, startY, startX + 2f * quadWidth, startY + quadHeight);
        quadBottomLeft = new RectF(startX, startY + quadHeight, startX + quadWidth, startY + 2f * quadHeight);
        quadBottomRight = new RectF(startX + quadWidth, startY + quadHeight, startX + 2f * quadWidth, startY + 2f * quadHeight);
        combinedQuadRect = new RectF(startX, startY, startX + 2f * quadWidth, startY + 2f * quadHeight);

        // aspect-fit branch
        if (ratioWidth * bitmapHeight <= ratioHeight * bitmapWidth) {
            mirrorLeft = (bitmapWidth - ratioWidth / ratioHeight * bitmapHeight) / 2;
            mirrorRight = mirrorLeft + ratioWidth / ratioHeight * bitmapHeight;
            quadLayout = 1;
        } else {
            mirrorTop = (bitmapHeight - ratioHeight / ratioWidth * bitmapWidth) / 2;
            mirrorBottom = mirrorTop + ratioHeight / ratioWidth * bitmapWidth;
            quadLayout = 0;
        }
        quadMirrorRect = new RectF(mirrorLeft, mirrorTop, mirrorRight, mirrorBottom);
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    /**
     * Reads the live bitmap and returns 0 when none is set, unlike the cached bitmapHeight field.
     */
    public int getSourceBitmapHeight() {
        if (sourceBitmap != null) {
            return sourceBitmap.getHeight();
        }
        return 0;
    }

    public int getSourceBitmapWidth() {
        if (sourceBitmap != null) {
            return sourceBitmap.getWidth();
        }
        return 0;
    }

    // Loads the 3D frame bitmap off the main thread and redraws when done
    public void load3DFrameBitmap(final int resourceId) {
        // The first decode only reads the resource size and allocates a matching ARGB_8888 bitmap.
        // The second decodes into it through inBitmap, and inMutable stays set for that decode,
        // which reuse needs. An existing unrecycled bitmap3D is reused without measuring, and if
        // the new image cannot reuse it the decode throws and the catch path decodes a fresh
        // bitmap.
        ObservableOnSubscribe<Boolean> workUnit = new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    if (bitmap3D == null || bitmap3D.isRecycled()) {
                        opts.inJustDecodeBounds = true;
                        opts.inMutable = true;
                        BitmapFactory.decodeResource(getResources(), resourceId, opts);
                        bitmap3D = Bitmap.createBitmap(opts.outWidth, opts.outHeight, Bitmap.Config.ARGB_8888);
                    }
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = 1;
                    opts.inBitmap = bitmap3D;
                    bitmap3D = BitmapFactory.decodeResource(getResources(), resourceId, opts);
                } catch (Exception err) {
                    err.printStackTrace();
                    if (bitmap3D != null && !bitmap3D.isRecycled()) {
                        bitmap3D.recycle();
                    }
                    bitmap3D = BitmapFactory.decodeResource(getResources(), resourceId);
                }
                // Emits true after the catch path as well, so the main-thread consumer redraws in
                // both cases.
                emitter.onNext(true); // success
            }
        };
        ObservableCreate<Boolean> bitmapLoadStream = new ObservableCreate<Boolean>(workUnit);
        bitmapLoadStream.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                boolean success = (Boolean) o;
                if (success) {
                    postInvalidate();
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(ResourceUtils.getColor(R.color.bgCollage));
        // The restore below undoes every setMatrix made by drawSlot and the 3D overlay, so the
        // frame items are drawn with the canvas's original matrix.
        int saveCountPage = canvas.save();

        // Content cells: draw the filtered bitmap if a filter was applied, otherwise the source
        if (filteredBitmap == null) {
            drawSlot(canvas, sourceBitmap, drawSlots[currentModeIndex], canvasMatrix);
        } else {
            drawSlot(canvas, filteredBitmap, drawSlots[currentModeIndex], canvasMatrix);
        }
        // 3D overlay
        if (is3DMode) {
            if (bitmap3D != null && !bitmap3D.isRecycled()) {
                canvas.setMatrix(canvasMatrix);
                canvas.drawBitmap(bitmap3D, null, drawSlots[currentModeIndex].boundsRect, paint);
            }
        }
        canvas.restoreToCount(saveCountPage);

        // Image items of a frame of type 4, placed relative to the slot bounds
        if (frameBean != null && frameBean.getDrawItemInfos() != null) {
            // Item rects are fractions of the slot bounds. With bounds (0,420,1080,1500),
            // marginLeft 0.1, marginTop 0.2, widthRatio 0.5 and heightRatio 0.25, the item spans
            // (108,636,648,906). A ratio of 0 or less leaves that edge at 0.
            RectF slotBounds = drawSlots[currentModeIndex].boundsRect;
            float slotWidth = slotBounds.width();
            float slotHeight = slotBounds.height();
            float slotLeft = slotBounds.left;
            float slotTop = slotBounds.top;
            for (FrameDrawItemBean.FrameDrawItemInfo item : frameBean.getDrawItemInfos()) {
                if (!TextUtils.isEmpty(item.getImagePath()) && frameBean.getFrameType() == 4) {
                    Bitmap itemBitmap = item.getImageBitmap();
                    if (itemBitmap == null || itemBitmap.isRecycled()) {
                        // An asset-loaded bitmap is not stored back on the item, so it is loaded
                        // again on each draw.
                        itemBitmap = AppUtils.getBitmapFromAsset(item.getImagePath());
                    }
                    RectF itemRect = new RectF();
                    itemRect.left = slotLeft + item.getMarginLeft() * slotWidth;
                    itemRect.top = slotTop + item.getMarginTop() * slotHeight;
                    if (item.getWidthRatio() > 0) {
                        itemRect.right = itemRect.left + item.getWidthRatio() * slotWidth;
                    }
                    if (item.getHeightRatio() > 0) {
                        itemRect.bottom = itemRect.top + item.getHeightRatio() * slotHeight;
                    }
                    canvas.drawBitmap(itemBitmap, null, itemRect, paint);
                }
            }
        }

        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            canvas.setMatrix(canvasMatrix);
            canvas.drawBitmap(frameBitmap, null, drawSlots[currentModeIndex].boundsRect, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Integer division: a 1081 wide view splits at x 540.
                touchInLeftHalf = x < viewWidth / 2;
                touchInTopHalf = y < viewHeight / 2;
                lastTouchX = x;
                lastTouchY = y;
                if (listener != null) {
                    listener.onTouchDownEvent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int activeIndex = currentModeIndex;
                // source rect of the active slot, moved by the drag and rounded into roundedRect
                RectF mirrorLOM = drawSlots[activeIndex].originRect;
                float deltaX = x - lastTouchX;
                float deltaY = y - lastTouchY;
                if (drawSlots[activeIndex].rotation == 1 || drawSlots[activeIndex].rotation == 4 || drawSlots[activeIndex].rotation == 6) {
                    if (drawSlots[activeIndex].rotation == 4) {
                        deltaX *= -1;
                    }
                    if (touchInLeftHalf && drawSlots[activeIndex].rotation != 6) {
                        deltaX *= -1;
                    }
                    // Clamps keep the crop inside the bitmap: with left 300, right 700 and width
                    // 1000, a delta of -350 becomes -300 (crop 0..400) and +400 becomes +300 (crop
                    // 600..1000).
                    if (mirrorLOM.left + deltaX < 0) {
                        deltaX = -mirrorLOM.left;
                    }
                    if (mirrorLOM.right + deltaX >= bitmapWidth) {
                        deltaX = bitmapWidth - mirrorLOM.right;
                    }
                    mirrorLOM.left += deltaX;
                    mirrorLOM.right += deltaX;
                } else if (drawSlots[activeIndex].rotation == 0 || drawSlots[activeIndex].rotation == 3 || drawSlots[activeIndex].rotation == 5) {
                    if (drawSlots[activeIndex].rotation == 3) {
                        deltaY *= -1;
                    }
                    if (touchInTopHalf && drawSlots[activeIndex].rotation != 5) {
                        deltaY *= -1;
                    }
                    if (mirrorLOM.top + deltaY < 0) {
                        deltaY = -mirrorLOM.top;
                    }
                    if (mirrorLOM.bottom + deltaY >= bitmapHeight) {
                        deltaY = bitmapHeight - mirrorLOM.bottom;
                    }
                    mirrorLOM.top += deltaY;
                    mirrorLOM.bottom += deltaY;
                }
                // drawSlot reads the integer roundedRect, not originRect, so this rounding is what
                // makes the drag visible.
                drawSlots[activeIndex].originRect.round(drawSlots[activeIndex].roundedRect);
                lastTouchX = x;
                lastTouchY = y;
                break;
        }
        // Runs for every action, and returning true consumes the whole gesture, so the view keeps
        // receiving MOVE events.
        postInvalidate();
        return true;
    }

    public void removeText(DrawTextView textView) {
        // Removes only the first text layer (type 2) whose layer id equals the view's id; layers
        // with a null id never match.
        if (stickerLayers == null || stickerLayers.size() <= 0) return;
        int targetIndex = -1;
        for (int i = 0; i < stickerLayers.size(); i++) {
            StickerLayerBean layer = stickerLayers.get(i);
            if (layer.getStickerType() == 2 && layer.getLayerId() != null && layer.getLayerId().equals(textView.getLayerId())) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex > -1) {
            stickerLayers.remove(targetIndex);
        }
    }

    // Chooses which mirror slot is drawn
    public void setCurrentModeIndex(int modeIndex) {
        this.currentModeIndex = modeIndex;
    }

    // Sets the selection state of the current text view
    public void setCurrentTextSelect(boolean flag) {
        if (currentTextView != null) {
            currentTextView.setEditSelected(flag);
        }
    }

    // Replaces the current text view, deselecting the previous one
    public void setCurrentTextView(DrawTextView dtView) {
        if (currentTextView != null && currentTextView != dtView) {
            currentTextView.setEditSelected(false);
        }
        currentTextView = dtView;
    }

    /**
     * flareBitmap is stored at once. The io task rebuilds filteredBitmap from the source with the
     * current filter and blends the given flare at alpha while holding the same lock as
     * updateFilterBitmap. flareIndex changes only when the main thread receives the result,
     * whether or not the work succeeded.
     */
    public void setFlareBitmap(final Bitmap bitmap, final int index2, final int alpha) {
        this.flareBitmap = bitmap;

        ObservableOnSubscribe<Boolean> episode = new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    synchronized (MirrorView.this) {
                        renderFilteredFlare(MirrorView.this, bitmap, alpha);
                    }
                    emitter.onNext(true);
                } catch (Exception err) {
                    emitter.onNext(false);
                    err.printStackTrace();
                }
            }
        };
        ObservableCreate<Boolean> flareStream = new ObservableCreate<Boolean>(episode);
        flareStream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        boolean success = (Boolean) o;
                        if (success) {
                            postInvalidate();
                        }
                        flareIndex = index2;
                    }
                });
    }

    public void setFrame(Bitmap bitmap) {
        // The view recycles the frame bitmap it holds, so a bitmap passed to an earlier call is
        // unusable after this one.
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        // A bitmap frame and an item frame are exclusive: setting either one recycles the other's
        // bitmaps and drops frameBean.
        if (frameBean != null) { // release the item bitmaps of the current frame bean
            try {
                if (frameBean.getDrawItemInfos() != null && frameBean.getDrawItemInfos().size() > 0) {
                    for (FrameDrawItemBean.FrameDrawItemInfo drawItemInfo : frameBean.getDrawItemInfos()) {
                        if (drawItemInfo.getImageBitmap() != null) {
                            drawItemInfo.getImageBitmap().recycle();
                            drawItemInfo.setImageBitmap(null);
                        }
                    }
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
            frameBean = null;
        }
        // A null bitmap only clears the frame and redraws.
        if (bitmap == null) {
            postInvalidate();
            return;
        }
        frameBitmap = bitmap;
        postInvalidate();
    }

    public void setIs3DMode(boolean flag) {
        this.is3DMode = flag;
    }

    public void setOnMirrorViewListener(MirrorViewListener listener) {
        this.listener = listener;
    }

    // Recomputes matrices, rects and slots for a new size
    public void updateByReset(int width, int height, boolean triggerInvalidate) {
        buildFlipMatrices(width, height);
        layoutFrameRects(width, height);
        layoutTopRects(width, height);
        layoutQuadRects(width, height);
        buildDrawSlots();
        if (triggerInvalidate) {
            postInvalidate();
        }
    }

    /**
     * Filter application:
     * - trivial case: filterIndex 0 → plain copy of sourceBitmap
     * - generic case: delegate to FilterBitmapUtils
     */
    public void updateFilterBitmap(final int filterIndex2, final FilterItemBean filter) {
        // Holds the view's lock while it builds the filtered bitmap, reapplies the flare for
        // flareIndex at full alpha, and only then records currentFilter. filterIndex is set later
        // on the main thread, so between these steps renderFilteredFlare sees the new filter but
        // the old index.
        ObservableOnSubscribe<Boolean> history = new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    synchronized (MirrorView.this) {
                        // identity filter → copy:
                        if (filterIndex2 == 0) {
                            filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        } else {
                            filteredBitmap = FilterBitmapUtils.changeFilter(sourceBitmap, filter);
                        }
                        // The blend skips the flare when this returns null.
                        Bitmap flareBm = FlareLightList.getFlareBitmap(flareIndex);
                        blendFlareBitmap(MirrorView.this, flareBm);
                        currentFilter = filter;
                    }
                    emitter.onNext(true);
                } catch (Exception ex) {
                    emitter.onNext(false);
                    ex.printStackTrace();
                }
            }
        };
        ObservableCreate<Boolean> observable = new ObservableCreate<>(history);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        boolean result = (Boolean) o;
                        // The listener hears about every attempt, including failed ones, before
                        // the redraw.
                        if (listener != null) {
                            listener.onChangeFilterDone();
                        }
                        if (result) {
                            postInvalidate();
                        }
                        filterIndex = filterIndex2;
                    }
                });
    }

    /**
     * Recycles the old frame's item bitmaps even when the same bean is passed again; onDraw then
     * reloads those items from their asset paths.
     */
    public void setFrame(FrameDrawItemBean frameBean) {
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
            frameBitmap = null;
        }

        if (this.frameBean != null) {
            try {
                if (this.frameBean.getDrawItemInfos() != null &&
                        this.frameBean.getDrawItemInfos().size() > 0) {
                    for (FrameDrawItemBean.FrameDrawItemInfo drawItemInfo : this.frameBean.getDrawItemInfos()) {
                        if (drawItemInfo.getImageBitmap() != null) {
                            drawItemInfo.getImageBitmap().recycle();
                            drawItemInfo.setImageBitmap(null);
                        }
                    }
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        if (frameBean == null) {
            this.frameBean = null;
            postInvalidate();
            return;
        }
        this.frameBean = frameBean;
        postInvalidate();
    }

    /**
     * onTouchDownEvent fires on each ACTION_DOWN; onChangeFilterDone fires on the main thread
     * after each updateFilterBitmap attempt.
     */
    public interface MirrorViewListener {
        void onTouchDownEvent();
        void onChangeFilterDone();
    }
}
