/*
 * Connects the text edit layout to the collage screen. Each added text becomes a DrawTextView
 * inside rlCollageContainer and a StickerLayerBean of type 2 in the collage view's stickerLayers.
 * The two are linked by a shared layer id. The per-view callbacks keep that list, the current text
 * selection and the activity's text setting and editing panels in step as the user deletes, taps,
 * double-taps or raises a text.
 */
package app.listener;

import android.widget.RelativeLayout;

import java.util.Iterator;
import java.util.List;

import app.text.edit.TextStyle;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.DrawTextView;

public final class CollageTextEditListener implements DrawEditTextLayout.OnTextEditListener {
    public final PhotoCollageActivity activity;

    @Override
    public void onHidden() {
        // Leaves text editing mode only when it is active, so hiding the keyboard twice does not
        // toggle twice.
        if (this.activity.textEditing) {
            this.activity.toggleTextEditing(false);
        }
    }

    public CollageTextEditListener(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void onAddTextData(TextStyle textStyle) {
        TextStyle textData = textStyle;
        DrawTextView drawTextView = new DrawTextView(this.activity, textData);
        // The current time in milliseconds becomes the layer id, which onTop later compares to
        // find this view's StickerLayerBean.
        drawTextView.setLayerId(String.valueOf(System.currentTimeMillis()));
        drawTextView.setOnDrawTextChangeListener(new DrawTextView.OnDrawTextChangeListener() {
            @Override
            public void onDelete(DrawTextView textView) {
                CollageView collageView = CollageTextEditListener.this.activity.collageView;
                if (collageView != null) {
                    collageView.removeText(textView);
                }
                ((RelativeLayout) CollageTextEditListener.this.activity._$_findCachedViewById(R.id.rlCollageContainer)).removeView(textView);
                PhotoCollageActivity photoCollageActivity = CollageTextEditListener.this.activity;
                photoCollageActivity.toggleTextSetting(false);
            }

            @Override
            public void onSingleTap(DrawTextView textView) {
                CollageView collageView = CollageTextEditListener.this.activity.collageView;
                if (collageView != null) {
                    collageView.setCurrentTextView(textView);
                }
                CollageTextEditListener.this.activity.toggleTextSetting(true);
            }

            @Override
            public void onDoubleTap(TextStyle textData, DrawTextView textView) {
                CollageView collageView = CollageTextEditListener.this.activity.collageView;
                if (collageView != null) {
                    collageView.setCurrentTextView(textView);
                }
                DrawEditTextLayout lyEditText = (DrawEditTextLayout) CollageTextEditListener.this.activity._$_findCachedViewById(R.id.lyEditText);
                lyEditText.editText.setText(textData.text);
                lyEditText.isEditing = true;
                lyEditText.editingData = textData;
                lyEditText.textView = textView;
                CollageTextEditListener.this.activity.toggleTextEditing(true);
            }

            @Override
            public void onTop(DrawTextView textView) {
                CollageView collageView = CollageTextEditListener.this.activity.collageView;
                if (collageView != null) {
                    List<StickerLayerBean> layers = collageView.stickerLayers;
                    if (layers != null && layers.size() > 0) {
                        Iterator<StickerLayerBean> it = collageView.stickerLayers.iterator();
                        int i = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                i = -1;
                                break;
                            }
                            StickerLayerBean layer = it.next();
                            if (layer.getStickerType() == 2 && layer.getLayerId().equals(textView.getLayerId())) {
                                break;
                            }
                            i++;
                        }
                        int size = collageView.stickerLayers.size();
                        // Move the text layer to the end of the list so it is drawn on top.
                        if ((i <= -1 || i != size - 1) && i > -1) {
                            List<StickerLayerBean> list = collageView.stickerLayers;
                            if (list != null && size > i) {
                                StickerLayerBean topLayer = list.remove(i);
                                collageView.stickerLayers.add(topLayer);
                            }
                        }
                    }
                }
            }
        });
        // The new view starts selected and is added on top of the container's existing children.
        drawTextView.setEditSelected(true);
        ((RelativeLayout) this.activity._$_findCachedViewById(R.id.rlCollageContainer)).addView(drawTextView);
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            // The bean is only recorded when a collage view exists; type 2 is the same value onTop
            // searches for.
            StickerLayerBean layer = new StickerLayerBean();
            layer.setLayerId(drawTextView.getLayerId());
            layer.setStickerType(2);
            layer.setDrawTextView(drawTextView);
            layer.setTextData(textData);
            collageView.stickerLayers.add(layer);
        }
        collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setCurrentTextView(drawTextView);
        }
        this.activity.toggleTextSetting(true);
    }

    @Override
    public void onUpdateTextData(TextStyle textStyle, DrawTextView textView) {
        if (textView != null) {
            textView.setEditSelected(true);
        }
        if (textView != null) {
            textView.postInvalidate();
        }
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setCurrentTextView(textView);
        }
        this.activity.toggleTextSetting(true);
    }
}
