/*
 * Handles gestures on a sticker in the mirror editing screen. The sticker view is read from a
 * Kotlin ObjectRef each time, so the listener acts on whatever element the holder holds at call
 * time. Delete destroys the sticker, removes its entry from the mirror view's layer list, takes
 * the view out of the container, clears the selection if needed and brings the footer menu back.
 * Edit makes the sticker current and opens the opacity panel. Top moves its layer entry to the end
 * of the list. Layer entries are matched by sticker type 1 and an equal layer id.
 */
package app.listener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.mirror.MirrorView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;
import kotlin.jvm.internal.Ref;

public final class MirrorStickerListener implements StickerView.OnStickerOperationListener {
    public final PhotoMirrorActivity activity;
    /**
     * Holds the StickerView this listener serves; its element is read on every call instead of
     * being copied once.
     */
    public final Ref.ObjectRef holder;

    public MirrorStickerListener(PhotoMirrorActivity photoMirrorActivity, Ref.ObjectRef objectRef) {
        this.activity = photoMirrorActivity;
        this.holder = objectRef;
    }

    @Override
    public void onDeleteClick() {
        ((StickerView) holder.element).destroySticker();
        MirrorView mirrorView = activity.mirrorView;
        if (mirrorView != null) {
            StickerView stickerView = (StickerView) holder.element;
            List<StickerLayerBean> list = mirrorView.stickerLayers;
            if (list != null && list.size() > 0) {
                // Linear search: i ends as the index of the first type-1 entry with this sticker's
                // layer id, or -1 if there is none.
                Iterator<StickerLayerBean> iterator = mirrorView.stickerLayers.iterator();
                int i = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    }
                    StickerLayerBean next = iterator.next();
                    if (next.getStickerType() == 1 && next.getLayerId().equals(stickerView.getLayerId())) {
                        break;
                    }
                    i++;
                }
                // Only the first match is removed, so a duplicate entry with the same id would
                // stay in the list.
                if (i > -1) {
                    mirrorView.stickerLayers.remove(i);
                }
            }
        }
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlMirrorContainer)).removeView((StickerView) holder.element);
        // The selection is cleared only when the deleted sticker is the current one, so a
        // different selected sticker stays current.
        if (activity.currentSticker == holder.element) {
            activity.currentSticker = null;
        }
        // Deleting brings the footer menu back and hides the adjust panel, which undoes the panel
        // state that onEdit sets.
        CardView cardView = (CardView) activity._$_findCachedViewById(R.id.footerMirrorMenu);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "footerMirrorMenu");
        cardView.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = (RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustMirrorSticker);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdjustMirrorSticker");
        relativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEdit(StickerView stickerView) {
        // The previous sticker leaves edit mode first, so only one sticker is in edit mode at a
        // time.
        StickerView stickerView2 = activity.currentSticker;
        if (stickerView2 != null) {
            stickerView2.setInEdit(false);
        }
        PhotoMirrorActivity photoMirrorActivity = activity;
        photoMirrorActivity.currentSticker = stickerView;
        stickerView.setInEdit(true);
        MirrorView mirrorView = activity.mirrorView;
        if (mirrorView != null) {
            // Text selection in the mirror view is turned off, so a sticker and text are not
            // selected together.
            mirrorView.setCurrentTextSelect(false);
        }
        StickerSelectLayout stickerSelectLayout = (StickerSelectLayout) activity._$_findCachedViewById(R.id.lyMirrorStickerSelect);
        Intrinsics.checkExpressionValueIsNotNull(stickerSelectLayout, "lyMirrorStickerSelect");
        // While the sticker picker is visible, the adjust panel is not opened and the footer stays
        // as it is.
        if (stickerSelectLayout.getVisibility() != View.VISIBLE) {
            RelativeLayout relativeLayout = (RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustMirrorSticker);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdjustMirrorSticker");
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) activity._$_findCachedViewById(R.id.footerMirrorMenu);
            Intrinsics.checkExpressionValueIsNotNull(cardView, "footerMirrorMenu");
            cardView.setVisibility(View.INVISIBLE);
            AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) activity._$_findCachedViewById(R.id.sbMirrorStickerAlpha);
            Intrinsics.checkExpressionValueIsNotNull(appCompatSeekBar, "sbMirrorStickerAlpha");
            StickerView stickerView3 = activity.currentSticker;
            // The seek bar and the label both show the sticker's alpha progress; 0 is the fallback
            // if no current sticker is set.
            appCompatSeekBar.setProgress(stickerView3 != null ? stickerView3.getAlphaProgress() : 0);
            TextView textView = (TextView) activity._$_findCachedViewById(R.id.tvStickerOpacity);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvStickerOpacity");
            StickerView stickerView4 = activity.currentSticker;
            textView.setText(String.valueOf(stickerView4 != null ? stickerView4.getAlphaProgress() : 0));
        }
    }

    @Override
    public void onTop(StickerView stickerView) {
        MirrorView mirrorView = activity.mirrorView;
        if (mirrorView != null) {
            List<StickerLayerBean> list = mirrorView.stickerLayers;
            if (list != null && list.size() > 0) {
                Iterator<StickerLayerBean> iterator = mirrorView.stickerLayers.iterator();
                int i = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    }
                    StickerLayerBean next = iterator.next();
                    if (next.getStickerType() == 1 && next.getLayerId().equals(stickerView.getLayerId())) {
                        break;
                    }
                    i++;
                }
                // Example: with four entries and the sticker at index 1, the entry is removed and
                // appended, ending at index 3. At index 3, or when it is not found, nothing
                // changes.
                int size = mirrorView.stickerLayers.size();
                // nothing to do when the sticker is missing or already on top
                if ((i > -1 && i == size - 1) || i <= -1) {
                    return;
                }
                List<StickerLayerBean> list2 = mirrorView.stickerLayers;
                // size > i always holds once i is a valid index, so this mainly guards against a
                // null list.
                if (list2 != null && size > i) {
                    StickerLayerBean remove = list2.remove(i);
                    mirrorView.stickerLayers.add(remove);
                }
            }
        }
    }
}
