/*
 * Holds everything needed to draw one piece of styled text: the string, a TextPaint carrying
 * colour, size, typeface and format flags, plus stroke, background, border, shadow, gradient,
 * position and matrix settings. The constructor builds the paint, and setTextFont and
 * getTextBoundText resolve the chosen font through TypefaceCache onto that paint. The format
 * methods toggle paint flags in place. setTextBitmap measures through getTextBoundText, so it also
 * applies the current font.
 */
package app.text.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.bean.GradientData;

public class TextStyle implements Serializable {
    public TextPaint paint;
    public int strokeColor;
    public float textX;
    public float textY;
    public float textSize;
    public int bgColor;
    public float strokeWidth = 0;
    public float paddingY = 30;
    public float paddingX = 10;
    public float bgCorner = 0;
    public int borderColor;
    public float borderWidth = 3;
    public int shadowColor;
    public float shadowRadius = 10;
    public GradientData textGradient = null;
    public GradientData bgGradient = null;
    public GradientData borderGradient = null;
    public Typeface defaultTypeface = null;
    public int textAlpha = 255;
    public FontTypefaceBean font;
    public String text = "Hello";
    public SerializableMatrix matrix;
    public SerializableMatrix transform;

    /**
     * Fake bold is turned off and then on, so a new style starts bold. The colour int is opaque
     * black, and the typeface captured afterwards is what setTextFont falls back to. transform is
     * left null.
     */
    public TextStyle(float size) {
        this.matrix = new SerializableMatrix();
        this.paint = new TextPaint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setFakeBoldText(false);
        this.paint.setAntiAlias(true);
        this.paint.setColor(-16777216);
        this.paint.setFakeBoldText(true);
        this.paint.setDither(true);
        this.textSize = size;
        this.paint.setTextSize(this.textSize);
        this.font = null;
        this.defaultTypeface = this.paint.getTypeface();
    }

    /**
     * Must read in exactly the order writeObject writes: textX, textY, textSize, paint, text,
     * matrix, transform, font.
     */
    private void readObject(ObjectInputStream ois) throws Exception, ClassNotFoundException {
        ois.defaultReadObject();
        this.textX = ois.readFloat();
        this.textY = ois.readFloat();
        this.textSize = ois.readFloat();
        this.paint = (TextPaint) ois.readObject();
        this.text = (String) ois.readObject();
        this.matrix = (SerializableMatrix) ois.readObject();
        this.transform = (SerializableMatrix) ois.readObject();
        // the font may be missing from the stream
        try {
            this.font = (FontTypefaceBean) ois.readObject();
        } catch (Exception e) {
            // On any error reading the font, font becomes null and the paint keeps the typeface it
            // was read with until setTextFont is called.
            this.font = null;
        }
        // Antialiasing is forced back on, whatever the stored paint held.
        this.paint.setAntiAlias(true);
    }

    /**
     * Writes the extra values after the default fields in the order readObject expects, so
     * changing one side means changing the other.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
        oos.writeFloat(this.textX);
        oos.writeFloat(this.textY);
        oos.writeFloat(this.textSize);
        oos.writeObject(this.paint);
        oos.writeObject(this.text);
        oos.writeObject(this.matrix);
        oos.writeObject(this.transform);
        oos.writeObject(this.font);
    }

    /**
     * Applies the cached typeface for font before measuring, so both the bounds and the paint
     * itself follow the current font. If the lookup fails, the paint keeps its previous typeface.
     * The bounds are relative to the baseline origin, so top is usually negative.
     */
    public Rect getTextBoundText() {
        Rect bound = new Rect();
        if (this.font != null) {
            Typeface tf = TypefaceCache.get(AppApplication.appContext, this.font);
            if (tf != null) {
                this.paint.setTypeface(tf);
            }
        }
        TextPaint textPaint = this.paint;
        String str = this.text;
        textPaint.getTextBounds(str, 0, str.length(), bound);
        return bound;
    }

