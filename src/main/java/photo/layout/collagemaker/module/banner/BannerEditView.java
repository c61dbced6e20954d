/*
 * Editing surface that stacks a background view, an ornament container for stickers and text, and
 * a paint layer, all inflated from one layout. It relays background-touch and paint callbacks to a
 * single optional LayerEditListener. layerList records stickers (type 1) and texts (type 2) by
 * layerId, and the class tracks which sticker and which text are currently selected. setSize
 * computes the fitted background geometry and passes the same clip rectangle to the container and
 * the paint view. It only fills the geometry once bgView has a measured size.
 */
package photo.layout.collagemaker.module.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.text.edit.TextStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.paint.PaintDrawView;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.widget.ucrop.OrnamentContainerLayout;

public class BannerEditView extends FrameLayout {

    public OrnamentContainerLayout ornamentContainer;
    public PaintDrawView paintDrawView;

    /**
     * Entries are appended in creation order; onTop moves an entry to the end, so the last entry
     * is the topmost layer. Lookups match by stickerType plus layerId and take the first hit.
     */
    public List<StickerLayerBean> layerList = new ArrayList<>();

    public interface LayerEditListener {

        void onTouchDown();

        void onTextViewTap();

        void onDoubleTapTextView(TextStyle textStyle, DrawTextView drawTextView);

        void onPaintTouchUp();

        void onStickerDelete();

        void onStickerEdit();

        void onHavePaintUndo(boolean paintUndo);

        void onHavePaintRedo(boolean paintRedo);

        void onRemoveTextView();
    }

    /**
     * May be null; every forward below checks it first.
     */
    public LayerEditListener layerEditListener;
    public BannerBgView bgView;
    public int containerWidth, containerHeight;

    public void setOnLayerEditListener(LayerEditListener layerEditListener) {
        this.layerEditListener = layerEditListener;
    }

    public void setImageType(int imageType) {
        paintDrawView.setImageType(imageType);
    }

    public void setLineType(int lineType) {
        paintDrawView.setLineType(lineType);
    }

    public void setBrushType(int brushType) {
        paintDrawView.setBrushType(brushType);
    }

    public void setPaintColor(int paintColor) {
        paintDrawView.setPaintColor(paintColor);
    }

    public void setPaintSize(int paintSize) {
        paintDrawView.setPaintSize(paintSize);
    }

    public int getLayerShowWidth() {
        return bgView.getShowBgWidth();
    }

    public int getLayerShowHeight() {
        return bgView.getShowBgHeight();
    }

    public int getLayerPaddingLeft() {
        return bgView.getBgPaddingLeft();
    }

    public int getLayerPaddingTop() {
        return bgView.getBgPaddingTop();
    }

