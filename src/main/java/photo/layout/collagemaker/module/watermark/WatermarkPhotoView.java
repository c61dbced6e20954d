/*
 * Custom View that tiles the watermark text and an optional icon across a grid of lines × columns
 * cells, with the whole canvas rotated about the view center. Each setter stores its value,
 * updates the text or icon Paint where that applies, and posts an invalidate. onDraw then
 * recomputes the cell width and row step from the current fields on every frame. A touch-down is
 * reported to the listener. setColumns and setLines do not request a redraw, so their new values
 * take effect at the next invalidation.
 */
package photo.layout.collagemaker.module.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.permission.AppUtils;
import app.file.ResourceUtils;

import photo.layout.collagemaker.R;

public class WatermarkPhotoView extends View {
    /**
     * Text drawn in every cell. When it is null or empty, no text is drawn and the cell width
     * comes from the icon alone.
     */
    public String contentWatermark1;
    public String contentWatermark2;

    /**
     * 单元格之间的空隙
     */
    public int columnSpace = AppUtils.dpToPx(40);
    /**
     * Vertical gap added below the taller of the icon height and the text size. columnSpace plays
     * the same role horizontally.
     */
    public int lineSpace = AppUtils.dpToPx(60);

    /**
     * 图片和文字之间的padding内边距
     */
    public int imageTextPadding = 10;

    /**
     * 自定义水印的布局风格 1.上方图片，下方文字 2.左边图片，右边文字 3.上方文字，下方图片 4.左边文字，右边图片
     */
    public int layoutStyle = 1;

    /**
     * Owned by this view: setIconBitmap recycles the old bitmap before storing the new one.
     */
    public Bitmap iconBitmap;
    /**
     * Multiplies both the drawn size of the icon and the icon size used for layout.
     */
    public float iconScaleTimes = 1;
    public Paint iconPaint;
    public float textSize = 50;
    /**
     * -1 means no alpha has been chosen yet. setTextColor reapplies the alpha only when the value
     * is above -1, because Paint.setColor also overwrites alpha.
     */
    public int textAlpha = -1;
    /**
     * -1 means unset. setIconAlpha writes the value straight into iconPaint.
     */
    public int iconAlpha = -1;
    public int textColor = ResourceUtils.getColor(R.color.white);
    /**
     * TRANSPARENT means no tint. setIconBitmap checks this value to decide whether a tint needs to
     * be cleared.
     */
    public int iconColor = Color.TRANSPARENT;
    /**
     * Degrees of rotation applied around the view center in onDraw.
     */
    public int angleDegree = -45;
    public Typeface typeface;

    public int columns = 10;
    public int lines = 20;

    public OnWatermarkListener listener;

