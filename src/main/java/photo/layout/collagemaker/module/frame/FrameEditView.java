/*
 * Hosts the frame editor as a stack of a background view, a layer for stickers and text, and the
 * frame image on top. setFrameBitmap fits the frame into the view and records its size and offset;
 * addStickerView uses that size for new stickers. stickerLayers keeps the order of added sticker
 * and text layers, with type 1 for bitmap stickers and type 2 for text, which delete and
 * bring-to-front edits keep in step. currentSticker and currentTextView hold the single item in
 * edit mode, and a touch on the background clears both through LayerBgTouchListener.
 */
package photo.layout.collagemaker.module.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.text.edit.TextStyle;

import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.widget.ucrop.OrnamentContainerLayout;

public class FrameEditView extends FrameLayout {

    public PhotoFrameView photoFrameView;
    public FrameBgView bgView;
    public OrnamentContainerLayout ornamentLayout;
    /**
     * Ordered record of layers; the last entry is the front-most, as onTop shows by moving an
     * entry to the end.
     */
    public List<StickerLayerBean> stickerLayers;
    /**
     * Set by setFrameBitmap; a sticker added before that gets a width and height of 0.
     */
    public int frameOffsetX, frameOffsetY, frameWidth, frameHeight;
    public DrawTextView currentTextView = null;
    public OnFrameEditListener frameEditListener;

    /*
     * 当前是否有添加的贴纸是在编辑的状态
     */
    public StickerView currentSticker = null;

