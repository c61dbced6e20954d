/*
 * Handles one poster-editor button per instance, picked by the integer type, and acts only through
 * the owner cast to PosterEditActivity. Ratio types write a new width and height into the
 * activity's posterBg, then call switchOrientation and rebuild the levPosterLayer view from
 * posterBg when that call returns false. Panel types read the activity's open flags to decide
 * whether dismissTopPanel runs before the toggle. Other types start activities for result with
 * request codes kept on the activity, swap the adjust-photo tabs, or open the size dialog. All
 * state lives in the activity: posterBg, screenWidth, the cached size, ratioMode and the panel
 * flags.
 */
package photo.layout.collagemaker.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.dialog.PosterSizeDialog;
import app.file.ResourceUtils;
import app.listener.PosterSizeListener;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.PosterBgBean;
import photo.layout.collagemaker.module.poster.PosterEditView;

/**
 * Routes poster editor button clicks by type. Every branch casts owner to PosterEditActivity, so
 * any other owner throws ClassCastException on click.
 */
public final class PosterEditClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each listener instance always runs the same branch.
     */
    public final int type;
    /**
     * Kept as Object and cast again in each branch.
     */
    public final Object owner;

    /**
     * Neither argument is checked here; a bad type or owner only fails once onClick runs.
     */
    public PosterEditClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0–4 and 20–22 resize the background from the screen width: width is always
        // screenWidth and only the height changes.
        switch (type) {
            // Width to height 9:16.
            case 0:
                // Multiplying before dividing keeps integer precision. With screenWidth 1080 this
                // gives 1080*16/9 = 1920.
                int bottomHeight = ((PosterEditActivity) owner).screenWidth * 16 / 9;
                // posterBg is read again before each setter. Nothing between the two reads changes
                // the field, so both setters reach the same object.
                PosterBgBean bg9x16 = ((PosterEditActivity) owner).posterBg;
                // A null posterBg is left untouched, but the orientation switch below still runs.
                if (bg9x16 != null) {
                    bg9x16.setBgWidth(((PosterEditActivity) owner).screenWidth);
                }

                bg9x16 = ((PosterEditActivity) owner).posterBg;
                if (bg9x16 != null) {
                    bg9x16.setBgHeight(bottomHeight);
                }

                // Orientation 1 is passed for sizes at least as tall as wide, and 0 for wider
                // ones. The layer is rebuilt here only when switchOrientation returns false.
                if (!((PosterEditActivity) owner).switchOrientation(1)) {
                    ((PosterEditView) ((PosterEditActivity) owner).findViewById(R.id.levPosterLayer)).initLayer(((PosterEditActivity) owner).posterBg);
                }

                // Each case returns, so no branch falls through into the next.
                return;
            // Width to height 16:9. The height comes out below screenWidth, so orientation 0
            // follows.
            case 1:
                // Integer division truncates: 1080*9/16 = 607, not 607.5.
                int bottomWidth = ((PosterEditActivity) owner).screenWidth * 9 / 16;
                PosterBgBean bg16x9 = ((PosterEditActivity) owner).posterBg;
                if (bg16x9 != null) {
                    bg16x9.setBgWidth(((PosterEditActivity) owner).screenWidth);
                }

                bg16x9 = ((PosterEditActivity) owner).posterBg;
                if (bg16x9 != null) {
                    bg16x9.setBgHeight(bottomWidth);
                }

                if (!((PosterEditActivity) owner).switchOrientation(0)) {
                    ((PosterEditView) ((PosterEditActivity) owner).findViewById(R.id.levPosterLayer)).initLayer(((PosterEditActivity) owner).posterBg);
                }

                return;
            // Width to height 3:4, taller than wide.
            case 2:
                // 1080*4/3 = 1440.
                int bottomHeight2 = ((PosterEditActivity) owner).screenWidth * 4 / 3;
                PosterBgBean bg3x4 = ((PosterEditActivity) owner).posterBg;
                if (bg3x4 != null) {
                    bg3x4.setBgWidth(((PosterEditActivity) owner).screenWidth);
                }

                bg3x4 = ((PosterEditActivity) owner).posterBg;
                if (bg3x4 != null) {
                    bg3x4.setBgHeight(bottomHeight2);
                }

                if (!((PosterEditActivity) owner).switchOrientation(1)) {
                    ((PosterEditView) ((PosterEditActivity) owner).findViewById(R.id.levPosterLayer)).initLayer(((PosterEditActivity) owner).posterBg);
                }

                return;
            // Width to height 4:3. 810 is less than 1080, so this is wider than tall.
            case 3:
                // 1080*3/4 = 810.
                int bottomWidth2 = ((PosterEditActivity) owner).screenWidth * 3 / 4;
                PosterBgBean bg4x3 = ((PosterEditActivity) owner).posterBg;
                if (bg4x3 != null) {
                    bg4x3.setBgWidth(((PosterEditActivity) owner).screenWidth);
                }

                bg4x3 = ((PosterEditActivity) owner).posterBg;
                if (bg4x3 != null) {
                    bg4x3.setBgHeight(bottomWidth2);
                }

                if (!((PosterEditActivity) owner).switchOrientation(0)) {
                    ((PosterEditView) ((PosterEditActivity) owner).findViewById(R.id.levPosterLayer)).initLayer(((PosterEditActivity) owner).posterBg);
                }

                return;
            // Width to height 2:3.
            case 4:
                // 1080*3/2 = 1620.
                int bottomHeight3 = ((PosterEditActivity) owner).screenWidth * 3 / 2;
                PosterBgBean bg2x3 = ((PosterEditActivity) owner).posterBg;
                if (bg2x3 != null) {
                    bg2x3.setBgWidth(((PosterEditActivity) owner).screenWidth);
                }

                bg2x3 = ((PosterEditActivity) owner).posterBg;
                if (bg2x3 != null) {
                    bg2x3.setBgHeight(bottomHeight3);
                }

                if (!((PosterEditActivity) owner).switchOrientation(1)) {
                    ((PosterEditView) ((PosterEditActivity) owner).findViewById(R.id.levPosterLayer)).initLayer(((PosterEditActivity) owner).posterBg);
                }

                return;
            case 5:
                // Restores the size held in cachedBgWidth and cachedBgHeight instead of deriving
                // one from the screen.
                PosterBgBean bgOriginal = ((PosterEditActivity) owner).posterBg;
                // When posterBg is null, the panel changes and ratioMode still take effect below.
                // The orientation is then decided from the cached values alone.
                if (bgOriginal != null) {
                    bgOriginal.setBgWidth(((PosterEditActivity) owner).cachedBgWidth);
                }

                bgOriginal = ((PosterEditActivity) owner).posterBg;
                if (bgOriginal != null) {
                    bgOriginal.setBgHeight(((PosterEditActivity) owner).cachedBgHeight);
                }

                // This hides the ratio bar, shows the layer footer again, then
                // leaves ratio mode.
                View toggledView = ((PosterEditActivity) owner).findViewById(R.id.llBottomRatio);
                // Throws if the layout has no view with this id, before any visibility change is
                // made.
                Intrinsics.checkExpressionValueIsNotNull(toggledView, "findViewById<LinearLayout>(R.id.llBottomRatio)");
                ((LinearLayout) toggledView).setVisibility(View.GONE);
                // The same local is reused for the footer card.
                toggledView = ((PosterEditActivity) owner).findViewById(R.id.cvLayerFooter);
                Intrinsics.checkExpressionValueIsNotNull(toggledView, "findViewById<CardView>(R.id.cvLayerFooter)");
                ((CardView) toggledView).setVisibility(View.VISIBLE);
                ((PosterEditActivity) owner).ratioMode = false;
                // A square cached size gets orientation 1, because equal width and height pass the
                // <= test.
                if (!((PosterEditActivity) owner).switchOrientation(((PosterEditActivity) owner).cachedBgWidth <= ((PosterEditActivity) owner).cachedBgHeight ? 1 : 0)) {
                    ((PosterEditView) ((PosterEditActivity) owner).findViewById(R.id.levPosterLayer)).initLayer(((PosterEditActivity) owner).posterBg);
                }

                // ratioMode is false from here on, so a later case 18 click runs dismissTopPanel
                // before it opens the ratio panel.
                return;
            // Toggles the ratio panel without dismissing another top panel first, unlike case 18.
            case 6:
                ((PosterEditActivity) owner).toggleRatioPanel();
                // Ends the toggle.
                return;
            case 7:
                // If the blur panel is already shown, toggling closes it. Otherwise the current
                // top panel is dismissed first, so the blur panel opens alone. Cases 8, 13, 17 and
                // 18 follow the same pattern.
                if (((PosterEditActivity) owner).blurPanelVisible) {
                    ((PosterEditActivity) owner).toggleBlurPanel();
                } else {
                    ((PosterEditActivity) owner).dismissTopPanel();
                    ((PosterEditActivity) owner).toggleBlurPanel();
                }

                // Closing the open blur panel skips dismissTopPanel.
                return;
            // Gated by stickerPanelOpen rather than blurPanelVisible.
            case 8:
                if (((PosterEditActivity) owner).stickerPanelOpen) {
                    ((PosterEditActivity) owner).toggleStickerPanel();
                } else {
                    ((PosterEditActivity) owner).dismissTopPanel();
                    ((PosterEditActivity) owner).toggleStickerPanel();
                }

                return;
            // Closes the editor; no result is set in this branch.
            case 9:
                ((PosterEditActivity) owner).finish();
                return;
            // Opens the gallery picker. Its reply reaches the owner's onActivityResult under
            // requestPickPhoto, and 1011 is passed through to GallerySelectActivity as is.
            case 10:
                GallerySelectActivity.startResult((PosterEditActivity) owner, 1011, ((PosterEditActivity) owner).requestPickPhoto);
                return;
            case 11:
                // Selects the filter tab: its panel is shown and its icon and label turn
                // selectColor. The llTransAdjustPhoto panel is hidden and its tab dimmed to
                // darkTextColor. Case 12 is the mirror image.
                View adjustPanel = ((PosterEditActivity) owner).findViewById(R.id.llFilterAdjustPhoto);
                Intrinsics.checkExpressionValueIsNotNull(adjustPanel, "findViewById<LinearLayou\u2026R.id.llFilterAdjustPhoto)");
                ((LinearLayout) adjustPanel).setVisibility(View.VISIBLE);
                adjustPanel = ((PosterEditActivity) owner).findViewById(R.id.llTransAdjustPhoto);
                Intrinsics.checkExpressionValueIsNotNull(adjustPanel, "findViewById<LinearLayou\u2026(R.id.llTransAdjustPhoto)");
                ((LinearLayout) adjustPanel).setVisibility(View.GONE);
                ((ImageView) ((PosterEditActivity) owner).findViewById(R.id.ivAdjustPhotoFilter)).setColorFilter(ResourceUtils.getColor(R.color.selectColor));
                ((TextView) ((PosterEditActivity) owner).findViewById(R.id.tvAdjustPhotoFilter)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
                ((ImageView) ((PosterEditActivity) owner).findViewById(R.id.ivAdjustPhotoTrans)).setColorFilter(ResourceUtils.getColor(R.color.darkTextColor));
                ((TextView) ((PosterEditActivity) owner).findViewById(R.id.tvAdjustPhotoTrans)).setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                return;
            case 12:
                // Shows the llTransAdjustPhoto panel, and its icon and label turn selectColor.
                View adjustLayout = ((PosterEditActivity) owner).findViewById(R.id.llFilterAdjustPhoto);
                Intrinsics.checkExpressionValueIsNotNull(adjustLayout, "findViewById<LinearLayou\u2026R.id.llFilterAdjustPhoto)");
                ((LinearLayout) adjustLayout).setVisibility(View.GONE);
                adjustLayout = ((PosterEditActivity) owner).findViewById(R.id.llTransAdjustPhoto);
                Intrinsics.checkExpressionValueIsNotNull(adjustLayout, "findViewById<LinearLayou\u2026(R.id.llTransAdjustPhoto)");
                ((LinearLayout) adjustLayout).setVisibility(View.VISIBLE);
                ((ImageView) ((PosterEditActivity) owner).findViewById(R.id.ivAdjustPhotoTrans)).setColorFilter(ResourceUtils.getColor(R.color.selectColor));
                ((TextView) ((PosterEditActivity) owner).findViewById(R.id.tvAdjustPhotoTrans)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
                ((ImageView) ((PosterEditActivity) owner).findViewById(R.id.ivAdjustPhotoFilter)).setColorFilter(ResourceUtils.getColor(R.color.darkTextColor));
                ((TextView) ((PosterEditActivity) owner).findViewById(R.id.tvAdjustPhotoFilter)).setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                return;
            case 13:
                // Gated by brushPanelOpen.
                if (((PosterEditActivity) owner).brushPanelOpen) {
                    ((PosterEditActivity) owner).toggleBrushPanel();
                } else {
                    ((PosterEditActivity) owner).dismissTopPanel();
                    ((PosterEditActivity) owner).toggleBrushPanel();
                }

                return;
            case 14:
                // Passes true as the second argument of showTextLayout.
                PosterEditActivity.showTextLayout((PosterEditActivity) owner, true);
                return;
            case 15:
                ((PosterEditActivity) owner).startActivityForResult(new Intent((PosterEditActivity) owner, WriteActivity.class), ((PosterEditActivity) owner).requestBitmapResult);
                return;
            case 16:
                // Falls back to the screen width when no background is set yet
                PosterBgBean currentBg = ((PosterEditActivity) owner).posterBg;
                // Height also falls back to screenWidth, so with no background the picker receives
                // a square, e.g. 1080×1080.
                int bgWidth = currentBg != null ? currentBg.getBgWidth() : ((PosterEditActivity) owner).screenWidth;
                // Re-read for the height fallback. With a posterBg of 1080×1920, the picker
                // receives exactly those two values.
                currentBg = ((PosterEditActivity) owner).posterBg;
                int bgHeight = currentBg != null ? currentBg.getBgHeight() : ((PosterEditActivity) owner).screenWidth;
                Intent bgIntent = new Intent((PosterEditActivity) owner, PosterBackgroundActivity.class);
                // Extras are keyed by these literal names, so the receiving activity must read the
                // same keys.
                bgIntent.putExtra("extra_is_change_bg", true);
                bgIntent.putExtra("extra_bg_width", bgWidth);
                bgIntent.putExtra("extra_bg_height", bgHeight);
                ((PosterEditActivity) owner).startActivityForResult(bgIntent, ((PosterEditActivity) owner).requestPosterBg);
                return;
            case 17:
                // Gated by colorPanelOpen.
                if (((PosterEditActivity) owner).colorPanelOpen) {
                    ((PosterEditActivity) owner).toggleColorPanel();
                } else {
                    ((PosterEditActivity) owner).dismissTopPanel();
                    ((PosterEditActivity) owner).toggleColorPanel();
                }

                return;
            case 18:
                // Gated by ratioMode, which case 5 clears when it leaves ratio mode.
                if (((PosterEditActivity) owner).ratioMode) {
                    ((PosterEditActivity) owner).toggleRatioPanel();
                } else {
                    ((PosterEditActivity) owner).dismissTopPanel();
                    ((PosterEditActivity) owner).toggleRatioPanel();
                }

                return;
            case 19:
                PosterEditActivity activity = (PosterEditActivity) owner;
                (activity.loadingDialog = new PosterSizeDialog(activity, new PosterSizeListener(activity))).show();
                return;
            case 20:
                // Square: the height equals screenWidth, so orientation 1 follows.
                int bottomWidth3 = ((PosterEditActivity) owner).screenWidth;
                PosterBgBean bg1x1 = ((PosterEditActivity) owner).posterBg;
                if (bg1x1 != null) {
                    bg1x1.setBgWidth(((PosterEditActivity) owner).screenWidth);
                }

                bg1x1 = ((PosterEditActivity) owner).posterBg;
                if (bg1x1 != null) {
                    bg1x1.setBgHeight(bottomWidth3);
                }

                // Width and height are both 1080 here, so the portrait orientation 1 is used.
                if (!((PosterEditActivity) owner).switchOrientation(1)) {
                    ((PosterEditView) ((PosterEditActivity) owner).findViewById(R.id.levPosterLayer)).initLayer(((PosterEditActivity) owner).posterBg);
                }

                return;
            case 21:
                // 1080*5/4 = 1350.
                int bottomHeight4 = ((PosterEditActivity) owner).screenWidth * 5 / 4;
                PosterBgBean bg4x5 = ((PosterEditActivity) owner).posterBg;
                if (bg4x5 != null) {
                    bg4x5.setBgWidth(((PosterEditActivity) owner).screenWidth);
                }

                bg4x5 = ((PosterEditActivity) owner).posterBg;
                if (bg4x5 != null) {
                    bg4x5.setBgHeight(bottomHeight4);
                }

                if (!((PosterEditActivity) owner).switchOrientation(1)) {
                    ((PosterEditView) ((PosterEditActivity) owner).findViewById(R.id.levPosterLayer)).initLayer(((PosterEditActivity) owner).posterBg);
                }

                return;
            case 22:
                // Half the width: 1080*1/2 = 540. This is wider than tall, so orientation 0
                // follows.
                int bottomWidth4 = ((PosterEditActivity) owner).screenWidth * 1 / 2;
                PosterBgBean bg2x1 = ((PosterEditActivity) owner).posterBg;
                if (bg2x1 != null) {
                    bg2x1.setBgWidth(((PosterEditActivity) owner).screenWidth);
                }

                bg2x1 = ((PosterEditActivity) owner).posterBg;
                if (bg2x1 != null) {
                    bg2x1.setBgHeight(bottomWidth4);
                }

                if (!((PosterEditActivity) owner).switchOrientation(0)) {
                    ((PosterEditView) ((PosterEditActivity) owner).findViewById(R.id.levPosterLayer)).initLayer(((PosterEditActivity) owner).posterBg);
                }

                return;
            default:
                // Any type outside 0–22 throws IllegalArgumentException.
                throw new IllegalArgumentException("Unknown type " + type);
        }
    }
}
