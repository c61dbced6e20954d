/*
 * Keeps PhotoCollageActivity's selectedPhotos list and its footer menus in step with events from
 * the CollageView. Adds, deletes, freestyle reorders and swaps are copied into the list by
 * position, so the indexes the view passes must match the list's order. Selecting a shape replaces
 * the main footer with the shape footer using a fade. Unselecting a shape, or touching while no
 * freestyle cell is selected, brings the main footer back. Several callbacks act only when the
 * collage select, filter and shape filter flags on the activity are all false.
 */
package app.listener;

import android.view.View;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.bean.CollagePhotoBean;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.collage.CollageSelectLayout;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.sticker.StickerView;

/**
 * Holds only the activity. All the state it reads and writes lives on that activity.
 */
public final class CollageViewListener implements CollageView.CollageListener {
    public final PhotoCollageActivity activity;

    public CollageViewListener(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }


    @Override // photo.layout.collagemaker.module.collage.CollageView.CollageListener
    public void onAddUpdate(int imageCount, Uri uri) {
        // A null uri throws before anything is added, so both the list and the layout selector
        // stay unchanged.
        if (uri != null) {
            PhotoCollageActivity photoCollageActivity = this.activity;
            // Appended at the end, so the new photo takes the last index.
            photoCollageActivity.selectedPhotos.add(new CollagePhotoBean(uri));
            // In freestyle mode the layout selector is not updated; otherwise it gets
            // imageCount - 1, e.g. 3 gives 2.
            if (!this.activity.freestyle) {
                ((CollageSelectLayout) this.activity._$_findCachedViewById(R.id.lyCollageSelect)).updateCollage(imageCount - 1);
            }
        } else {
            throw new NullPointerException("uri");
        }
    }

