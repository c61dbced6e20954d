/*
 * Dispatches clicks on the crop screen to one of three actions chosen by actionId, all acting on
 * the CropImageActivity passed as host. Action 0 closes the activity. Action 1 flips the
 * activity's cropEnabled flag, showing or hiding the crop overlay of cpvPhoto and swapping the
 * button icon and label to match. Action 2 either crops and saves the image or hands the photo
 * path to toggleCutout, depending on that same flag. Because actions 1 and 2 share cropEnabled,
 * what a confirm click does depends on how often the toggle was pressed before it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listener.CropResultListener;
import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CropImageActivity;
import photo.layout.collagemaker.widget.CropPhotoView;

public final class CropImageClickListener implements View.OnClickListener {
    /** Selects which click action of the crop screen this listener runs. */
    public final int actionId;
    /**
     * Held as Object and cast to CropImageActivity inside onClick, so a host of another type fails
     * with ClassCastException on the first click of actions 0 to 2.
     */
    public final Object host;

    public CropImageClickListener(int actionId, Object host) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        if (i == 0) {
            ((CropImageActivity) this.host).finish();
        } else if (i == 1) {
            CropImageActivity cropImageActivity = (CropImageActivity) this.host;
            // When crop is on, this branch turns it off: the overlay goes GONE, the icon and label
            // switch to the crop resources, and cropEnabled becomes false so the next click takes
            // the lower path.
            if (cropImageActivity.cropEnabled) {
                CropImageActivity.loadCrop(cropImageActivity);
                CropPhotoView cropPhotoView = (CropPhotoView) ((CropImageActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                Intrinsics.checkExpressionValueIsNotNull(cropPhotoView, "cpvPhoto");
                View overlayView = cropPhotoView.getOverlayView();
                Intrinsics.checkExpressionValueIsNotNull(overlayView, "cpvPhoto.overlayView");
                overlayView.setVisibility(View.GONE);
                ((ImageView) ((CropImageActivity) this.host)._$_findCachedViewById(R.id.ivDisableCrop)).setImageResource(R.mipmap.crop_48x48);
                ((TextView) ((CropImageActivity) this.host)._$_findCachedViewById(R.id.tvDisableCrop)).setText(R.string.crop);
                ((CropImageActivity) this.host).cropEnabled = false;
                return;
            }
            // Crop was off: loadCrop runs first, as in the branch above, then the overlay is made
            // VISIBLE and the button shows the forbid icon and disable text, so its label always
            // names the opposite of the current state.
            CropImageActivity.loadCrop(cropImageActivity);
            CropPhotoView cropPhotoView2 = (CropPhotoView) ((CropImageActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
            Intrinsics.checkExpressionValueIsNotNull(cropPhotoView2, "cpvPhoto");
            View overlayView2 = cropPhotoView2.getOverlayView();
            Intrinsics.checkExpressionValueIsNotNull(overlayView2, "cpvPhoto.overlayView");
            overlayView2.setVisibility(View.VISIBLE);
            ((ImageView) ((CropImageActivity) this.host)._$_findCachedViewById(R.id.ivDisableCrop)).setImageResource(R.mipmap.ic_forbid);
            ((TextView) ((CropImageActivity) this.host)._$_findCachedViewById(R.id.tvDisableCrop)).setText(R.string.disable);
            ((CropImageActivity) this.host).cropEnabled = true;
        } else if (i == 2) {
            CropImageActivity cropImageActivity = (CropImageActivity) this.host;
            // With cropping on, the progress bar is shown before the work starts, and the crop
            // view crops and saves in the activity's outputFormat with 100 as the second argument,
            // reporting to a CropResultListener built on the activity.
            if (cropImageActivity.cropEnabled) {
                ProgressBar progressBar = (ProgressBar) cropImageActivity._$_findCachedViewById(R.id.pbCropLoading);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCropLoading");
                progressBar.setVisibility(View.VISIBLE);
                CropPhotoView cropPhotoView = (CropPhotoView) cropImageActivity._$_findCachedViewById(R.id.cpvPhoto);
                Intrinsics.checkExpressionValueIsNotNull(cropPhotoView, "cpvPhoto");
                cropPhotoView.getCropImageView().cropAndSaveImage(cropImageActivity.outputFormat, 100, new CropResultListener(cropImageActivity));
            } else {
                // With cropping off, nothing is cropped or saved; toggleCutout gets the unchanged
                // photoPath with both flags true.
                cropImageActivity.toggleCutout(true, cropImageActivity.photoPath, true);
            }
        } else {
            // Any other actionId is ignored.
            return;
        }
    }
}