    /**
     * Each toggle below flips one paint flag and has no effect when paint is null.
     */
    public void setFormatBold() {
        if (this.paint != null) {
            if (this.paint.isFakeBoldText()) {
                this.paint.setFakeBoldText(false);
            } else {
                this.paint.setFakeBoldText(true);
            }
        }
    }

    public void setFormatDeleteline() {
        if (this.paint != null) {
            if (this.paint.isStrikeThruText()) {
                this.paint.setStrikeThruText(false);
            } else {
                this.paint.setStrikeThruText(true);
            }
        }
    }

    public void setFormatItalic() {
        if (this.paint != null) {
            // Any nonzero skew counts as italic and is cleared; otherwise a skew of -0.5 slants
            // the glyphs to the right.
            if (this.paint.getTextSkewX() != 0.0f) {
                this.paint.setTextSkewX(0.0f);
            } else {
                this.paint.setTextSkewX(-0.5f);
            }
        }
    }

    /**
     * Clears bold, skew, underline and strike-through, but leaves the typeface, colour and shader
     * unchanged.
     */
    public void setFormatRegular() {
        if (this.paint != null) {
            if (this.paint.isFakeBoldText()) {
                this.paint.setFakeBoldText(false);
            }
            if (this.paint.getTextSkewX() != 0.0f) {
                this.paint.setTextSkewX(0.0f);
            }
            if (this.paint.isUnderlineText()) {
                this.paint.setUnderlineText(false);
            }
            if (this.paint.isStrikeThruText()) {
                this.paint.setStrikeThruText(false);
            }
        }
    }

    public void setFormatUnderline() {
        if (this.paint != null) {
            if (this.paint.isUnderlineText()) {
                this.paint.setUnderlineText(false);
            } else {
                this.paint.setUnderlineText(true);
            }
        }
    }

    public void setTextBitmap(Bitmap bitmap) {
        // A missing or recycled bitmap removes the shader, so the text falls back to the paint
        // colour.
        if (bitmap == null || bitmap.isRecycled()) {
            this.paint.setShader(null);
            return;
        }
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Rect bound = getTextBoundText();
        float left = (float) bound.left;
        float top = (float) bound.top;
        float right = (left + ((float) bound.right)) - this.paddingX;
        float bottom = ((float) bound.bottom) + this.paddingY;
        // Width comes to bound.right - 2 * paddingX, and height to bound.height(),
        // truncated to int. Example: bound.right 200 with paddingX 10 gives 180.
        int expectedRectWidth = (int) (right - (left + this.paddingX));
        int expectedRectHeight = (int) (bottom - (top + this.paddingY));
        // scale the tiled bitmap towards the text bounds
        float matchRatio = 1.0f;
        // The scale stays 1 when either side already matches. Otherwise the smaller ratio is used
        // so the whole tile fits: a 180 by 60 target and a 360 by 240 bitmap give min(0.5, 0.25) =
        // 0.25.
        if (!(bitmap.getWidth() == expectedRectWidth || bitmap.getHeight() == expectedRectHeight)) {
            matchRatio = Math.min((((float) expectedRectWidth) * 1.0f) / ((float) bitmap.getWidth()), (((float) expectedRectHeight) * 1.0f) / ((float) bitmap.getHeight()));
        }
        // The scale is anchored at the shader origin, and REPEAT tiling fills the rest of the
        // text.
        Matrix matrix = new Matrix();
        matrix.setScale(matchRatio, matchRatio);
        bitmapShader.setLocalMatrix(matrix);
        this.paint.setShader(bitmapShader);
    }

    /**
     * The font is stored even when its typeface fails to load, so getTextBoundText retries it. A
     * null font or TYPE_NONE restores the typeface captured in the constructor.
     */
    public void setTextFont(FontTypefaceBean tp) {
        this.font = tp;
        if (this.font == null || this.font.getType() == FontTypefaceBean.TYPE_NONE) {
            this.paint.setTypeface(this.defaultTypeface);
            return;
        }
        Typeface tf = TypefaceCache.get(AppApplication.appContext, this.font);
        if (tf != null) {
            this.paint.setTypeface(tf);
        }
    }
}
