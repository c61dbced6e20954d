/*
 * Handles callbacks from the mirror view, reaching the mirror activity through a
 * MirrorInitConsumer's activity field. When a filter change finishes, the mirror spinner is
 * hidden. A touch-down on the mirror takes the current sticker and every text layer out of
 * editing, closes the top panel, and swaps the footer from the sticker adjust bar back to the main
 * mirror menu.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.mirror.MirrorView;
import photo.layout.collagemaker.module.sticker.StickerView;

public final class MirrorListener implements MirrorView.MirrorViewListener {
    public final MirrorInitConsumer consumer;

    @Override
    public void onChangeFilterDone() {
        // The filter change has finished, so the spinner is hidden.
        ProgressBar progressBar = (ProgressBar) this.consumer.activity._$_findCachedViewById(R.id.pbMirror);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbMirror");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTouchDownEvent() {
        // The current sticker and all text layers are deselected here, so no sticker stays in edit
        // mode after the mirror is touched.
        StickerView stickerView = this.consumer.activity.currentSticker;
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        MirrorView it = this.consumer.activity.mirrorView;
        if (it != null) {
            List<StickerLayerBean> stickerLayers = it.stickerLayers;
            if (stickerLayers != null) {
                if (stickerLayers.size() > 0) {
                    // Deselect every text layer
                    for (StickerLayerBean stickerLayerBean : it.stickerLayers) {
                        // Only layers of sticker type 2 that have a text view are changed, and
                        // layers of other types keep their state.
                        if (stickerLayerBean.getStickerType() == 2 && stickerLayerBean.getDrawTextView() != null) {
                            stickerLayerBean.getDrawTextView().setEditSelected(false);
                        }
                    }
                }
            }
        }
        this.consumer.activity.closeTopPanel();
        // Showing the main mirror menu and hiding the sticker adjust bar returns the footer to its
        // default state.
        CardView cardView = (CardView) this.consumer.activity._$_findCachedViewById(R.id.footerMirrorMenu);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "footerMirrorMenu");
        cardView.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = (RelativeLayout) this.consumer.activity._$_findCachedViewById(R.id.rlAdjustMirrorSticker);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdjustMirrorSticker");
        relativeLayout.setVisibility(View.GONE);
    }

    public MirrorListener(MirrorInitConsumer mirrorInitConsumer) {
        this.consumer = mirrorInitConsumer;
    }
}
