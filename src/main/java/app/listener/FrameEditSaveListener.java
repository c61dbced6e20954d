package app.listener;

import android.view.View;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;

import app.permission.AppUtils;
import frame.ui.listener.FrameSaveCallback;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;

/**
 * Handles the result of saving a frame. It always hides the progress bar, then either opens the
 * share screen or reports a failure.
 */
public final class FrameEditSaveListener implements FrameSaveCallback {
    public final FrameEditActivity activity;

    public FrameEditSaveListener(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public void onSaveFail(int code, String message) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbFrameEdit);
        progressBar.setVisibility(View.GONE);
        AppUtils.show("Save fail, please try again!");
        FlurryAgent.logEvent("error_save_frame");
    }

    @Override
    public void onSaveSuccess(String path, boolean isUri) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbFrameEdit);
        progressBar.setVisibility(View.GONE);
        // A null or empty path counts as a failure and shows the same toast and event as onSaveFail.
        if (TextUtils.isEmpty(path)) {
            AppUtils.show("Save fail, please try again!");
            FlurryAgent.logEvent("error_save_frame");
            return;
        }
        // When isUri is true, path is opened as a Uri string. Otherwise it is a file path, which is
        // also handed to the media scanner.
        if (isUri) {
            SharePhotoActivity.startUri(this.activity, path);
        } else {
            SharePhotoActivity.start(this.activity, path);
            AppUtils.scanFile(path);
        }
    }
}
