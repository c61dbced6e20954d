/*
 * Stacks the poster background, an ornament container holding sticker and text views, and a
 * freehand paint layer, and keeps a list of layer beans in stacking order. The background view
 * reports its shown bounds back through LayerBgAdapter, so the ornament and paint layers use the
 * same rectangle. Each layout change re-applies the stored background so sizes follow the new
 * bounds. Stickers are added to both the bean list and the container. currentStickerView tracks
 * the sticker being edited, and paint and sticker events are forwarded to one OnLayerEditListener.
 */
package photo.layout.collagemaker.module.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.text.edit.TextStyle;

import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.PosterBgBean;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.paint.PaintDrawView;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.widget.ucrop.OrnamentContainerLayout;

public class PosterEditView extends FrameLayout {
    public PaintDrawView paintDrawView;
    public OrnamentContainerLayout ornamentContainer;
    public PosterBgView bgPosterView;
    public OnLayerEditListener layerEditListener;
    /**
     * Layer beans in stacking order, last on top. Text layers are type 2 and stickers type 1, and
     * beans are matched to views by layer id.
     */
    public List<StickerLayerBean> layerBeans = new ArrayList<>();
    public DrawTextView currentTextView = null;
    public StickerView currentStickerView = null;

    public PosterEditView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PosterEditView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating with attachToRoot true must come before the findViewById calls, and the ids
        // must exist in that layout for the casts and the calls below to work.
        LayoutInflater.from(context).inflate(R.layout.layout_layer_poster_view, this, true);
        bgPosterView = (PosterBgView) findViewById(R.id.lbLayer);
        ornamentContainer = (OrnamentContainerLayout) findViewById(R.id.flLayerOrnament);
        // Empty anonymous subclass of the inner adapter; PosterBgView casts its listener to
        // LayerBgAdapter, so this type is required.
        bgPosterView.setOnLayerBgListener(new LayerBgAdapter() {
        });
        paintDrawView = (PaintDrawView) findViewById(R.id.pdvLayerBrush);
        paintDrawView.setOnPaintDrawListener(new PaintDrawView.OnPaintDrawListener() {
            @Override public void onTouchUp() {
                if (layerEditListener != null) {
                    layerEditListener.onPaintTouchUp();
                }
            }

            @Override public void onHaveUndo(boolean have) {
                if (layerEditListener != null) {
                    layerEditListener.onHavePaintUndo(have);
                }
            }

            @Override public void onHaveRedo(boolean have) {
                if (layerEditListener != null) {
                    layerEditListener.onHavePaintRedo(have);
                }
            }
        });
        // Any change of bounds re-runs setLayerBg with the stored bean. This is also how a
        // background set before the first layout gets applied, because setLayerBg does nothing
        // while PosterBgView has zero size.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (left != oldLeft || right != oldRight || bottom != oldBottom || top != oldTop) {
                    if (bgPosterView.bgBean != null) {
                        bgPosterView.setLayerBg(bgPosterView.bgBean);
                    }
                }
            }
        });
    }

    public void setPaintColor(int color) {
        paintDrawView.setPaintColor(color);
    }

    public void setPaintSize(int size) {
        paintDrawView.setPaintSize(size);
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


    /**
     * A null bean is ignored, so the current background stays.
     */
    public void initLayer(PosterBgBean bgBean) {
        if (bgBean == null) return;
        // Init poster background
        bgPosterView.setLayerBg(bgBean);
    }


    public int getLayerPaddingTop() {
        return bgPosterView.getBgPaddingTop();
    }

    public int getLayerPaddingLeft() {
        return bgPosterView.getBgPaddingLeft();
    }

    public int getLayerShowWidth() {
        return bgPosterView.getShowBgWidth();
    }

    public int getLayerShowHeight() {
        return bgPosterView.getShowBgHeight();
    }


    public void setOnLayerEditListener(OnLayerEditListener layerEditListener) {
        this.layerEditListener = layerEditListener;
    }

    /**
     * Removes the first text bean whose non-null id equals the view's id. The view is then removed
     * from the container whether or not a bean matched.
     */
    public void removeText(DrawTextView drawTextView) {
        if (layerBeans != null && layerBeans.size() > 0) {
            int indexLayer = -1;
            int index = 0;
            for (StickerLayerBean stickerLayer : layerBeans) {
                if (stickerLayer.getStickerType() == 2) { // text layer
                    if (stickerLayer.getLayerId() != null && stickerLayer.getLayerId().equals(drawTextView.getLayerId())) {
                        indexLayer = index;
                        break;
                    }
                }
                index++;
            }
            if (indexLayer > -1) {
                layerBeans.remove(indexLayer);
            }
        }
        ornamentContainer.removeView(drawTextView);
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    /**
     * Edit selection is turned off on the previous text view only when a different view becomes
     * current; passing null deselects the previous one and clears the field.
     */
    public void setCurrentTextView(DrawTextView drawTextView) {
        if (currentTextView != null && currentTextView != drawTextView) {
            currentTextView.setEditSelected(false);
        }
        currentTextView = drawTextView;
    }

    /**
     * Builds a new list on each call, in stacking order, holding each text layer that has a view.
     */
    public ArrayList<DrawTextView> getTextViewList() {
        ArrayList<DrawTextView> lstTextView = new ArrayList<>();
        if (layerBeans != null && layerBeans.size() > 0) {
            for (StickerLayerBean stickerLayer : layerBeans) {
                if (stickerLayer.getStickerType() == 2) { // text layer
                    if (stickerLayer.getDrawTextView() != null) {
                        lstTextView.add(stickerLayer.getDrawTextView());
                    }
                }
            }
        }
        return lstTextView;
    }

    public StickerView getCurrentStickerView() {
        return currentStickerView;
    }

    /**
     * Returns 0 when no sticker is current.
     */
    public int getCurrentStickerProgress() {
        if (currentStickerView != null) {
            return currentStickerView.getAlphaProgress();
        }
        return 0;
    }

    /**
     * The sticker is sized to the background's shown size, so the background should be laid out
     * first. The layer id is the current time in milliseconds as a decimal string; the view and
     * its bean share it so the callbacks can find the bean. The new sticker becomes current, and
     * the previous one leaves edit mode.
     */
    public final void addSticker(final Bitmap bitmap, final int type) {
        final StickerView rotateView = new StickerView(getContext(), bgPosterView.getShowBgWidth(), bgPosterView.getShowBgHeight());
        rotateView.setStickerType(type);
        rotateView.setBitmap(bitmap);
        final String layerId = System.currentTimeMillis() + "";
        rotateView.setLayerId(layerId);
        rotateView.setOperationListener(new StickerView.OnStickerOperationListener() {
            // Removes the bean, releases the sticker and removes its view, then clears
            // currentStickerView if it pointed here, before telling the listener.
            @Override public void onDeleteClick() {
                // Delete sticker from layer
                if (layerBeans != null && layerBeans.size() > 0) {
                    int indexLayer = -1;
                    int index = 0;
                    for (StickerLayerBean stickerLayer : layerBeans) {
                        if (stickerLayer.getStickerType() == 1) { // sticker layer
                            if (stickerLayer.getLayerId().equals(rotateView.getLayerId())) {
                                indexLayer = index;
                                break;
                            }
                        }
                        index++;
                    }
                    if (indexLayer > -1) {
                        layerBeans.remove(indexLayer);
                    }
                }
                // Delete sticker from container
                rotateView.destroySticker();
                ornamentContainer.removeView(rotateView);
                if (currentStickerView == rotateView) {
                    currentStickerView = null;
                }
                if (layerEditListener != null) {
                    layerEditListener.onStickerDelete();
                }
            }

            // The previous sticker leaves edit mode first, so when the tapped sticker is already
            // current it still ends in edit mode.
            @Override public void onEdit(StickerView rotateTextView) {
                if (currentStickerView != null) {
                    currentStickerView.setInEdit(false);
                }
                currentStickerView = rotateTextView;
                rotateTextView.setInEdit(true);
                if (layerEditListener != null) {
                    layerEditListener.onStickerEdit(rotateTextView.getStickerType());
                }
            }

            // Moves the sticker's bean to the end of layerBeans, the top of the order; a bean that
            // is already last returns early. E.g. [A, B, C] with B becomes [A, C, B].
            @Override public void onTop(StickerView rotateTextView) {
                // Sticker to top layer
                if (layerBeans != null && layerBeans.size() > 0) {
                    int indexLayer = -1;
                    int index = 0;
                    for (StickerLayerBean stickerLayer : layerBeans) {
                        if (stickerLayer.getStickerType() == 1) { // sticker layer
                            if (stickerLayer.getLayerId().equals(rotateTextView.getLayerId())) {
                                indexLayer = index;
                                break;
                            }
                        }
                        index++;
                    }
                    int layerSize = layerBeans.size();
                    if (indexLayer > -1 && indexLayer == layerSize - 1) {
                        return;
                    }
                    // Move sticker to top
                    if (indexLayer > -1 && layerBeans != null && layerSize > indexLayer) {
                        StickerLayerBean layerRemove = layerBeans.remove(indexLayer);
                        layerBeans.add(layerRemove);
                    }
                }
            }
        });

        StickerLayerBean sticker = new StickerLayerBean();
        sticker.setStickerType(1);
        sticker.setLayerId(layerId);
        sticker.setStickerView(rotateView);
        layerBeans.add(sticker);
        ornamentContainer.addView(rotateView);

        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        currentStickerView = rotateView;
    }

    /**
     * Non-static inner class, so it reaches this view's fields; PosterBgView calls it after each
     * layout and on each touch down.
     */
    public class LayerBgAdapter implements PosterBgView.LayerBgListener {
        public void notifyLayerBounds() {
            // Both overlay layers get the same rectangle in view coordinates, each as its own
            // fresh RectF.
            ornamentContainer.setContainerRect(bgPosterView.getRectClip());
            paintDrawView.setContainerRect(bgPosterView.getRectClip());
        }

        public void notifyBgImageResource(int imageWidth, int imageHeight) {
            if (layerEditListener != null) {
                layerEditListener.onImageBgLoaded(imageWidth, imageHeight);
            }
        }

        /**
         * Touching the background forwards the event and takes the current sticker out of edit
         * mode, though it stays current.
         */
        public void notifyTouchDown() {
            if (layerEditListener != null) {
                layerEditListener.onTouchDown();
            }
            if (currentStickerView != null) {
                currentStickerView.setInEdit(false);
            }
        }
    }

    /**
     * Callbacks from this view to its host. The ones raised here carry paint undo and redo state,
     * paint touch-up, sticker edit and delete, background touch-down and the loaded background
     * image size.
     */
    public interface OnLayerEditListener {
        public void onImageBgLoaded(int bgWidth, int bgHeight);

        public void onHavePaintUndo(boolean have);

        public void onHavePaintRedo(boolean have);

        public void onPaintTouchUp();

        public void onTextViewTap();

        public void onStickerEdit(int type);

        public void onStickerDelete();

        public void onDoubleTapTextView(TextStyle textStyle, DrawTextView currentView);

        public void onRemoveTextView();

        public void onTouchDown();
    }


}
