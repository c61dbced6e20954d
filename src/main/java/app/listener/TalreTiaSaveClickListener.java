/*
 * Save-button handler for the TalreTia screen: it shows a progress bar and, when the view holds
 * image URIs, runs a bitmap source over that view on the IO scheduler and passes its output to a
 * save-result consumer on the main thread, which reports through the callback built here. Success
 * opens the share screen for the saved path or URI and sets the activity result; failure shows a
 * retry message. With no URIs the bar is simply hidden again.
 */
package app.listener;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import app.permission.AppUtils;
import app.talretia.save.TalreTiaBitmapSource;
import app.talretia.save.SaveCallback;
import app.talretia.save.SaveResultConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.TalreTiaActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.module.talretia.TalreTiaView;
import io.reactivex.schedulers.Schedulers;

public final class TalreTiaSaveClickListener implements View.OnClickListener {
    public final TalreTiaActivity activity;

    public TalreTiaSaveClickListener(TalreTiaActivity talreTiaActivity) {
        this.activity = talreTiaActivity;
    }

    @Override
    public final void onClick(View view) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbLongScree);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbLongScree");
        // Both save callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);
        TalreTiaView talreTiaView = (TalreTiaView) this.activity._$_findCachedViewById(R.id.lsvTalreTia);
        SaveCallback saveCallback = new SaveCallback() {
            @Override
            public void onSaveFail(int code, String message) {
                ProgressBar progressBar = (ProgressBar) TalreTiaSaveClickListener.this.activity._$_findCachedViewById(R.id.pbLongScree);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbLongScree");
                progressBar.setVisibility(View.GONE);
                AppUtils.show("Save fail, please try again!");
            }

            @Override
            public void onSaveSuccess(String path, boolean isUri) {
                ProgressBar progressBar = (ProgressBar) TalreTiaSaveClickListener.this.activity._$_findCachedViewById(R.id.pbLongScree);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbLongScree");
                progressBar.setVisibility(View.GONE);
                // An empty or null path hides the bar but opens no screen and sets no result.
                if (!TextUtils.isEmpty(path)) {
                    // A URI goes to the share screen's URI entry; a file path goes to the path
                    // entry and is also handed to the file scan helper.
                    if (isUri) {
                        TalreTiaActivity talreTiaActivity = TalreTiaSaveClickListener.this.activity;
                        if (path == null) {
                            path = "";
                        }
                        SharePhotoActivity.startUri(talreTiaActivity, path);
                    } else {
                        TalreTiaActivity talreTiaActivity2 = TalreTiaSaveClickListener.this.activity;
                        if (path == null) {
                            path = "";
                        }
                        SharePhotoActivity.start(talreTiaActivity2, path);
                        AppUtils.scanFile(path);
                    }
                    // -1 is Activity.RESULT_OK, so the caller learns that a save succeeded.
                    TalreTiaSaveClickListener.this.activity.setResult(-1);
                }
            }
        };
        List<Uri> imageUris = talreTiaView.imageUris;
        if (imageUris != null && imageUris.size() != 0) {
            TalreTiaBitmapSource bitmapSource = new TalreTiaBitmapSource(talreTiaView);
            // The callbacks change views, which is why results are observed on the main thread
            // while the work runs on the IO scheduler.
            new ObservableCreate<>(bitmapSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SaveResultConsumer(talreTiaView, saveCallback));
        } else {
            // No subscription starts in this branch, so no callback would hide the bar.
            progressBar.setVisibility(View.GONE);
        }
    }
}
