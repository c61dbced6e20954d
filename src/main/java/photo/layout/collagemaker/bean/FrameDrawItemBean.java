/*
 * Describes a frame as a type code plus a list of FrameDrawItemInfo entries. Each entry places one
 * image by width and height ratios and left and top margins, and carries the image as a path, a
 * Bitmap or both. Every value is set through setters, so numbers read 0 and references read null
 * until filled.
 */
package photo.layout.collagemaker.bean;

import android.graphics.Bitmap;

import java.util.List;

public class FrameDrawItemBean {

    private int frameType;
    private List<FrameDrawItemInfo> drawItemInfos;

    public List<FrameDrawItemInfo> getDrawItemInfos() {
        return drawItemInfos;
    }

    public int getFrameType() {
        return frameType;
    }

    /**
     * Stores the reference it is given, so later changes to that list show up through
     * getDrawItemInfos.
     */
    public void setDrawItemInfos(List<FrameDrawItemInfo> drawItemInfos) {
        this.drawItemInfos = drawItemInfos;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    /**
     * Static nested class, so entries can be created and kept without an enclosing
     * FrameDrawItemBean.
     */
    public static class FrameDrawItemInfo {

        private float widthRatio;
        private float heightRatio;
        private float marginLeft;
        private float marginTop;

        private String imagePath;

        /**
         * Holding the Bitmap here keeps it reachable for as long as this entry is referenced.
         */
        private Bitmap imageBitmap;

        public float getHeightRatio() {
            return heightRatio;
        }

        public Bitmap getImageBitmap() {
            return imageBitmap;
        }

        public String getImagePath() {
            return imagePath;
        }

        public float getMarginLeft() {
            return marginLeft;
        }

        public float getMarginTop() {
            return marginTop;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public void setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
        }

        public void setImageBitmap(Bitmap imageBitmap) {
            this.imageBitmap = imageBitmap;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setMarginLeft(float marginLeft) {
            this.marginLeft = marginLeft;
        }

        public void setMarginTop(float marginTop) {
            this.marginTop = marginTop;
        }

        public void setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
        }
    }
}
