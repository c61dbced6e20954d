/*
 * Connects the frame editor's text-entry panel to the frame photo view. A finished new text
 * becomes a DrawTextView layer on the frame. An edited text re-selects and redraws its existing
 * view. Closing the panel restores the frame editor's header. Add and update both look up the
 * frame view through the activity's cached-view lookup and end with toggleTextSetting(true) on the
 * activity. A new layer is recorded twice under one layer id: as a StickerLayerBean in
 * stickerLayers and as a child view of ornamentLayout.
 */
package app.listener;

import android.view.View;
import androidx.cardview.widget.CardView;

import java.util.Objects;

import frame.ui.listener.DrawTextViewListener;
import app.text.edit.TextStyle;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.frame.FrameEditView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.DrawTextView;

public final class DrawTextCallback implements DrawEditTextLayout.OnTextEditListener {

    @Override
    public void onAddTextData(TextStyle textStyle) {
        FrameEditView fevFramePhoto = (FrameEditView)this.activity._$_findCachedViewById(R.id.fevFramePhoto);
        Objects.requireNonNull(fevFramePhoto);
        // The text view is built with the frame's width and height, so its drawing space matches
        // the frame.
        DrawTextView drawTextView = new DrawTextView(fevFramePhoto.getContext(), textStyle, fevFramePhoto.frameWidth, fevFramePhoto.frameHeight);
        // The creation time serves as the id of the new text layer
        String layerId = "" + System.currentTimeMillis();
        drawTextView.setLayerId(layerId);
        drawTextView.setOnDrawTextChangeListener(new DrawTextViewListener(fevFramePhoto, textStyle));
        // Marking the view selected and making it the frame's current text view lets the new text
        // be edited right away.
        drawTextView.setEditSelected(true);
        fevFramePhoto.setCurrentTextView(drawTextView);
        StickerLayerBean layerBean = new StickerLayerBean();
        // The bean reuses the view's layer id, so both records of this layer carry the same key.
        layerBean.setLayerId(layerId);
        layerBean.setStickerType(2);
        layerBean.setDrawTextView(drawTextView);
        layerBean.setTextData(textStyle);
        fevFramePhoto.stickerLayers.add(layerBean);
        fevFramePhoto.ornamentLayout.addView(drawTextView);
        this.activity.toggleTextSetting(true);
    }

    @Override
    public void onUpdateTextData(TextStyle textStyle, DrawTextView drawTextView) {
        // A null view is tolerated: selection and redraw are skipped, but the frame's current text
        // view is still set to it below.
        if (drawTextView != null) {
            ((DrawTextView)drawTextView).setEditSelected(true);
        }

        if (drawTextView != null) {
            ((DrawTextView)drawTextView).postInvalidate();
        }
        FrameEditView fevFramePhoto = (FrameEditView)this.activity._$_findCachedViewById(R.id.fevFramePhoto);
        // Throws if the frame view cannot be found, naming it in the message.
        Intrinsics.checkExpressionValueIsNotNull(fevFramePhoto, "fevFramePhoto");
        fevFramePhoto.setCurrentTextView(drawTextView);
        this.activity.toggleTextSetting(true);
    }

    /**
     * Closes the text editor. It hides the container, calls onShow(false), shows
     * the header again and resets editMode to -1.
     */
    @Override
    public void onHidden() {
        DrawEditTextLayout dlFrameTextContainer = (DrawEditTextLayout)this.activity._$_findCachedViewById(R.id.dlFrameTextContainer);
        Intrinsics.checkExpressionValueIsNotNull(dlFrameTextContainer, "dlFrameTextContainer");
        dlFrameTextContainer.setVisibility(View.GONE);
        ((DrawEditTextLayout)this.activity._$_findCachedViewById(R.id.dlFrameTextContainer)).onShow(false);
        CardView rlHeaderFrameEdit = (CardView)this.activity._$_findCachedViewById(R.id.rlHeaderFrameEdit);
        Intrinsics.checkExpressionValueIsNotNull(rlHeaderFrameEdit, "rlHeaderFrameEdit");
        rlHeaderFrameEdit.setVisibility(View.VISIBLE);
        this.activity.editMode = -1;
    }

    public DrawTextCallback(FrameEditActivity activity) {
        this.activity = activity;
    }

    public final FrameEditActivity activity;
}
