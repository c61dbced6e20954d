/*
 * Reports the outcome of a mirror-photo save to the mirror activity. Both callbacks first hide the
 * activity's progress bar. A success with a non-empty path opens the share screen and sets the
 * activity result. Every other case shows a retry toast and logs an analytics event.
 */
package app.listener;

import android.view.View;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;

import app.permission.AppUtils;
import app.mirror.ui.MirrorSaveCallback;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class MirrorSaveListener implements MirrorSaveCallback {
    public final PhotoMirrorActivity activity;

    public MirrorSaveListener(PhotoMirrorActivity photoMirrorActivity) {
        this.activity = photoMirrorActivity;
    }

    @Override // app.mirror.ui.MirrorSaveCallback
    public void onSaveSuccess(String path, boolean isUri) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbMirror);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbMirror");
        progressBar.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so a success callback with an empty path
        // falls through to the failure toast and event below.
        if (!TextUtils.isEmpty(path)) {
            if (isUri) {
                // A URI result goes to startUri. A plain file path goes to start and is also
                // passed to AppUtils.scanFile, which is not done for URIs.
                SharePhotoActivity.startUri(this.activity, path == null ? "" : path);
            } else {
                String str2 = path == null ? "" : path;
                SharePhotoActivity.start(this.activity, str2, 1);
                AppUtils.scanFile(path);
            }
            // -1 is Activity.RESULT_OK, the result the calling screen receives when this activity
            // finishes.
            this.activity.setResult(-1);
            return;
        }
        AppUtils.show("Save fail, please try again!");
        FlurryAgent.logEvent("error_save_mirror", MapsKt.mutableMapOf(new Pair<>("Message", "Save path null")));
    }

    @Override // app.mirror.ui.MirrorSaveCallback
    public void onSaveFail(int code, String message) {
        // The code and message arguments are not used. Every failure gives the same toast and the
        // same analytics event.
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbMirror);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbMirror");
        progressBar.setVisibility(View.GONE);
        AppUtils.show("Save fail, please try again!");
        FlurryAgent.logEvent("error_save_mirror", MapsKt.mutableMapOf(new Pair<>("Message", "Save path null")));
    }
}
