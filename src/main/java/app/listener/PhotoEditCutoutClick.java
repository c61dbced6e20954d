/*
 * Handles a click in the photo editor's cutout mode. It shows the pbEditor progress bar and takes
 * the cut bitmap from the dvCutout DrawView on an IO thread, writing it as a temporary PNG. On the
 * main thread it loads that image into the EditorView's crop view and toggles cutout mode. The bar
 * is hidden in both the consumer and doOnComplete, so it clears whether or not a URI arrives.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import app.permission.AppUtils;
import app.permission.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.widget.cutout.DrawView;
import photo.layout.collagemaker.widget.ucrop.TransformImageView;

public final class PhotoEditCutoutClick implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public PhotoEditCutoutClick(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public final void onClick(View view) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbEditor);
        progressBar.setVisibility(View.VISIBLE);
        // A null cut bitmap or a null temp URI emits nothing, so the consumer below never runs for
        // that click; the source still completes, which hides the progress bar.
        ObservableOnSubscribe source = new ObservableOnSubscribe<Uri>() {
            @Override
            public final void subscribe(ObservableEmitter<Uri> emitter) {
                DrawView drawView = (DrawView) PhotoEditCutoutClick.this.activity._$_findCachedViewById(R.id.dvCutout);
                Bitmap cutBitmap = drawView.getCutBitmap();
                if (cutBitmap != null) {
                    // applyTempBitmap is asked to write the cut as PNG and returns its URI. A null
                    // URI emits nothing.
                    Uri uri = AppUtils.applyTempBitmap(cutBitmap, Bitmap.CompressFormat.PNG);
                    if (uri != null) {
                        emitter.onNext(uri);
                    }
                }
                // onComplete is sent on every path after any onNext, so the consumer runs before
                // the doOnComplete action.
                emitter.onComplete();
            }
        };
        // The cut and save work runs on Schedulers.io(), and the result returns on the main thread
        // for the view updates.
        new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                ProgressBar editorProgressBar = (ProgressBar) PhotoEditCutoutClick.this.activity._$_findCachedViewById(R.id.pbEditor);
                editorProgressBar.setVisibility(View.GONE);
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Uri uri = (Uri) o;
                ProgressBar editorProgressBar = (ProgressBar) PhotoEditCutoutClick.this.activity._$_findCachedViewById(R.id.pbEditor);
                editorProgressBar.setVisibility(View.GONE);
                if (uri != null) {
                    EditorView editorView = (EditorView) PhotoEditCutoutClick.this.activity._$_findCachedViewById(R.id.evPhoto);
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                    // A fresh temp URI becomes both the editor's tempImageUri and the crop view's
                    // output target. The cut URI becomes the input and the editor's imageUri.
                    Uri outputUri = editorView.tempImageUri = StoragePaths.getNewTempPictureUri();
                    TransformImageView transformImageView = editorView.cropImageView;
                    transformImageView.setImageUri(AppApplication.instance, uri, outputUri);
                    editorView.imageUri = uri;
                    // PNG matches the format the temporary cut file was written in.
                    editorView.saveFormat = format;
                    // Cutout mode is toggled only after a URI was loaded, and with no URI it stays
                    // as it was.
                    PhotoEditCutoutClick.this.activity.toggleCutout();
                }
            }
        });
    }
}
