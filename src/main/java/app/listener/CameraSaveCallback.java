/*
 * Handles the result of a CameraX capture written to a temp file and picks one of three
 * follow-ups. When the activity's captureMode is 0, a BitmapSaver observable takes the file. On
 * API 29 and above, an ImageSaveSubscriber observable takes it instead. Both run on the io
 * scheduler and deliver to a CameraResultConsumer on the main thread, after a
 * CameraProgressRunnable has been posted to the UI thread. Otherwise the photo is copied
 * synchronously to a gallery path, then either returned to the caller or shown as a preview.
 * Capture errors are only logged.
 */
package app.listener;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.io.File;

import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import photo.layout.collagemaker.activity.CameraActivity;
import unnamed.CameraProgressRunnable;
import unnamed.CameraResultConsumer;
import io.reactivex.schedulers.Schedulers;

public final class CameraSaveCallback implements ImageCapture.OnImageSavedCallback {

    public final File tempFile;
    public final CameraActivity activity;

    public CameraSaveCallback(CameraActivity activity, File file) {

        this.activity = activity;
        this.tempFile = file;
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        Log.d("Camera ActivityX", "Camera Activity capture saved");
        final CameraActivity activity = this.activity;
        final File tempPhotFile = this.tempFile;
        // If the temp file is missing, the callback does nothing at all: no progress UI is shown
        // and no error is reported.
        if (tempFile.exists()) {

            String tempPath = tempPhotFile.getAbsolutePath();
            Log.d("Camera ActivityX", "Camera Activity save picture " + tempPath);

            // captureMode 0 is checked before the SDK level, so this path is taken on every API
            // level whenever the mode is 0.
            if (activity.captureMode == 0 && tempPhotFile.exists()) {
                // The same number (0 here, 1 below) is passed to both the progress runnable and
                // the result consumer, keeping each path's start and finish paired.
                activity.runOnUiThread(new CameraProgressRunnable(0, activity));
                BitmapSaver imageSource = new BitmapSaver<>(tempPath, tempPhotFile);


                (new ObservableCreate(imageSource)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CameraResultConsumer(0, activity));

            } else if (Build.VERSION.SDK_INT >= 29) {

                activity.runOnUiThread(new CameraProgressRunnable(1, activity));
                ImageSaveSubscriber imageSource = new ImageSaveSubscriber<>(tempPath);


                (new ObservableCreate(imageSource)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CameraResultConsumer(1, activity));

            } else {
                // Below Android Q the photo is copied into the gallery folder directly
                String savePath = StoragePaths.getSaveGalleryJpgPathBelowQ();

                // The copy is made before the temp file is deleted, so the photo is never left
                // without a copy on disk.
                FileUtils.INSTANCE.copyFileTo(tempPath, savePath);
                FileUtils.INSTANCE.deleteFile(tempPhotFile);
                if (Build.VERSION.SDK_INT < 29) {
                    AppUtils.scanFile(savePath);
                }
                // When the activity was opened to return a photo, it finishes with result -1
                // (Activity.RESULT_OK) and the saved path under "extra_photo_path"; the early
                // return skips the preview.
                if (activity.returnDirectly) {

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("extra_photo_path", savePath);
                    activity.setResult(-1, resultIntent);
                    activity.finish();
                    return;
                }
                // Otherwise the camera screen stays open and shows the saved file as a preview.
                activity.loadPreviewPath(savePath);
            }
        }
    }

    @Override
    public void onError(ImageCaptureException exception) {
        Log.e("Camera Activity", "Camera Activity capture error " + exception.getMessage());
    }

}
