/*
 * Shows one editable text layer as an Android View: it paints the text from a TextStyle, with
 * fills, borders, gradients and stroke, and when selected a dashed frame plus delete, resize and
 * bring-to-front icons at three corners. Geometry lives in the text's own unmapped space in
 * textBounds; the whole canvas is drawn through textData.matrix, and each touch is mapped back
 * through its inverse before any hit test. setTextData must run first, as it builds the bounds,
 * icon bitmaps and icon matrices that onDraw and onTouchEvent read. Drags, rotations and scales
 * change textData.matrix in place, and taps, deletes and z-order changes go out through
 * OnDrawTextChangeListener.
 */
package photo.layout.collagemaker.module.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import app.text.edit.SerializableMatrix;
import app.text.edit.TextStyle;
import app.text.edit.TypefaceCache;
import app.collage.util.CollageUtils;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.bean.GradientData;

public class DrawTextView extends View {
    public TextStyle textData;
    public int deleteIconSize;
    public boolean editSelected = false;
    public int resizeIconSize;
    public int topIconSize;
    public Bitmap deleteBitmap;
    public Bitmap resizeBitmap;
    public Bitmap topBitmap;
    public float minSize = 30;
    public float padding = 10;
    public float scale = 1;
    public float minScale;
    /**
     * Scratch buffer shared by the touch handlers: on ACTION_DOWN it first holds the touch mapped
     * into text space, then the screen position of the text centre, which ACTION_MOVE uses as the
     * pivot for rotating and scaling.
     */
    public float[] touchPoints = new float[2];
    public PointF downPoint = new PointF();
    public PointF lastPoint = new PointF();
    /**
     * Negated angle from calculateAngle at the last rotate step, so each move rotates only by the
     * change since the previous event.
     */
    public double rotation = 0;
    public boolean isInsideText;
    public boolean isResizing;
    public boolean isOnTop;
    public Matrix resizeMatrix;
    public Matrix deleteMatrix;
    public Matrix topMatrix;
    /**
     * Copy of textData.matrix taken on ACTION_DOWN; dragging restores it and applies the total
     * offset from downPoint, so offsets do not pile up across move events.
     */
    public Matrix savedMatrix = new Matrix();
    public GestureDetector gestureDetector;
    public Matrix invertMatrix;
    public Rect textRect;
    /**
     * Text box in unmapped text coordinates, padded around the measured text; hit tests, the
     * selection frame and the icon anchors all use it.
     */
    public RectF textBounds;
    public Context context;
    public int screenWidth;
    public int screenHeight;
    public OnDrawTextChangeListener listener;
    public String layerId;

