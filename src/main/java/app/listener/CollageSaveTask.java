/*
 * Runnable that exports the collage of a PhotoCollageActivity. It renders an output bitmap at the
 * activity's screenWidth. ViewBitmapSource then processes that bitmap on an IO thread, and
 * ExportConsumer receives the emitted result on the main thread and reports to a
 * SaveResultListener. When the activity has no collage view, run does nothing.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import app.collage.template.ExportConsumer;
import app.collage.template.ViewBitmapSource;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import io.reactivex.schedulers.Schedulers;

public final class CollageSaveTask implements Runnable {
    public final PhotoCollageActivity activity;

    public CollageSaveTask(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public final void run() {
        PhotoCollageActivity photoCollageActivity = this.activity;
        CollageView collageView = photoCollageActivity.collageView;
        if (collageView != null) {
            int screenWidth = photoCollageActivity.screenWidth;
            SaveResultListener saveResultListener = new SaveResultListener(photoCollageActivity);
            Bitmap bitmap = collageView.createOutputBitmap(screenWidth);
            // A null render never reaches the Rx chain: failure code 501 with an empty message
            // goes straight to the listener, on the thread that called run.
            if (bitmap == null) {
                saveResultListener.onSaveFail(501, "");
                return;
            }
            // subscribeOn moves the source's work to the IO scheduler, and observeOn sends the
            // consumer's callbacks to the main thread, where views may be touched.
            new ObservableCreate<>(new ViewBitmapSource(collageView, bitmap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExportConsumer(collageView, saveResultListener));
        }
    }
}