    public BannerEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_banner_view, this, true);

        bgView = findViewById(R.id.lbLayer);
        ornamentContainer = findViewById(R.id.flLayerOrnament);
        // Tapping bare background also deselects the current sticker, besides notifying the
        // listener.
        bgView.setOnLayerBgListener(new BannerBgView.LayerBgListener() {
            @Override
            public void onTouchDown() {
                if (layerEditListener != null) {
                    layerEditListener.onTouchDown();
                }
                if (currentStickerView != null) {
                    currentStickerView.setInEdit(false);
                }
            }
        });
        paintDrawView = findViewById(R.id.pdvLayerBrush);
        // Paint undo/redo availability and stroke end are relayed unchanged to the edit listener.
        paintDrawView.setOnPaintDrawListener(new PaintDrawView.OnPaintDrawListener() {
            @Override
            public void onHaveUndo(boolean paintUndo) {
                if (layerEditListener != null) {
                    layerEditListener.onHavePaintUndo(paintUndo);
                }
            }

            @Override
            public void onHaveRedo(boolean paintRedo) {
                if (layerEditListener != null) {
                    layerEditListener.onHavePaintRedo(paintRedo);
                }
            }

            @Override
            public void onTouchUp() {
                if (layerEditListener != null) {
                    layerEditListener.onPaintTouchUp();
                }
            }
        });

    }

    /**
     * width and height are the original pixel size of the banner; the shown size is derived from
     * them to fit bgView.
     */
    public void setSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
        bgView.originalWidth = width;
        bgView.originalHeight = height;
        int viewWidth = bgView.getWidth();
        int viewHeight = bgView.getHeight();
        // Uses ||, so the geometry is computed once either dimension is nonzero. If bgView has not
        // been laid out, the geometry stays as before, but the rect calls at the end still run
        // with those old values.
        if (viewWidth != 0 || viewHeight != 0) {
            // Fit the background into the view keeping the original aspect ratio, then center it.
            bgView.showBgWidth = viewWidth;
            bgView.showBgHeight = viewWidth * bgView.originalHeight / bgView.originalWidth;
            if (bgView.showBgHeight > viewHeight) {
                bgView.showBgHeight = viewHeight;
                bgView.showBgWidth = viewHeight * bgView.originalWidth / bgView.originalHeight;
            }
            bgView.bgPaddingTop = (viewHeight - bgView.showBgHeight) / 2;
            bgView.bgPaddingLeft = (viewWidth - bgView.showBgWidth) / 2;
            // baseMatrix maps original pixels to shown pixels; e.g. 1080/1920 gives a scale of
            // 0.5625 on both axes.
            bgView.baseMatrix.reset();
            bgView.baseMatrix.setScale((float) bgView.showBgWidth / bgView.originalWidth,
                    (float) bgView.showBgHeight / bgView.originalHeight);
            // bgRect starts at (0,0) because BannerBgView.onDraw applies the padding with a
            // translate.
            bgView.bgRect = new RectF(0f, 0f, bgView.showBgWidth, bgView.showBgHeight);
            if (bgView.clipPath == null) {
                bgView.clipPath = new Path();
            }
            bgView.clipPath.reset();
            // The clip path is rebuilt with the stored corner radius so a resize keeps the current
            // corners.
            if (bgView.cornerRadius > 0f) {
                bgView.clipPath.addRoundRect(bgView.bgRect, bgView.cornerRadius, bgView.cornerRadius, Path.Direction.CW);
            } else {
                bgView.clipPath.addRect(bgView.bgRect, Path.Direction.CW);
            }
            bgView.invalidate();
        }
        // The ornaments and the paint strokes are confined to the same view-coordinate rectangle
        // as the background.
        ornamentContainer.setContainerRect(bgView.getRectClip());
        paintDrawView.setContainerRect(bgView.getRectClip());
    }

    /**
     * Returns 0 when no sticker is selected.
     */
    public int getCurrentStickerProgress() {
        if (currentStickerView != null) {
            return currentStickerView.getAlphaProgress();
        }
        return 0;
    }

    public DrawTextView currentTextView = null;
    public StickerView currentStickerView = null;

    /**
     * Relies on bgRect already set by setSize. The radius is stored after the path is rebuilt, so
     * the rounded fill in onDraw uses the same radius as the clip.
     */
    public void changeBgCorner(float cornerRadius) {
        if (bgView.clipPath == null) {
            bgView.clipPath = new Path();
        }
        bgView.clipPath.reset();
        if (cornerRadius > 0f) {
            bgView.clipPath.addRoundRect(bgView.bgRect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            bgView.clipPath.addRect(bgView.bgRect, Path.Direction.CW);
        }
        bgView.cornerRadius = cornerRadius;
        bgView.invalidate();
    }

    public void addStickerView(Bitmap bitmap) {
        // Each sticker is sized to the shown background, not to the original banner size.
        final StickerView stickerView = new StickerView(getContext(), bgView.getShowBgWidth(),
                bgView.getShowBgHeight());
        stickerView.setBitmap(bitmap);
        // Layer ids are millisecond timestamps, and the list lookups below act on the first entry
        // with a matching id.
        String layerId = System.currentTimeMillis() + "";
        stickerView.setLayerId(layerId);
        stickerView.setOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the layer entry, frees the sticker, detaches its view, clears the
                // selection if it pointed here, then notifies the listener.
                if (layerList != null && layerList.size() > 0) {
                    int indexCurrent = -1;
                    int index = 0;
                    for (StickerLayerBean item : layerList) {
                        if (item.getStickerType() == 1 && item.getLayerId().equals(stickerView.getLayerId())) {
                            indexCurrent = index;
                            break;
                        }
                        index++;
                    }
                    if (indexCurrent > -1) {
                        layerList.remove(indexCurrent);
                    }
                }
                stickerView.destroySticker();
                ornamentContainer.removeView(stickerView);
                if (currentStickerView == stickerView) {
                    currentStickerView = null;
                }
                if (layerEditListener != null) {
                    layerEditListener.onStickerDelete();
                }
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Selection is exclusive: the previous sticker leaves edit mode before this one
                // enters it.
                if (currentStickerView != null) {
                    currentStickerView.setInEdit(false);
                }
                currentStickerView = stickerView;
                stickerView.setInEdit(true);
                if (layerEditListener != null) {
                    layerEditListener.onStickerEdit();
                }
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Reorders only layerList, moving the matched entry to the end. It does nothing if
                // the entry is already last or not found, and the view order in ornamentContainer
                // is not touched here.
                if (layerList != null && layerList.size() > 0) {
                    int indexCurrent = -1;
                    int index = 0;
                    for (StickerLayerBean item : layerList) {
                        if (item.getStickerType() == 1 && item.getLayerId().equals(stickerView.getLayerId())) {
                            indexCurrent = index;
                            break;
                        }
                        index++;
                    }
                    int layerCount = layerList.size() - 1;
                    if (indexCurrent > -1 && indexCurrent == layerCount) {
                        return;
                    }
                    if (indexCurrent > -1 && layerList != null && layerCount >= indexCurrent) {
                        StickerLayerBean removeSticker = layerList.remove(indexCurrent);
                        layerList.add(removeSticker);
                    }
                }
            }
        });
        // 加入到图层中
        StickerLayerBean layerBean = new StickerLayerBean();
        layerBean.setStickerType(1);
        layerBean.setLayerId(layerId);
        layerBean.setStickerView(stickerView);
        layerList.add(layerBean);

        // A new sticker becomes the current one and the previous one leaves edit mode;
        // onStickerEdit is not fired on this path.
        ornamentContainer.addView(stickerView);
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        currentStickerView = stickerView;
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    public StickerView getCurrentStickerView() {
        return currentStickerView;
    }

    /**
     * Deselects the previous text only when a different view (or null) replaces it; passing null
     * clears the selection.
     */
    public void setCurrentTextView(DrawTextView currentTextView) {
        if (this.currentTextView != null && this.currentTextView != currentTextView) {
            this.currentTextView.setEditSelected(false);
        }
        this.currentTextView = currentTextView;
    }

    /**
     * Builds a fresh list on each call, holding type-2 entries in layer order and skipping entries
     * without a view.
     */
    public ArrayList<DrawTextView> getTextViewList() {
        ArrayList<DrawTextView> textViewList = new ArrayList<>();
        if (layerList != null && layerList.size() > 0) {
            for (StickerLayerBean item : layerList) {
                if (item.getStickerType() == 2) {
                    if (item.getDrawTextView() != null) {
                        textViewList.add(item.getDrawTextView());
                    }
                }
            }
        }
        return textViewList;
    }

    /**
     * drawTextView must be non-null once layerList has entries, because its layerId is read for
     * matching; entries with a null id are skipped.
     */
    public void removeText(DrawTextView drawTextView) {
        if (layerList != null && layerList.size() > 0) {
            int indexCurrent = -1;
            int index = 0;
            for (StickerLayerBean item : layerList) {
                if (item.getStickerType() == 2
                        && item.getLayerId() != null
                        && item.getLayerId().equals(drawTextView.getLayerId())
                ) {
                    indexCurrent = index;
                    break;
                }
                index++;
            }
            if (indexCurrent > -1) {
                layerList.remove(indexCurrent);
            }
        }
        // The view is detached even if no layer entry matched. currentTextView is left as it is,
        // so the caller must clear it.
        ornamentContainer.removeView(drawTextView);
    }
}
