/*
 * Handles the collage save button. When the activity reports that saving needs VIP, the listener
 * stores a purchase dialog on the activity and shows it, wired to purchase and done listeners.
 * Otherwise it shows the progress bar and turns off sticker and collage editing state. It then
 * posts a CollageSaveTask to run 600 ms later.
 */
package app.listener;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.sticker.StickerView;
import kotlin.jvm.internal.Intrinsics;

public final class CollageSaveClickListener implements View.OnClickListener {
    public final PhotoCollageActivity activity;

    @Override
    public final void onClick(View it) {
        PhotoCollageActivity photoCollageActivity = activity;
        if (photoCollageActivity.needsVipSave()) {
            // Saving needs VIP: offer the purchase first
            CollagePurchaseDoneListener doneListener = new CollagePurchaseDoneListener(photoCollageActivity);
            (photoCollageActivity.purchaseDialog = new VipPurchaseDialog(photoCollageActivity, new CollagePurchaseListener(photoCollageActivity, doneListener), "Collage_Save_Vip")).show();
        } else {
            ProgressBar pbCollage = (ProgressBar) photoCollageActivity._$_findCachedViewById(R.id.pbCollage);
            Intrinsics.checkExpressionValueIsNotNull(pbCollage, "pbCollage");
            // The bar stays up until the save task hides it.
            pbCollage.setVisibility(View.VISIBLE);
            // Edit mode and text selection are switched off before the save task runs. Either view
            // can be null, and a null view is skipped.
            StickerView stickerView = photoCollageActivity.stickerView;
            if (stickerView != null) {
                stickerView.setInEdit(false);
            }
            CollageView collageView = photoCollageActivity.collageView;
            if (collageView != null) {
                collageView.setCurrentTextSelect(false);
            }
            // new Handler() binds to the looper of the thread handling the click, the UI thread,
            // so the save task runs there after the delay.
            new Handler().postDelayed(new CollageSaveTask(photoCollageActivity), 600);
        }
    }

    public CollageSaveClickListener(PhotoCollageActivity receiver) {
        this.activity = receiver;
    }

}
