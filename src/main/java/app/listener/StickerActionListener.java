/*
 * Handles delete, edit and bring-to-front actions from a sticker view on the photo collage screen.
 * Delete acts on the sticker held in a shared reference, while edit and top receive it as an
 * argument. Both delete and top find the sticker's entry in the collage view's layer list by
 * sticker type 1 and a matching layer id. Delete removes that entry and the view, edit makes the
 * sticker the activity's current one and switches the bottom panel to the adjust controls, and top
 * moves the entry to the end of the list.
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
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;

public final class StickerActionListener implements StickerView.OnStickerOperationListener {
    public final PhotoCollageActivity activity;
    /**
     * The sticker view is read from element on every delete, so the reference must hold it before
     * a delete fires.
     */
    public final Ref.ObjectRef holder;

    public StickerActionListener(PhotoCollageActivity photoCollageActivity, Ref.ObjectRef objectRef) {
        this.activity = photoCollageActivity;
        this.holder = objectRef;
    }

    @Override // photo.layout.collagemaker.module.sticker.StickerView.OnStickerOperationListener
    public final void onDeleteClick() {
        ((StickerView) this.holder.element).destroySticker();
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            StickerView stickerView = (StickerView) this.holder.element;
            List<StickerLayerBean> list = collageView.stickerLayers;
            // A null or empty layer list skips the search. The sticker view is still destroyed and
            // removed from the container.
            if (list != null && list.size() > 0) {
                // Finds the first layer of type 1 whose id equals the sticker's; i ends at its
                // index, or -1 when none matches. For layers [type 2 id a, type 1 id b] and a
                // sticker with id b, i ends at 1.
                Iterator<StickerLayerBean> it = collageView.stickerLayers.iterator();
                int i = 0;
                while (true) {
                    if (it.hasNext()) {
                        StickerLayerBean next = it.next();
                        if (next.getStickerType() == 1 && next.getLayerId().equals(stickerView.getLayerId())) {
                            break;
                        }
                        i++;
                    } else {
                        i = -1;
                        break;
                    }
                }
                if (i > -1) {
                    collageView.stickerLayers.remove(i);
                }
            }
        }
        ((RelativeLayout) this.activity._$_findCachedViewById(R.id.rlCollageContainer)).removeView((StickerView) this.holder.element);
        // The activity's current sticker is cleared only when it is this one, so deleting another
        // sticker keeps the current selection.
        if (this.activity.stickerView == this.holder.element) {
            this.activity.stickerView = null;
        }
        // Showing the footer menu and hiding the adjust panel returns the bottom controls to their
        // default state after a delete.
        CardView cardView = (CardView) this.activity._$_findCachedViewById(R.id.footerMenu);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "footerMenu");
        cardView.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout2 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.rlAdjustSticker);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout2, "rlAdjustSticker");
        relativeLayout2.setVisibility(View.GONE);
    }

    @Override // photo.layout.collagemaker.module.sticker.StickerView.OnStickerOperationListener
    public final void onEdit(StickerView stickerView) {
        // The previous current sticker leaves edit mode before the new one enters it. Only the
        // sticker tracked in activity.stickerView is switched off here.
        StickerView stickerView2 = this.activity.stickerView;
        if (stickerView2 != null) {
            stickerView2.setInEdit(false);
        }
        this.activity.stickerView = stickerView;
        stickerView.setInEdit(true);
        // Text selection, cell selection and the freestyle cell flag are cleared, and the
        // shape-unselect callback fires, so the collage no longer holds a selection of its own.
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setCurrentTextSelect(false);
        }
        CollageView collageView2 = this.activity.collageView;
        if (collageView2 != null) {
            collageView2.clearSelection();
            CollageView.CollageListener shapeSelectListener = collageView2.listener;
            if (shapeSelectListener != null) {
                shapeSelectListener.onUnSelectShape();
            }
            collageView2.freestyleCellSelected = false;
        }
        this.activity.handleBack();
        StickerSelectLayout stickerSelectLayout = (StickerSelectLayout) this.activity._$_findCachedViewById(R.id.lyCollageSticker);
        Intrinsics.checkExpressionValueIsNotNull(stickerSelectLayout, "lyCollageSticker");
        // The adjust panel opens only while the sticker picker is not visible. Otherwise the
        // sticker still becomes current, but the panels stay as they are.
        if (stickerSelectLayout.getVisibility() != View.VISIBLE) {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity._$_findCachedViewById(R.id.rlAdjustSticker);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdjustSticker");
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) this.activity._$_findCachedViewById(R.id.footerMenu);
            Intrinsics.checkExpressionValueIsNotNull(cardView, "footerMenu");
            // INVISIBLE hides the footer but keeps its space in the layout, unlike GONE used
            // elsewhere.
            cardView.setVisibility(View.INVISIBLE);
            // The seek bar and label are set from the sticker's current alpha progress, so the
            // opacity control starts from that sticker's value.
            AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) this.activity._$_findCachedViewById(R.id.sbStickerAlpha);
            Intrinsics.checkExpressionValueIsNotNull(appCompatSeekBar, "sbStickerAlpha");
            StickerView stickerView3 = this.activity.stickerView;
            appCompatSeekBar.setProgress(stickerView3 != null ? stickerView3.getAlphaProgress() : 0);
            TextView textView = (TextView) this.activity._$_findCachedViewById(R.id.tvStickerOpacity);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvStickerOpacity");
            StickerView stickerView4 = this.activity.stickerView;
            textView.setText(String.valueOf(stickerView4 != null ? stickerView4.getAlphaProgress() : 0));
        }
    }

    @Override // photo.layout.collagemaker.module.sticker.StickerView.OnStickerOperationListener
    public final void onTop(StickerView stickerView) {
        List<StickerLayerBean> list;
        StickerLayerBean remove;
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            List<StickerLayerBean> list2 = collageView.stickerLayers;
            if (list2 != null && list2.size() > 0) {
                // Same search as in delete: i ends as the index of the first type 1 layer with
                // this sticker's id, or -1.
                Iterator<StickerLayerBean> it = collageView.stickerLayers.iterator();
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    }
                    StickerLayerBean next = it.next();
                    if (next.getStickerType() == 1 && next.getLayerId().equals(stickerView.getLayerId())) {
                        break;
                    }
                    i++;
                }
                int size = collageView.stickerLayers.size();
                if (i > -1) {
                    // The layer moves only when found and not already last. With three layers and
                    // a match at index 0, it is removed and appended, giving the original order 1,
                    // 2, 0; a match at index 2 stays in place.
                    if (i != size - 1 && i > -1 && (list = collageView.stickerLayers) != null && size > i && (remove = list.remove(i)) != null) {
                        collageView.stickerLayers.add(remove);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