    /**
     * Sets none of the fields the drawing and touch code read (context, textData, gestureDetector,
     * bounds, icons).
     */
    public DrawTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawTextView(Context context, TextStyle textStyle, int screenWidth, int screenHeight) {
        super(context);
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        setTextData(textStyle);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public DrawTextView(Context context, TextStyle textStyle) {
        super(context);
        this.context = context;
        this.screenWidth = AppUtils.getScreenWidth();
        this.screenHeight = AppUtils.getScreenHeight();
        setTextData(textStyle);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Uniform scale of the text matrix, taken as the length of the mapped x unit vector so
     * rotation does not change it; for a 90 degree turn at scale 2, MSCALE_X is 0 and MSKEW_Y is
     * 2, giving 2. Returns 1 when there is no style or matrix.
     */
    private float getTextScale() {
        if (this.textData == null || this.textData.matrix == null) {
            return 1;
        }
        float[] textData = new float[9];
        this.textData.matrix.getValues(textData);
        float scalePureX = textData[Matrix.MSCALE_X];
        float intPureY = textData[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scalePureX * scalePureX + intPureY * intPureY);
    }

    /**
     * Hit test for the delete icon at the top-right corner of textBounds; the value from
     * CollageUtils.scaleAndOffset is compared against 1600 over scale squared, which with scale at
     * its initial 1 is 1600. A hit also marks the view selected.
     */
    public final boolean isInDeleteArea(float eventX, float eventY) {
        float r = CollageUtils.scaleAndOffset(eventY, this.textBounds.top, eventY - this.textBounds.top, (eventX - this.textBounds.right) * (eventX - this.textBounds.right));
        boolean isScale = r < (1600 / (this.scale * this.scale));

        if (isScale) {
            editSelected = true;
        }
        return isScale;
    }

    /**
     * Same test as isInDeleteArea but anchored at the top-left corner, where the bring-to-front
     * icon is drawn.
     */
    public final boolean isInTopArea(float eventX, float eventY) {
        float r = CollageUtils.scaleAndOffset(eventY, this.textBounds.top, eventY - this.textBounds.top, (eventX - this.textBounds.left) * (eventX - this.textBounds.left));
        boolean isScale = r < (1600 / (this.scale * this.scale));

        if (isScale) {
            editSelected = true;
        }
        return isScale;
    }

    /**
     * Strict comparisons, so a point exactly on an edge of textBounds counts as outside; an inside
     * point also selects the view.
     */
    public boolean isPointInText(float x, float y) {
        if (x <= textBounds.left || x >= textBounds.right || y <= textBounds.top || y >= textBounds.bottom) {
            return false;
        } else {
            editSelected = true;
            return true;
        }
    }

    public void setOnDrawTextChangeListener(OnDrawTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Builds all layout state from the style: a null style creates a default-size TextStyle, and a
     * style with a font gets its typeface from TypefaceCache, left as is if none comes back.
     */
    public void setTextData(TextStyle textStyle) {
        textRect = new Rect();
        invertMatrix = new Matrix();
        if (textStyle == null) {//如果是新建的文本，默认大小
            float defaultFontSize = context.getResources().getDimension(R.dimen.defaultFontSize);
            this.textData = new TextStyle(defaultFontSize);
            // textRect is still an empty Rect here, so its width is 0 and the text starts at the
            // screen centre; for a 1080 by 1920 screen that is x 540 and a baseline at y 640.
            textData.textX = screenWidth / 2f - textRect.width() / 2f;
            textData.textY = screenHeight / 3f;
        } else {
            this.textData = textStyle;
            FontTypefaceBean font = textStyle.font;
            if (font != null) {
                Typeface typeface = TypefaceCache.get(context, font);
                if (typeface != null) {
                    this.textData.paint.setTypeface(typeface);
                }
            }
        }
        // 计算文字边框Rect
        this.textRect = textData.getTextBoundText();
        // textX and textY are the baseline origin, so the box rises by the text height above it;
        // the right side gets 1.1 times the horizontal padding, the left side only one.
        this.textBounds = new RectF(textData.textX - textData.paddingX, textData.textY - this.textRect.height() - textData.paddingY, textData.textX + this.textRect.width() + textData.paddingX * 1.1f, textData.textY + textData.paddingY);
        minScale = padding / 20;
        if (minScale < 5) {
            minScale = minSize;
        }

        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_sticker_delete);
        resizeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_sticker_resize);
        topBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_sticker_top);

        resizeMatrix = new Matrix();
        deleteMatrix = new Matrix();
        topMatrix = new Matrix();
        resizeMatrix.reset();
        deleteMatrix.reset();
        topMatrix.reset();
        // Icons are drawn at 0.7 of bitmap size; a 100 pixel wide bitmap gives a size of 70, and
        // shifting by half of that (35) centres the icon on its corner.
        this.deleteIconSize = (int) (deleteBitmap.getWidth() * 0.7f);
        this.resizeIconSize = (int) (resizeBitmap.getWidth() * 0.7f);
        this.topIconSize = (int) (resizeBitmap.getWidth() * 0.7f);

        float scaleFactor = (0.7f);
        deleteMatrix.postScale(scaleFactor, scaleFactor);
        deleteMatrix.postTranslate(textBounds.right - deleteIconSize / 2f, textBounds.top - deleteIconSize / 2f);

        resizeMatrix.postScale(scaleFactor, scaleFactor);
        resizeMatrix.postTranslate(textBounds.right - resizeIconSize / 2f, textBounds.bottom - resizeIconSize / 2f);

        topMatrix.postScale(scaleFactor, scaleFactor);
        topMatrix.postTranslate(textBounds.left - topIconSize / 2f, textBounds.top - topIconSize / 2f);

        // 三个角标按文字缩放比例反向缩放
        float rightBottomScale = 1 / getTextScale();
        // Scaling the icon matrices by the inverse of the text scale, around their own corners,
        // cancels the canvas matrix so icons keep the same on-screen size; at text scale 2 they
        // are halved in text space.
        float leftTopScale = 1 / getTextScale();
        resizeMatrix.postScale(rightBottomScale, rightBottomScale, textBounds.right, textBounds.bottom);

        deleteMatrix.postScale(leftTopScale, leftTopScale, textBounds.right, textBounds.top);

        topMatrix.postScale(leftTopScale, leftTopScale, textBounds.left, textBounds.top);
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public TextStyle getTextData() {
        return textData;
    }

    /**
     * Replaces the transform that onDraw applies to the canvas; bounds and icon matrices are not
     * rebuilt here.
     */
    public void setMatrix(SerializableMatrix matrix) {
        if (this.textData != null) {
            this.textData.matrix = matrix;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Everything below is drawn in text space, so translating, rotating or scaling the matrix
        // moves the background, text and icons together.
        canvas.setMatrix(textData.matrix);
        int pureStrokeColor = textData.bgColor;//背景颜色
        // Backgrounds and borders are inset by padding (10) from textBounds on every side, while
        // the dashed selection frame uses textBounds itself.
        final float paddingSmallLeft = textBounds.left + padding;
        final float paddingSmallTop = textBounds.top + padding;
        final float paddingSmallRight = textBounds.right - padding;
        final float paddingSmallBottom = textBounds.bottom - padding;
        //如果文字背景不是透明，就绘制背景
        if (pureStrokeColor != 0) {
            // Layers go bottom to top: solid fill, gradient fill, solid border, gradient border,
            // stroked text, main text, then selection frame and icons. A colour of 0 or a gradient
            // type of 0 skips that layer, and a bgCorner of 0 gives square corners.
            Paint paint = new Paint();
            paint.setColor(pureStrokeColor);
            paint.setAntiAlias(true);
            if (textData.bgCorner == 0) {
                canvas.drawRect(paddingSmallLeft, paddingSmallTop, paddingSmallRight, paddingSmallBottom, paint);
            } else {
                RectF rectF = new RectF(paddingSmallLeft, paddingSmallTop, paddingSmallRight, paddingSmallBottom);
                canvas.drawRoundRect(rectF, textData.bgCorner, textData.bgCorner, paint);
            }
        }
        //绘制文字渐变背景
        GradientData strokeGradient = textData.bgGradient;
        if (strokeGradient != null && strokeGradient.getGradientType() != 0) {
            Paint paint = CollageUtils.createAntiAliasedPaint(true);
            // Gradients are laid over the measured text box: left at textX, top at the baseline
            // minus the text height, and the textRect size, so they do not span the padding.
            textData.bgGradient.setRectDrawInfo(textData.textX, textData.textY - (textRect.bottom - textRect.top), (textRect.right - textRect.left), (textRect.bottom - textRect.top));
            paint.setShader(textData.bgGradient.getDrawGradientShader());

            if (textData.bgCorner == 0) {
                canvas.drawRect(paddingSmallLeft, paddingSmallTop, paddingSmallRight, paddingSmallBottom, paint);
            } else {
                final RectF rectF = new RectF(paddingSmallLeft, paddingSmallTop, paddingSmallRight, paddingSmallBottom);
                canvas.drawRoundRect(rectF, textData.bgCorner, textData.bgCorner, paint);
            }
        }
        final int pureBgColor = textData.borderColor;
        //描边文字背景
        if (pureBgColor != 0) {
            final Paint paint = CollageUtils.createAntiAliasedPaint(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(pureBgColor);
            paint.setStrokeWidth(textData.borderWidth);

            if (textData.bgCorner == 0) {
                canvas.drawRect(paddingSmallLeft, paddingSmallTop, paddingSmallRight, paddingSmallBottom, paint);
            } else {
                RectF rectF = new RectF(paddingSmallLeft, paddingSmallTop, paddingSmallRight, paddingSmallBottom);
                canvas.drawRoundRect(rectF, textData.bgCorner, textData.bgCorner, paint);
            }
        }
        // Same shape as the solid border, but stroked with the gradient shader and borderWidth.
        if (textData.borderGradient != null && textData.borderGradient.getGradientType() != 0) {
            textData.borderGradient.setRectDrawInfo(textData.textX, textData.textY - (textRect.bottom - textRect.top), (textRect.right - textRect.left), (textRect.bottom - textRect.top));
            Shader shader = textData.borderGradient.getDrawGradientShader();
            final Paint paint = CollageUtils.createAntiAliasedPaint(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(shader);
            paint.setStrokeWidth(textData.borderWidth);

            if (textData.bgCorner == 0) {
                canvas.drawRect(paddingSmallLeft, paddingSmallTop, paddingSmallRight, paddingSmallBottom, paint);
            } else {
                RectF rectF = new RectF(paddingSmallLeft, paddingSmallTop, paddingSmallRight, paddingSmallBottom);
                canvas.drawRoundRect(rectF, textData.bgCorner, textData.bgCorner, paint);
            }
        }
        // A BitmapShader already on the text paint is kept and not replaced by the gradient; with
        // gradient type 0 any other shader is cleared so the plain colour shows.
        if (textData.textGradient != null) {
            final Shader shader = textData.paint.getShader();
            if ((shader == null) || !(shader instanceof BitmapShader)) {
                if (textData.textGradient.getGradientType() == 0) {
                    textData.paint.setShader(null);
                } else {
                    textData.textGradient.setRectDrawInfo(textData.textX, textData.textY - (textRect.bottom - textRect.top), (textRect.right - textRect.left), (textRect.bottom - textRect.top));
                    Shader drawGradientShader = textData.textGradient.getDrawGradientShader();
                    textData.paint.setShader(drawGradientShader);
                }
            }
        }
        // strokeColor 0 means no outline; otherwise a filled and stroked copy of the text is drawn
        // first so the main text covers its inner half.
        final int shadowColor = textData.strokeColor;
        final float strokeSize = textData.strokeWidth;//描边宽度
        //描边
        if (shadowColor != 0) {
            final Paint shadowPaint = new Paint();
            shadowPaint.setTextSize(textData.paint.getTextSize());
            shadowPaint.setTypeface(textData.paint.getTypeface());
            shadowPaint.setFlags(textData.paint.getFlags());
            shadowPaint.setAlpha(textData.paint.getAlpha());
            shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            shadowPaint.setColor(shadowColor);
            shadowPaint.setAntiAlias(true);
            shadowPaint.setFakeBoldText(true);
            shadowPaint.setStrokeJoin(Paint.Join.ROUND);

            // Only one of skew, underline or strike-through is copied to the outline paint, and
            // skew comes first.
            if (textData.paint.getTextSkewX() != 0) {
                shadowPaint.setTextSkewX(textData.paint.getTextSkewX());
            } else if (textData.paint.isUnderlineText()) {
                shadowPaint.setUnderlineText(true);
            } else if (textData.paint.isStrikeThruText()) {
                shadowPaint.setStrikeThruText(true);
            }

            // Outline width adds the style's strokeWidth to the text paint's own stroke width,
            // plus 1 dp more for fake-bold text so the outline still shows past the thicker
            // glyphs.
            if (textData.paint.isFakeBoldText()) {
                shadowPaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeWidth + AppUtils.dpToPx(1));
            } else {
                shadowPaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeWidth);
            }
            canvas.drawText(textData.text, textData.textX, textData.textY - AppUtils.dpToPx(1), shadowPaint);
        }
        // The main text sits 3 units above the baseline, while the outline above uses 1 dp, so the
        // two line up exactly only where 1 dp equals 3 pixels.
        canvas.drawText(textData.text, textData.textX, textData.textY - 3, textData.paint);

        // Icons are drawn with their own matrices on top of the text matrix already set on the
        // canvas, which is why they were counter-scaled.
        if (editSelected) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(ResourceUtils.getColor(R.color.selectColor));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
            Path borderPath = new Path();
            borderPath.moveTo(textBounds.left, textBounds.top);
            borderPath.lineTo(textBounds.right, textBounds.top);
            borderPath.lineTo(textBounds.right, textBounds.bottom);
            borderPath.lineTo(textBounds.left, textBounds.bottom);
            borderPath.close();
            canvas.drawPath(borderPath, borderPaint);
            Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bitmapPaint.setFilterBitmap(true);
            canvas.drawBitmap(resizeBitmap, resizeMatrix, bitmapPaint);
            canvas.drawBitmap(deleteBitmap, deleteMatrix, bitmapPaint);
            canvas.drawBitmap(topBitmap, topMatrix, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // calculateAngle throws IllegalArgumentException when a touch falls exactly on the pivot;
        // the catch skips the rest of that event's handling but still passes it to the gesture
        // detector.
        try {
            final float x = event.getX();
            final float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchPoints[0] = x;
                    this.touchPoints[1] = y;
                    //将映射,矩阵事件逆转,得到原始点击的坐标
                    textData.matrix.invert(this.invertMatrix);
                    // Touch is mapped back into text space so it can be tested against textBounds
                    // whatever the rotation or scale.
                    this.invertMatrix.mapPoints(this.touchPoints, this.touchPoints);
                    // The delete and top icons win over the text body and are only live when
                    // already selected; these returns skip the gesture detector for this event.
                    if (editSelected && isInDeleteArea(touchPoints[0], touchPoints[1])) {
                        if (listener != null) {
                            listener.onDelete(this);
                        }
                        return true;
                    }
                    if (editSelected && isInTopArea(touchPoints[0], touchPoints[1])) {
                        isOnTop = true;
                        bringToFront();
                        if (listener != null) {
                            listener.onTop(this);
                        }
                        return true;
                    }
                    if (editSelected && isInDeleteArea(touchPoints[0], touchPoints[1]) && isInTopArea(touchPoints[0], touchPoints[1])) {
                        return false;
                    }
                    // Resize grab: squared distance from the bottom-right corner below 1600 over
                    // scale squared; with scale 1 that is within 40 units.
                    this.isInsideText = isPointInText(touchPoints[0], touchPoints[1]);
                    this.isResizing = ((touchPoints[0] - textBounds.right) * (touchPoints[0] - textBounds.right) + (touchPoints[1] - textBounds.bottom) * (touchPoints[1] - textBounds.bottom)) < (1600 / (this.scale * this.scale));
                    if (this.isResizing) {
                        editSelected = true;
                    }
                    // downPoint and lastPoint stay in screen coordinates, like the raw positions
                    // in later move events.
                    this.downPoint.set(x, y);
                    this.lastPoint.set(x, y);
                    // From here touchPoints is the text centre in screen space, the fixed pivot
                    // for rotating and scaling until the next down event.
                    touchPoints[0] = textBounds.centerX();
                    touchPoints[1] = textBounds.centerY();
                    textData.matrix.mapPoints(touchPoints, touchPoints);
                    rotation = -calculateAngle(x, y, touchPoints[0], touchPoints[1]);
                    this.savedMatrix.set(this.textData.matrix);
                    if (this.isResizing || this.isInsideText) {
                        if (this.listener != null) {
                            this.listener.onSingleTap(this);
                        }
                        break;
                    }
                    // Returning false for a down that hits neither text nor corner means the view
                    // receives none of the gesture's later events, so touches pass to views
                    // underneath.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (isOnTop) {
                        break;
                    }
                    if (!this.isResizing && this.isInsideText) {
                        // Drag: always restart from the down-time matrix and apply the full offset
                        // from the down point.
                        textData.matrix.set(this.savedMatrix);
                        //文字移动
                        textData.matrix.postTranslate(x - downPoint.x, y - downPoint.y);
                    } else {
                        // Any other move rotates and scales about the centre; the rotation step is
                        // new angle minus old, so going from 10 to 30 degrees rotates by 20.
                        final double angle = -calculateAngle(x, y, touchPoints[0], touchPoints[1]);
                        //旋转，放大
                        textData.matrix.postRotate((float) (rotation - angle), touchPoints[0], touchPoints[1]);
                        this.rotation = angle;
                        //调整放大比例
                        final float di = (float) Math.sqrt(CollageUtils.scaleAndOffset(y, touchPoints[1], y - touchPoints[1], (x - touchPoints[0]) * (x - touchPoints[0])));
                        final float d2 = (float) Math.sqrt(CollageUtils.scaleAndOffset(lastPoint.y, touchPoints[1], lastPoint.y - touchPoints[1], (lastPoint.x - touchPoints[0]) * (lastPoint.x - touchPoints[0])));
                        final float sc = di / d2;
                        // Below a text scale of 0.8 only growing steps (sc above 1) are applied;
                        // lastPoint moves only when a step is applied, so refused steps count
                        // toward the next ratio.
                        if (getTextScale() >= 0.8f || (getTextScale() < 0.8f && sc > 1)) {//限制可缩小的比例
                            textData.matrix.postScale(sc, sc, touchPoints[0], touchPoints[1]);
                            this.lastPoint.set(x, y);
                            float resizeScale = 1 / sc;
                            // Icons are counter-scaled by 1/sc at every step, keeping them the
                            // same screen size as the text grows or shrinks.
                            resizeMatrix.postScale(resizeScale, resizeScale, textBounds.right, textBounds.bottom);
                            deleteMatrix.postScale(resizeScale, resizeScale, textBounds.right, textBounds.top);
                            topMatrix.postScale(resizeScale, resizeScale, textBounds.left, textBounds.top);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // isResizing is left as it is here and only recomputed on the next down event.
                    isInsideText = false;
                    isOnTop = false;
                    break;
            }
            // No redraw while a bring-to-front touch is in progress, because the move handler does
            // nothing then.
            if (!isOnTop) {
                postInvalidate();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The detector sees every event not returned early above, and its result becomes this
        // method's return value.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Redraws so the frame and icons appear or disappear at once.
     */
    public void setEditSelected(boolean editSelected) {
        this.editSelected = editSelected;
        postInvalidate();
    }

    /**
     * Whole-degree angle of (x, y) around (px, py) in screen axes, y pointing down, going
     * clockwise from the positive x axis: right gives 0, below 90, left 180, above 270.
     */
    public final int calculateAngle(final float x, final float y, final float px, final float py) {
        final int degree;
        // Each branch uses a quadrant's own ratio so atan never divides by zero; the boundaries
        // are split so straight up falls into the 270 branch and straight right into the 0 branch.
        if (x >= px && y < py) {
            degree = (int) Math.toDegrees(Math.atan((double) (x - px) / (py - y))) + 270;
        } else if (x > px && y >= py) {
            degree = (int) Math.toDegrees(Math.atan((double) (y - py) / (x - px)));
        } else if (x <= px && y > py) {
            degree = (int) Math.toDegrees(Math.atan((double) (px - x) / (y - py))) + 90;
        } else if (x < px && y <= py) {
            degree = (int) Math.toDegrees(Math.atan((double) (py - y) / (px - x))) + 180;
        } else {
            // Only reached when the point equals the pivot, as every other point matches one
            // branch.
            throw new IllegalArgumentException();
        }
        return degree;
    }

    /**
     * Callbacks to the owner: delete and top fire from icon taps, single tap from touches on the
     * text or resize corner, double tap with the style to edit.
     */
    public interface OnDrawTextChangeListener {
        void onDelete(DrawTextView view);

        void onTop(DrawTextView view);

        void onSingleTap(DrawTextView view);

        void onDoubleTap(TextStyle textData, DrawTextView view);
    }

    /**
     * Handles taps through GestureDetector, using the same inverse mapping and textBounds test as
     * the down handler.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {// 双击文字编辑
        //双击
        @Override
        public boolean onDoubleTap(final MotionEvent event) {
            // Double tap on the text selects it and passes its style for editing; a double tap
            // outside deselects.
            touchPoints[0] = event.getX();
            touchPoints[1] = event.getY();
            textData.matrix.invert(invertMatrix);
            invertMatrix.mapPoints(touchPoints, touchPoints);
            isInsideText = isPointInText(touchPoints[0], touchPoints[1]);
            if (isInsideText) {
                editSelected = true;
                if (listener != null) {
                    listener.onDoubleTap(textData, DrawTextView.this);
                }
            } else {
                editSelected = false;
            }
            return true;
        }

        @Override
        public boolean onDown(final MotionEvent event) {

            // Reads the flags set by onTouchEvent's down handling; the return tells the detector
            // whether to keep following this gesture.
            if (isResizing || isInsideText) {
                return true;
            } else {
                editSelected = true;
                return false;
            }
        }

        //单击事件
        @Override
        public boolean onSingleTapUp(final MotionEvent event) {
            // A completed single tap reselects or deselects depending on whether it lands inside
            // the text box, and only a tap inside calls onSingleTap.
            touchPoints[0] = event.getX();
            touchPoints[1] = event.getY();
            textData.matrix.invert(invertMatrix);
            invertMatrix.mapPoints(touchPoints, touchPoints);
            isInsideText = isPointInText(touchPoints[0], touchPoints[1]);
            if (isInsideText) {
                editSelected = true;
                if (listener != null) {
                    listener.onSingleTap(DrawTextView.this);
                }
            } else {
                editSelected = false;
            }
            // Also true when the down started on the resize corner, even if the tap landed outside
            // the text.
            return isResizing || isInsideText;
        }
    }
}
