/*
 * Handles the photo editor's mosaic tool bar: brush size, effect type, undo, cancel and apply.
 * Apply takes the mosaic view's result bitmap and saves it as a temp image on an RxJava io thread.
 * Back on the main thread, it points the editor at the saved file's URI. Both success and failure
 * hide the progress bar and call toggleMosaic. Size callbacks resize the rlBrushSize preview and
 * show rlBrushSizeShow only between the start and the end of a size change. Undo pops the newest
 * stored path and rebuilds the mosaic from the paths that remain.
 */
package app.listener;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.mosaic.MosaicConfigLayout;
import photo.layout.collagemaker.module.mosaic.MosaicView;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MosaicConfigListener implements MosaicConfigLayout.ConfigListener {
    /**
     * Set once in the constructor; all callbacks look up the editor views through this activity.
     */
    public final PhotoEditActivity activity;


    public MosaicConfigListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onApply() {
        // Made visible before subscribing, so it stays up for the whole background save.
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbEditor);
        // The bar is hidden again in the main-thread step after saving.
        progressBar.setVisibility(View.VISIBLE);
        // Save the mosaic result in the background, then show it on the main thread
        new ObservableCreate<>(new ObservableOnSubscribe<String>() {
            public final void subscribe(ObservableEmitter<String> emitter) {
                // Runs on Schedulers.io() because of subscribeOn, so the view lookup and the
                // bitmap save happen off the main thread.
                EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                String saveTempImage = editorView.saveTempImage(editorView.mosaicView.getResultBitmap(), false);
                // A null path is reported as an error, so the error step hides progress for that save.
                if (saveTempImage != null) {

                    emitter.onNext(saveTempImage);
                } else {
                    emitter.onError(new IllegalStateException("Saving the mosaic image failed"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            // Delivered on the main thread by observeOn. Progress is hidden and toggleMosaic is
            // called before the new image is set.
            public void accept(Object savedPath) throws Exception {
                String str = (String) savedPath;
                ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbEditor);
                progressBar.setVisibility(View.GONE);
                activity.toggleMosaic();
                if (str != null) {
                    PhotoEditActivity photoEditActivity = activity;
                    // The activity's photoUri is replaced by the saved path, and the editor then
                    // loads that URI.
                    photoEditActivity.photoUri = Uri.parse(str);
                    EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                    Uri photoUri = activity.photoUri;
                    if (photoUri != null) {
                        editorView.setImageUri(photoUri);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Runs on the main thread when saving fails: hides progress and the config bar.
            public void accept(Throwable error) throws Exception {
                ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbEditor);
                progressBar.setVisibility(View.GONE);
                activity.toggleMosaic();
            }
        });
    }

    @Override
    public void onCancel() {
        activity.toggleMosaic();
    }

    @Override
    public void onChangeSize(int size) {
        // The mosaic view may be absent, but the size preview below is still resized.
        MosaicView mosaicView = ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).mosaicView;
        if (mosaicView != null) {
            mosaicView.setPaintSize(size);
        }
        // The preview is 10 pixels wider than the brush size: size 40 gives a 50 by 50 layout.
        int i2 = size + 10;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i2, i2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the preview stays centred as it grows or
        // shrinks.
        layoutParams.addRule(13);
        View _$_findCachedViewById = activity._$_findCachedViewById(R.id.rlBrushSize);
        _$_findCachedViewById.setLayoutParams(layoutParams);

    }

    @Override
    public void onEffectBlurClick() {
        ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setEffectType(2);
    }

    @Override
    public void onEffectMosaicClick() {
        ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setEffectType(1);
    }

    @Override
    public void onEndChangeSize() {
        RelativeLayout relativeLayout = (RelativeLayout) activity._$_findCachedViewById(R.id.rlBrushSizeShow);
        relativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStartChangeSize() {
        RelativeLayout relativeLayout = (RelativeLayout) activity._$_findCachedViewById(R.id.rlBrushSizeShow);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUndo() {
        MosaicView mosaicView = ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).mosaicView;
        // An empty path list makes undo do nothing.
        if (mosaicView.pathStates.size() > 0) {
            // The last entry is the newest. After removing it, the mosaic is rebuilt from the rest
            // and redrawn.
            mosaicView.pathStates.remove(mosaicView.pathStates.size() - 1);
            mosaicView.rebuildMosaic();
            mosaicView.invalidate();
            // Nothing left to undo: let the listener know
            if (mosaicView.pathStates.size() == 0) {
                MosaicView.UndoStateListener aVar = mosaicView.undoStateListener;
                if (aVar != null) {
                    aVar.onHaveMosaicUndo(false);
                }
            }
        }


    }
}
