/*
 * Builds an Android Shader, either a LinearGradient or a RadialGradient, from a gradient type, two
 * colours, a tile mode and divisor values that place the gradient points inside a rectangle. Two
 * rectangles are kept: setRectInfo feeds getGradientShader and setRectDrawInfo feeds
 * getDrawGradientShader. Each getter returns null until its rectangle holds something other than
 * all zeros. A new shader is built on every call.
 */
package photo.layout.collagemaker.bean;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.io.Serializable;

/**
 * 渐变样式类
 */
public class GradientData implements Serializable {

    /**
     * Both getters return null for TYPE_NONE and, through the default branch, for any value other
     * than these three.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_LINEAR = 1;
    public static final int TYPE_RADIAL = 2;
    private int gradientType;

    private int startColor;
    private int endColor;
    /**
     * Each divisor places a point at left plus width divided by it, or top plus height for Y, so 2
     * gives the middle and 1 the far edge. In the linear case, 0 keeps the point on the left or
     * top edge.
     */
    private float divideX1;
    private float divideY1;
    private float divideX2;
    private float divideY2;
    private Shader.TileMode tileMode;

    /**
     * This rectangle is read only by getGradientShader and set only through setRectInfo.
     */
    private float leftTopX;
    private float leftTopY;
    private int width;
    private int height;

    /**
     * This rectangle is read only by getDrawGradientShader and set only through setRectDrawInfo.
     */
    private float drawLeftTopX;
    private float drawLeftTopY;
    private int drawWidth;
    private int drawHeight;

    /**
     * Returns a shader in draw-rectangle coordinates. Linear example: drawLeftTopX 10, drawWidth
     * 200, divideX1 4 and divideX2 1 give startX 10 + 50 = 60 and endX 10 + 200 = 210. An int
     * width divided by a float divisor uses float division, so 100 / 3 gives about 33.3, not 33.
     */
    public Shader getDrawGradientShader() {
        if (gradientType == TYPE_NONE) return null;
        // The fields start at 0, so this test catches a rectangle that was never set; a real
        // rectangle at the origin with zero size is treated the same way.
        if (drawLeftTopX == 0 && drawLeftTopY == 0 && drawWidth == 0 && drawHeight == 0) {
            return null;
        }
        switch (gradientType) {
            case TYPE_LINEAR:
                float startX = drawLeftTopX;
                float startY = drawLeftTopY;
                if (divideX1 != 0) startX += drawWidth / divideX1;
                if (divideY1 != 0) startY += drawHeight / divideY1;

                float endX = drawLeftTopX;
                float endY = drawLeftTopY;
                if (divideX2 != 0) endX += drawWidth / divideX2;
                if (divideY2 != 0) endY += drawHeight / divideY2;
                return new LinearGradient(startX, startY, endX, endY, startColor, endColor, tileMode);
            case TYPE_RADIAL:
                // The radial centre uses only divideX1 and divideY1; divideX2 and divideY2 play no
                // part here.
                float centerX = drawLeftTopX + drawWidth / divideX1;
                float centerY = drawLeftTopY + drawHeight / divideY1;
                if (drawWidth == 0) {
                    drawWidth = 100;
                }
                // The radius is the integer half of drawWidth, at least 1: 101 gives 50. A zero
                // width, reset to 100 above, also gives 50.
                return new RadialGradient(centerX, centerY, Math.max(drawWidth / 2, 1), startColor, endColor, tileMode);
            default:
                return null;
        }
    }

    /**
     * Works like getDrawGradientShader but on the rectangle from setRectInfo. For TYPE_RADIAL the
     * centre moves 10 units left and up: width 200, leftTopX 0 and divideX1 2 give centerX 100 -
     * 10 = 90.
     */
    public Shader getGradientShader() {
        if (gradientType == TYPE_NONE) return null;
        if (leftTopX == 0 && leftTopY == 0 && width == 0 && height == 0) {
            return null;
        }
        switch (gradientType) {
            case TYPE_LINEAR:
                float startX = leftTopX;
                float startY = leftTopY;
                if (divideX1 != 0) startX += width / divideX1;
                if (divideY1 != 0) startY += height / divideY1;

                float endX = leftTopX;
                float endY = leftTopY;
                if (divideX2 != 0) endX += width / divideX2;
                if (divideY2 != 0) endY += height / divideY2;
                return new LinearGradient(startX, startY, endX, endY, startColor, endColor, tileMode);
            case TYPE_RADIAL:
                float centerX = leftTopX + width / divideX1 - 10;
                float centerY = leftTopY + height / divideY1 - 10;
                // The radius is the integer half of width, at least 1: 101 gives 50.
                return new RadialGradient(centerX, centerY, Math.max(width / 2, 1), startColor, endColor, tileMode);
            default:
                return null;
        }
    }

    /**
     * Leaves divideX2 and divideY2 at 0, so a linear gradient built with this constructor ends at
     * the rectangle's top-left corner.
     */
    public GradientData(int gradientType, float divideX1, float divideY1, int startColor, int endColor, Shader.TileMode tileMode) {
        this.gradientType = gradientType;
        this.startColor = startColor;
        this.endColor = endColor;
        this.divideX1 = divideX1;
        this.divideY1 = divideY1;
        this.tileMode = tileMode;
    }

    public GradientData(int gradientType, float divideX1, float divideY1, float divideX2, float divideY2, int startColor, int endColor, Shader.TileMode tileMode) {
        this.gradientType = gradientType;
        this.startColor = startColor;
        this.endColor = endColor;
        this.divideX1 = divideX1;
        this.divideY1 = divideY1;
        this.divideX2 = divideX2;
        this.divideY2 = divideY2;
        this.tileMode = tileMode;
    }


    /**
     * Sets only the type; the colours stay 0 and tileMode stays null.
     */
    public GradientData(int gradientType) {
        this.gradientType = gradientType;
    }

    public void setRectInfo(float leftTopX, float leftTopY, int width, int height) {
        this.leftTopX = leftTopX;
        this.leftTopY = leftTopY;
        this.width = width;
        this.height = height;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setRectDrawInfo(float leftTopX, float leftTopY, int width, int height) {
        this.drawLeftTopX = leftTopX;
        this.drawLeftTopY = leftTopY;
        this.drawWidth = width;
        this.drawHeight = height;
    }
}
