/*
 * SaveCallback that ends a collage save in PhotoCollageActivity; both outcomes first hide the
 * pbCollage progress bar. A non-empty success result opens SharePhotoActivity by URI or by file
 * path and sets the activity result. A failure shows a retry message and logs an
 * error_save_collage event with its code and message.
 */
package app.listener;

import android.view.View;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;

import java.util.Objects;

import app.collage.template.SaveCallback;
import app.permission.AppUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import kotlin.collections.MapsKt;

public final class SaveResultListener implements SaveCallback {
    public final PhotoCollageActivity activity;

    public SaveResultListener(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void onSaveSuccess(String result, boolean isUri) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
        progressBar.setVisibility(View.GONE);
        // A null or empty result counts as nothing saved: the bar hides, but no share screen opens
        // and no result is set.
        if (!TextUtils.isEmpty(result)) {
            if (isUri) {
                SharePhotoActivity.startUri(this.activity, result == null ? "" : result);
            } else {
                SharePhotoActivity.start(this.activity, result == null ? "" : result);
                // Only plain file paths are passed to scanFile; URI results are not scanned.
                AppUtils.scanFile(result);
            }
            // -1 is Activity.RESULT_OK.
            this.activity.setResult(-1);
        }
        Objects.requireNonNull(this.activity);
    }

    @Override
    public void onSaveFail(int code, String msg) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
        progressBar.setVisibility(View.GONE);
        AppUtils.show("Save fail, please try again!");
        // The code is logged as text, so 501 becomes "501", and a null message is logged as an
        // empty string.
        FlurryAgent.logEvent("error_save_collage", MapsKt.mutableMapOf(new Pair<>("Code", String.valueOf(code)), new Pair<>("Message", msg == null ? "" : msg)));
    }
}