    public FrameEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stickerLayers = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_frame_edit_view, this, true);
        bgView = (FrameBgView) findViewById(R.id.fbFrame);
        ornamentLayout = (OrnamentContainerLayout) findViewById(R.id.flFrameOrnament);
        photoFrameView = (PhotoFrameView) findViewById(R.id.pfvFrame);

        // FrameBgView casts its listener to this class, so this is the listener that class
        // expects.
        bgView.setOnLayerBgListener(new LayerBgTouchListener());
    }

    /**
     * Creates a sticker sized to the frame, keyed by the current time in milliseconds, records it
     * as a type 1 layer, adds it to the ornament layer and makes it the only sticker in edit mode.
     */
    public void addStickerView(Bitmap bitmap) {
        final StickerView sticker = new StickerView(getContext(), frameWidth, frameHeight);
        String layerId = "" + System.currentTimeMillis();
        sticker.setLayerId(layerId);
        sticker.setBitmap(bitmap);

        sticker.setOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onEdit(StickerView stickerView) {
                // Only one sticker may be in edit mode, so the previous one is switched off before
                // the new one is marked.
                if (currentSticker != null)
                    currentSticker.setInEdit(false);

                currentSticker = stickerView;
                stickerView.setInEdit(true);
                if (frameEditListener != null)
                    frameEditListener.onStickerEdit();
            }

            @Override
            public void onDeleteClick() {
                // Drops the matching layer record, if any, then frees the sticker and removes its
                // view; the current-sticker reference is cleared only when it pointed to this
                // sticker.
                if (stickerLayers != null && stickerLayers.size() > 0) {
                    int layerIndex = -1;
                    int index = 0;
                    for (StickerLayerBean layerBean : stickerLayers) {
                        // sticker type 1 marks bitmap sticker layers
                        if (layerBean.getStickerType() == 1 && layerBean.getLayerId().equals(sticker.getLayerId())) {
                            layerIndex = index;
                            break;
                        }

                        ++index;
                    }

                    if (layerIndex > -1)
                        stickerLayers.remove(layerIndex);
                }

                sticker.destroySticker();
                ornamentLayout.removeView(sticker);
                if (currentSticker == sticker)
                    currentSticker = null;
                if (frameEditListener != null)
                    frameEditListener.onStickerDelete();
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker's layer record to the end of the list; when it is already last
                // or not found the list is left as is.
                if (stickerLayers != null && stickerLayers.size() > 0) {
                    int layerIndex = -1;
                    int index = 0;
                    for (StickerLayerBean layerBean : stickerLayers) {
                        if (layerBean.getStickerType() == 1 && layerBean.getLayerId().equals(stickerView.getLayerId())) {
                            layerIndex = index;
                            break;
                        }

                        ++index;
                    }

                    int size = stickerLayers.size();
                    if (layerIndex > -1 && layerIndex == size - 1)
                        return;

                    if (layerIndex > -1 && stickerLayers != null && size > layerIndex) {
                        StickerLayerBean layerBean = stickerLayers.remove(layerIndex);
                        stickerLayers.add(layerBean);
                    }
                }
            }
        });

        StickerLayerBean layerBean = new StickerLayerBean();
        layerBean.setStickerType(1);
        layerBean.setLayerId(layerId);
        layerBean.setStickerView(sticker);
        stickerLayers.add(layerBean);

        ornamentLayout.addView(sticker);
        // The new sticker takes over edit mode from whichever sticker held it.
        if (currentSticker != null)
            currentSticker.setInEdit(false);

        currentSticker = sticker;
    }

    /**
     * Unlike setBgBitmap, keeps the existing matrix and padding, so the new bitmap is drawn with
     * the previous placement; a recycled bitmap clears the background image.
     */
    public void changeBgBitmap(Bitmap bitmap) {
        bgView.bgBitmap = bitmap;
        if (bitmap.isRecycled()) {
            bgView.bgBitmap = null;
            bgView.invalidate();
        } else {
            bgView.invalidate();
        }
    }

    /**
     * Always changes the painted colour; changedBgColor is recorded only when changeBg is true.
     */
    public void changeBgColor(int color, boolean changeBg) {
        bgView.bgColor = color;
        bgView.bgPaint.setColor(color);
        if (changeBg)
            bgView.changedBgColor = color;

        bgView.invalidate();
    }

    public Bitmap getBgBitmap() {
        return bgView.getBgBitmap();
    }

    public int getChangedBgColor() {
        return bgView.getChangedBgColor();
    }

    /**
     * Reports 0 when no sticker is selected.
     */
    public int getCurrentStickerProgress() {
        if (currentSticker != null) {
            return currentSticker.getAlphaProgress();
        } else {
            return 0;
        }
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    /**
     * Removes the text's type 2 layer record when one matches, then always removes its view; the
     * local named layerId holds the list index found.
     */
    public void removeText(DrawTextView textView) {
        if (stickerLayers != null && stickerLayers.size() > 0) {
            int layerId = -1;
            int index = 0;
            for (StickerLayerBean layerBean : stickerLayers) {
                // sticker type 2 marks text layers
                if (layerBean.getStickerType() == 2 && layerBean.getLayerId() != null && layerBean.getLayerId().equals(textView.getLayerId())) {
                    layerId = index;
                    break;
                }

                ++index;
            }

            if (layerId > -1)
                stickerLayers.remove(layerId);
        }

        ornamentLayout.removeView(textView);
    }

    public void setBgBitmap(Bitmap bitmap) {
        bgView.setBgBitmap(bitmap);
    }

    /**
     * Deselects the previous text view only when a different one takes its place, so reselecting
     * the same view keeps it selected.
     */
    public void setCurrentTextView(DrawTextView textView) {
        if (currentTextView != null && currentTextView != textView)
            currentTextView.setEditSelected(false);

        currentTextView = textView;
    }

    /**
     * Fits the frame bitmap inside this view keeping its aspect ratio and centres it. Example: a
     * 1080x1600 view and a 1000x1500 frame give h = 1500*1080/1000 = 1620, taller than 1600, so w
     * = 1000*1600/1500 = 1066 by integer division and h = 1600; left = (1080-1066)/2 = 7 and top =
     * 0. The size and offsets are kept for stickers, and the rectangle goes to the frame view.
     */
    public void setFrameBitmap(Bitmap frameBitmap) {
        RectF rectF = new RectF();
        int width = getWidth();
        int height = getHeight();
        Log.d("Frame View", "Frame View width " + width + ", height " + height);
        int bitmapWidth = frameBitmap.getWidth();
        int bitmapHeight = frameBitmap.getHeight();
        int w, h;
        h = bitmapHeight * width / bitmapWidth;
        if (h > height) {
            w = bitmapWidth * height / bitmapHeight;
            h = height;
        } else {
            w = width;
        }

        frameWidth = w;
        frameHeight = h;

        int top = (height - h) / 2;
        frameOffsetY = top;
        int left = (width - w) / 2;
        frameOffsetX = left;
        rectF.left = left;
        rectF.top = top;
        rectF.right = left + w;
        rectF.bottom = top + h;

        photoFrameView.setFrame(frameBitmap, rectF);
    }

    public void setOnFrameEditListener(OnFrameEditListener frameEditListener) {
        this.frameEditListener = frameEditListener;
    }

    public interface OnFrameEditListener {

        void onStickerEdit();

        void onStickerDelete();

        void onTextViewTap();

        void onDoubleTapTextView(TextStyle textStyle, DrawTextView textView);

        void onRemoveTextView();

        void onTouchDown();
    }

    class LayerBgTouchListener implements FrameBgView.LayerBgListener {

        /**
         * Runs on every touch-down on the background: tells the listener first, then takes any
         * sticker and text view out of edit mode.
         */
        protected void onTouchDown() {
            if (frameEditListener != null)
                frameEditListener.onTouchDown();

            if (currentSticker != null)
                currentSticker.setInEdit(false);

            if (currentTextView != null)
                currentTextView.setEditSelected(false);
        }
    }
}