    /**
     * This is the only constructor, so the view can only be created with attributes, for example
     * from XML. Both paints are ready before any setter can run.
     */
    public WatermarkPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextPaint();
        initIconPaint();
    }

    public final void initIconPaint() {
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
    }

    /**
     * Reads the current textColor and textSize, so calling it again after those change builds a
     * paint that matches them.
     */
    public final void initTextPaint() {
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(textSize);
    }

    public void setFrameRect(Rect rect) {
    }

    public int getAngleDegree() {
        return angleDegree;
    }

    public int getColumnSpace() {
        return columnSpace;
    }

    public int getColumns() {
        return columns;
    }

    public String getContentWatermark1() {
        return contentWatermark1;
    }

    public String getContentWatermark2() {
        return contentWatermark2;
    }

    public int getIconAlpha() {
        return iconAlpha;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public int getIconColor() {
        return iconColor;
    }

    public float getIconScaleTimes() {
        return iconScaleTimes;
    }

    public int getImageTextPadding() {
        return imageTextPadding;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public int getLines() {
        return lines;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Paint textPaint;

    @Override
    public void onDraw(Canvas canvas) {
        // Stays 0 without text, so the side-by-side styles give a cell that is exactly the icon
        // width.
        float textWidth = 0;
        if (!TextUtils.isEmpty(contentWatermark1)) {
            textWidth = textPaint.measureText(contentWatermark1);
        }

        // 单元格内容宽度（文字和图标）
        float cellWidth = textWidth;
        int iconWidth = 0;
        int iconHeight = 0;
        if (iconBitmap != null) {
            // Scaled sizes are truncated to int. For example, a 100×80 bitmap at scale 1.5 gives
            // 150×120.
            iconWidth = (int) (iconBitmap.getWidth() * iconScaleTimes);
            iconHeight = (int) (iconBitmap.getHeight() * iconScaleTimes);
            // Styles 1 and 3 stack the icon and text, so the cell width is the wider of the two;
            // styles 2 and 4 place them side by side, so the widths add. For text 200 wide and an
            // icon 150 wide, style 1 gives 200 and style 2 gives 350. imageTextPadding is not
            // included in either case.
            if (layoutStyle == 1 || layoutStyle == 3) {
                if (cellWidth < iconWidth) {
                    cellWidth = iconWidth;
                }
            } else {
                cellWidth += iconWidth;
            }
        }

        //单元格直接的空隙
        float cellGap = columnSpace + cellWidth;

        //行间距
        float textGap;
        // The row step is the taller of the icon height and the text size, plus lineSpace. An icon
        // 120 tall with textSize 50 and lineSpace 60 gives 180; without an icon the step is 50 +
        // 60 = 110.
        if (iconHeight > textSize) {
            textGap = iconHeight + lineSpace;
        } else {
            textGap = textSize + lineSpace;
        }

        Matrix matrix = new Matrix();
        // Canvas.setMatrix replaces the canvas's current matrix with a pure rotation about the
        // view center, so every later coordinate is in this rotated frame.
        matrix.postRotate(angleDegree, getWidth() / 2, getHeight() / 2);
        canvas.setMatrix(matrix);

        Matrix iconMatrix = null;
        int x;
        // Rows begin at y = 0, and y is the text baseline. The first row's glyphs therefore sit
        // mostly above the top edge.
        int y = 0;

        for (int i = 0; i < lines; i++) {
            // Every row restarts 500 px to the left. With cellGap 350 and 10 columns, the cells
            // start at -500, -150, … up to 2650.
            x = -500;
            for (int j = 0; j < columns; j++) {
                if (iconBitmap != null) {
                    // A single matrix is reused across all cells and reset each time, so no cell
                    // inherits the previous cell's translation.
                    if (iconMatrix == null) {
                        iconMatrix = new Matrix();
                    } else {
                        iconMatrix.reset();
                    }

                    // The scale is pre-applied and the translation post-applied, so the offsets
                    // below are in unscaled canvas pixels.
                    iconMatrix.preScale(iconScaleTimes, iconScaleTimes);
                    if (layoutStyle == 1) {
                        // Style 1 centers the icon over the cell. Its top is placed so that its
                        // bottom sits imageTextPadding above the text band, which spans textSize
                        // above the baseline.
                        iconMatrix.postTranslate(x + (cellWidth - iconWidth) / 2, y - textSize - iconHeight - imageTextPadding);
                    } else if (layoutStyle == 3) {
                        // Style 3 puts the icon's top imageTextPadding below the baseline,
                        // centered in the cell.
                        iconMatrix.postTranslate(x + (cellWidth - iconWidth) / 2, y + imageTextPadding);
                    } else if (layoutStyle == 2) {
                        // Style 2 puts the icon to the left of x, which is where the text starts,
                        // and centers it vertically on the band from y - textSize to y. For an
                        // icon 120 tall and textSize 50, the top is y - 50 - 35.
                        iconMatrix.postTranslate(x - iconWidth - imageTextPadding, y - textSize - (iconHeight - textSize) / 2);
                    } else if (layoutStyle == 4) {
                        // Style 4 puts the icon after the text plus the padding. layoutStyle must
                        // be 1–4: any other value applies only the scale, so the icon lands at the
                        // rotated origin for every cell.
                        iconMatrix.postTranslate(x + textWidth + imageTextPadding, y - textSize - (iconHeight - textSize) / 2);
                    }

                    canvas.drawBitmap(iconBitmap, iconMatrix, iconPaint);
                }
                if (!TextUtils.isEmpty(contentWatermark1)) {
                    // x is the left edge of the text and y its baseline.
                    canvas.drawText(contentWatermark1, x, y, textPaint);
                }
                // x is an int, so the compound add truncates on each step. For example, -500 +
                // 350.7 becomes -149, and the next step gives 201.
                x += cellGap;
            }
            // y is also an int, so fractional row steps are truncated in the same way.
            y += textGap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN notifies the listener. The return value is View's default handling,
        // which decides whether the rest of the gesture is delivered here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDownEvent();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setAngleDegree(int angleDegree) {
        this.angleDegree = angleDegree;
        this.postInvalidate();
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
        this.postInvalidate();
    }

    /**
     * No invalidate is posted, unlike most setters.
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setContentWatermark1(String contentWatermark1) {
        this.contentWatermark1 = contentWatermark1;
        this.postInvalidate();
    }

    public void setContentWatermark2(String contentWatermark2) {
        this.contentWatermark2 = contentWatermark2;
        this.postInvalidate();
    }

    public void setIconAlpha(int iconAlpha) {
        this.iconAlpha = iconAlpha;
        if (iconPaint == null) {
            initIconPaint();
        }
        iconPaint.setAlpha(iconAlpha);
        this.postInvalidate();
    }

    /**
     * The current bitmap is recycled first. Passing the bitmap that is already set would therefore
     * recycle the bitmap that is about to be stored.
     */
    public void setIconBitmap(Bitmap iconBitmap) {
        if (this.iconBitmap != null) {
            this.iconBitmap.recycle();
            this.iconBitmap = null;
        }
        this.iconBitmap = iconBitmap;

        Log.d("Watermark Icon", "Watermark Icon set bitmap");

        if (iconPaint != null) {
            // A new icon clears any earlier tint by swapping the PorterDuff filter for a base
            // ColorFilter and resetting iconColor. The alpha on iconPaint is kept.
            if (iconColor != Color.TRANSPARENT) {
                iconColor = Color.TRANSPARENT;
                iconPaint.setColorFilter(new ColorFilter());
                Log.d("Watermark Icon", "Watermark Icon clean icon color");
            } else {
                Log.d("Watermark Icon", "Watermark Icon iconColor ==  0");
            }
        } else {
            Log.d("Watermark Icon", "Watermark Icon paintIcon null");

        }
        this.postInvalidate();
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
        if (iconPaint == null) {
            initIconPaint();
        }
        // SRC_IN keeps the icon's shape, taken from its alpha, and fills every opaque pixel with
        // iconColor. A white icon on a transparent background becomes a solid icon in that color.
        iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
        // Skipped while iconAlpha is still -1, so an unset alpha is never written to the paint.
        if (iconAlpha > -1) {
            iconPaint.setAlpha(iconAlpha);
        }
        Log.d("Watermark Icon", "Watermark Icon set color " + iconColor);
        this.postInvalidate();
    }

    public void setIconScaleTimes(float iconScaleTimes) {
        this.iconScaleTimes = iconScaleTimes;
        this.postInvalidate();
    }

    public void setImageTextPadding(int imageTextPadding) {
        this.imageTextPadding = imageTextPadding;
        this.postInvalidate();
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
        this.postInvalidate();
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        this.postInvalidate();
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setOnWatermarkListener(OnWatermarkListener listener) {
        this.listener = listener;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        if (textPaint == null) {
            initTextPaint();
        }
        // Paint alpha runs from 0 to 255. Until this setter is called, the text keeps the alpha of
        // textColor.
        textPaint.setAlpha(textAlpha);
        this.postInvalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (textPaint == null) {
            initTextPaint();
        }
        // setColor replaces alpha with the color's own alpha. Reapplying a chosen textAlpha
        // afterwards keeps the opacity the user picked.
        textPaint.setColor(textColor);
        if (textAlpha > -1) {
            textPaint.setAlpha(textAlpha);
        }

        this.postInvalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        if (textPaint == null) {
            initTextPaint();
        }
        textPaint.setTextSize(textSize);
        this.postInvalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (textPaint == null) {
            initTextPaint();
        }
        // Passing null sets the paint back to the default typeface.
        textPaint.setTypeface(typeface);
        this.postInvalidate();
    }

    public interface OnWatermarkListener {
        void onTouchDownEvent();
    }
}
