/*
 * Reacts to the result of saving a banner image. Both outcomes hide the pbLayer progress bar of
 * the BannerActivity. A failure or an empty path shows a retry toast, and a success opens
 * SharePhotoActivity and sets the banner activity's result.
 */
package app.listener;

import android.view.View;
import android.text.TextUtils;
import android.widget.ProgressBar;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;

public final class BannerSaveCallback implements app.banner.save.BannerSaveCallback {
    public final BannerActivity activity;

    public BannerSaveCallback(BannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveFail(int code, String message) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbLayer);
        progressBar.setVisibility(View.GONE);
        AppUtils.show("Save fail, please try again!");
    }

    @Override
    public void onSaveSuccess(String path, boolean isUri) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbLayer);
        progressBar.setVisibility(View.GONE);
        String sharePath = "";
        if (TextUtils.isEmpty(path)) {
            AppUtils.show("Save fail, please try again!");
            return;
        }
        // A content URI is passed on unchanged. A file path is opened with the activity's
        // extraRequestCode and then handed to AppUtils.scanFile.
        if (isUri) {
            SharePhotoActivity.startUri(this.activity, path == null ? sharePath : path);
        } else {
            BannerActivity bannerActivity = this.activity;
            if (path != null) {
                sharePath = path;
            }
            SharePhotoActivity.start(bannerActivity, sharePath, bannerActivity.extraRequestCode, true);
            AppUtils.scanFile(path);
        }
        // -1 is Activity.RESULT_OK, and it is set only after a non-empty path.
        this.activity.setResult(-1);
    }
}