    @Override // photo.layout.collagemaker.module.collage.CollageView.CollageListener
    public void onDeleteUpdate(int deleteIndex, int newCount) {
        // An index at or past the list end skips the removal. The selector and footers below are
        // still updated.
        if (deleteIndex < this.activity.selectedPhotos.size()) {
            this.activity.selectedPhotos.remove(deleteIndex);
        }
        // When newCount is 1 outside freestyle mode, the shape state is reset.
        if (newCount == 1 && !this.activity.freestyle) {
            this.activity.resetShapeState();
        }
        // The selector gets newCount - 1. For example, deleting down to 2 photos passes 1.
        if (!this.activity.freestyle) {
            ((CollageSelectLayout) this.activity._$_findCachedViewById(R.id.lyCollageSelect)).updateCollage(newCount - 1);
        }
        // After any delete the main footer is shown and the shape footer hidden, whichever of them
        // was showing before.
        CardView cardView = (CardView) this.activity._$_findCachedViewById(R.id.footerMenu);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "footerMenu");
        cardView.setVisibility(View.VISIBLE);
        CardView cardView2 = (CardView) this.activity._$_findCachedViewById(R.id.footerShapeMenu);
        Intrinsics.checkExpressionValueIsNotNull(cardView2, "footerShapeMenu");
        cardView2.setVisibility(View.GONE);
    }

    @Override // photo.layout.collagemaker.module.collage.CollageView.CollageListener
    public void onFreestyleSelect(int index) {
        // Read once. The loop only overwrites entries, so the length does not change while it
        // runs.
        int size = this.activity.selectedPhotos.size();
        PhotoCollageActivity photoCollageActivity = this.activity;
        // Held before the shift overwrites position index. An index outside the list throws here,
        // before anything moves.
        CollagePhotoBean collagePhotoBean = photoCollageActivity.selectedPhotos.get(index);
        Intrinsics.checkExpressionValueIsNotNull(collagePhotoBean, "collagePhotoBeans[index]");
        // move the selected photo to the end, shifting the following ones forward
        for (int i2 = 0; i2 < size; i2++) {
            // Example: [A, B, C, D] with index = 1 becomes [A, C, D, B]. Entries before index stay
            // put.
            if (i2 >= index) {
                // Only the last slot receives the held photo. Every earlier slot from index onward
                // copies its right neighbour.
                if (i2 < size - 1) {
                    photoCollageActivity.selectedPhotos.set(i2, photoCollageActivity.selectedPhotos.get(i2 + 1));
                } else {
                    photoCollageActivity.selectedPhotos.set(i2, collagePhotoBean);
                }
            }
        }
    }

    @Override // photo.layout.collagemaker.module.collage.CollageView.CollageListener
    public void onSelectShape(int shapeItemCount) {
        CardView cardView = (CardView) this.activity._$_findCachedViewById(R.id.footerShapeMenu);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "footerShapeMenu");
        // Does nothing if the shape footer is already visible, so repeated selections do not
        // restart the fade.
        if (cardView.getVisibility() != View.VISIBLE) {
            PhotoCollageActivity photoCollageActivity = this.activity;
            // z is true only when none of the three panels is open. Otherwise the footers are left
            // as they are.
            boolean z = !photoCollageActivity.collageSelectShown && !photoCollageActivity.filterShown && !photoCollageActivity.shapeFilterShown;
            if (z) {
                this.activity.handleBack();
                // For shapeItemCount other than 1 the four buttons keep whatever visibility they
                // had.
                if (shapeItemCount == 1) {
                    LinearLayout linearLayout = (LinearLayout) this.activity._$_findCachedViewById(R.id.btnShapeDelete);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, "btnShapeDelete");
                    linearLayout.setVisibility(View.GONE);
                    LinearLayout linearLayout2 = (LinearLayout) this.activity._$_findCachedViewById(R.id.btnShapeSwap);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "btnShapeSwap");
                    linearLayout2.setVisibility(View.GONE);
                    LinearLayout linearLayout3 = (LinearLayout) this.activity._$_findCachedViewById(R.id.btnShapeFilter);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "btnShapeFilter");
                    linearLayout3.setVisibility(View.GONE);
                    LinearLayout linearLayout4 = (LinearLayout) this.activity._$_findCachedViewById(R.id.btnShapeReplace);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout4, "btnShapeReplace");
                    linearLayout4.setVisibility(View.GONE);
                }
                // Stored on the activity so onUnSelectShape can cancel it. The two fades below are
                // set on the footers directly.
                this.activity.swapAnimation = new AnimationSet(true);
                // A 500 ms fade out for the main footer and a 500 ms fade in for the shape footer.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500);
                alphaAnimation2.setDuration(500);
                CardView cardView2 = (CardView) this.activity._$_findCachedViewById(R.id.footerShapeMenu);
                Intrinsics.checkExpressionValueIsNotNull(cardView2, "footerShapeMenu");
                cardView2.setAnimation(alphaAnimation2);
                CardView cardView3 = (CardView) this.activity._$_findCachedViewById(R.id.footerMenu);
                Intrinsics.checkExpressionValueIsNotNull(cardView3, "footerMenu");
                cardView3.setAnimation(alphaAnimation);
                AnimationSet animationSet = this.activity.swapAnimation;
                if (animationSet != null) {
                    animationSet.start();
                }
                // The main footer becomes INVISIBLE rather than GONE, so it keeps its layout space
                // while the shape footer covers it.
                CardView cardView4 = (CardView) this.activity._$_findCachedViewById(R.id.footerShapeMenu);
                Intrinsics.checkExpressionValueIsNotNull(cardView4, "footerShapeMenu");
                cardView4.setVisibility(View.VISIBLE);
                CardView cardView5 = (CardView) this.activity._$_findCachedViewById(R.id.footerMenu);
                Intrinsics.checkExpressionValueIsNotNull(cardView5, "footerMenu");
                cardView5.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override // photo.layout.collagemaker.module.collage.CollageView.CollageListener
    public void onSwapDone(int from, int to) {
        // Held before the set at from overwrites it. Example: [A, B, C] with from = 0 and to = 2
        // gives [C, B, A].
        CollagePhotoBean collagePhotoBean = this.activity.selectedPhotos.get(from);
        Intrinsics.checkExpressionValueIsNotNull(collagePhotoBean, "collagePhotoBeans[from]");
        PhotoCollageActivity photoCollageActivity = this.activity;
        // get(to) is read before either set, so position to still holds its old photo at this
        // point.
        photoCollageActivity.selectedPhotos.set(from, photoCollageActivity.selectedPhotos.get(to));
        this.activity.selectedPhotos.set(to, collagePhotoBean);
        // Only when the swap description is visible does it fade out while the shape footer fades
        // in. In every case the list swap above has already happened.
        LinearLayout linearLayout = (LinearLayout) this.activity._$_findCachedViewById(R.id.llSwapDes);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llSwapDes");
        if (linearLayout.getVisibility() == View.VISIBLE) {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation2.setDuration(500);
            CardView cardView = (CardView) this.activity._$_findCachedViewById(R.id.footerShapeMenu);
            Intrinsics.checkExpressionValueIsNotNull(cardView, "footerShapeMenu");
            cardView.setAnimation(alphaAnimation2);
            LinearLayout linearLayout2 = (LinearLayout) this.activity._$_findCachedViewById(R.id.llSwapDes);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "llSwapDes");
            linearLayout2.setAnimation(alphaAnimation);
            animationSet.start();
            CardView cardView2 = (CardView) this.activity._$_findCachedViewById(R.id.footerShapeMenu);
            Intrinsics.checkExpressionValueIsNotNull(cardView2, "footerShapeMenu");
            cardView2.setVisibility(View.VISIBLE);
            LinearLayout linearLayout3 = (LinearLayout) this.activity._$_findCachedViewById(R.id.llSwapDes);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "llSwapDes");
            // The description is hidden after the swap, so later swaps skip this block until
            // something shows it again.
            linearLayout3.setVisibility(View.GONE);
        }
    }

    @Override // photo.layout.collagemaker.module.collage.CollageView.CollageListener
    public void onTouchDownEvent() {
        PhotoCollageActivity photoCollageActivity = this.activity;
        // Ignored while any of the collage select, filter or shape filter panels is open.
        if (!photoCollageActivity.collageSelectShown && !photoCollageActivity.filterShown && !photoCollageActivity.shapeFilterShown) {
            CollageView collageView = this.activity.collageView;
            // A null collageView counts as no freestyle cell selected, so the reset still goes
            // ahead.
            if (!(collageView != null ? collageView.getIsFreestyleCellSelect() : false)) {
                StickerView stickerView = this.activity.stickerView;
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                CollageView collageView2 = this.activity.collageView;
                if (collageView2 != null) {
                    // Clears edit selection on each layer of type 2 that has a text view. Other
                    // layers are left untouched.
                    List<StickerLayerBean> stickerLayers = collageView2.stickerLayers;
                    if (stickerLayers != null && stickerLayers.size() > 0) {
                        for (StickerLayerBean next : collageView2.stickerLayers) {
                            if (next.getStickerType() == 2 && next.getDrawTextView() != null) {
                                next.getDrawTextView().setEditSelected(false);
                            }
                        }
                    }
                }
                PhotoCollageActivity photoCollageActivity2 = this.activity;
                // Text settings are closed only if they are open, and always before handleBack.
                if (photoCollageActivity2.textSettingShown) {
                    photoCollageActivity2.toggleTextSetting(false);
                }
                this.activity.handleBack();
                // Hides the sticker adjust panel and shows the main footer, whatever the earlier
                // steps did.
                RelativeLayout relativeLayout = (RelativeLayout) this.activity._$_findCachedViewById(R.id.rlAdjustSticker);
                Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdjustSticker");
                relativeLayout.setVisibility(View.GONE);
                CardView cardView = (CardView) this.activity._$_findCachedViewById(R.id.footerMenu);
                Intrinsics.checkExpressionValueIsNotNull(cardView, "footerMenu");
                cardView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override // photo.layout.collagemaker.module.collage.CollageView.CollageListener
    public void onUnSelectShape() {
        // Cancels and drops the set stored by onSelectShape, so a later selection starts from a
        // fresh one.
        AnimationSet animationSet = this.activity.swapAnimation;
        if (animationSet != null) {
            animationSet.cancel();
            this.activity.swapAnimation = null;
        }
        // Shows the main footer and hides both the shape footer and the swap description. This
        // undoes the visible state that onSelectShape and onSwapDone leave behind.
        CardView cardView = (CardView) this.activity._$_findCachedViewById(R.id.footerMenu);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "footerMenu");
        cardView.setVisibility(View.VISIBLE);
        CardView cardView2 = (CardView) this.activity._$_findCachedViewById(R.id.footerShapeMenu);
        Intrinsics.checkExpressionValueIsNotNull(cardView2, "footerShapeMenu");
        cardView2.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) this.activity._$_findCachedViewById(R.id.llSwapDes);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llSwapDes");
        linearLayout.setVisibility(View.GONE);
    }
}
