/*
 * When run, loads the photo editor activity's current photo into its editor view and connects the
 * editor's callbacks back to the activity. If the activity has no photo URI, nothing is loaded, no
 * listener is registered and the progress bar is left as it was. The listener drives the loading
 * spinner and turns save results into the share screen. It reloads the image after a crop succeeds
 * or fails, and forwards brush and mosaic undo/redo state to their config layouts. It also handles
 * touch-downs, which close the text settings or clear the current selections. Throwables are
 * rethrown unchanged through sneakyThrow.
 */
package app.listener;

import android.view.View;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Objects;

import app.dialog.ChangeSizeDialog;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.mosaic.MosaicConfigLayout;
import photo.layout.collagemaker.module.paint.BrushConfigLayout;
import photo.layout.collagemaker.module.sticker.StickerView;
import kotlin.jvm.internal.Intrinsics;
import app.collage.util.CollageUtils;

/**
 * Created with the activity and then executed as a Runnable. It reads activity.photoUri when it
 * runs, not when it is built.
 */
public final class PhotoEditLoader implements Runnable {
    public final PhotoEditActivity activity;

    public PhotoEditLoader(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any throwable from view lookup or image loading reaches whoever runs this Runnable
        // unchanged, checked ones included.
        try {
            EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
            Uri uri = this.activity.photoUri;
            // With no URI the whole body is skipped, so the editor keeps no listener from this
            // loader and pbEditor is not hidden.
            if (uri != null) {
                editorView.setImageUri(uri);
                ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).setOnEditViewListener(new EditorView.EditorListener() {

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void closeLoading() {
                        // closeLoading and showLoading switch the same pbEditor bar between GONE
                        // and VISIBLE. This lets the editor show and hide the spinner around its
                        // own work.
                        ProgressBar progressBar = (ProgressBar) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.pbEditor);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbEditor");
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void showLoading() {
                        ProgressBar progressBar = (ProgressBar) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.pbEditor);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbEditor");
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onNeedChangeSize(int width, int height) {
                        // The dialog starts from the editor's reported width and height.
                        // onChangeSize saves with the dimensions picked in the dialog, while
                        // onSaveOrigin passes 0 for both. Both pass false as the first saveImage
                        // argument.
                        new ChangeSizeDialog(PhotoEditLoader.this.activity, width, height, new ChangeSizeDialog.ChangeSizeListener() {
                            @Override // app.dialog.ChangeSizeDialog.ChangeSizeListener
                            public void onChangeSize(int newWidth, int newHeight) {
                                ((EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto)).saveImage(false, newWidth, newHeight);
                            }

                            @Override // app.dialog.ChangeSizeDialog.ChangeSizeListener
                            public void onSaveOrigin() {
                                ((EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto)).saveImage(false, 0, 0);
                            }
                        }).show();
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onSaveSuccess(String path, boolean isUri) {
                        // A null or empty path skips the share screen and setResult and shows no
                        // message. Only onSaveFail shows the retry toast.
                        if (!TextUtils.isEmpty(path)) {
                            // When isUri is true, SharePhotoActivity.startUri is used. Otherwise
                            // start is called with activity.shareFrom, and the same string is
                            // passed to AppUtils.scanFile.
                            if (isUri) {
                                SharePhotoActivity.startUri(PhotoEditLoader.this.activity, path == null ? "" : path);
                            } else {
                                String str2 = path == null ? "" : path;
                                PhotoEditActivity photoEditActivity = PhotoEditLoader.this.activity;
                                SharePhotoActivity.start(photoEditActivity, str2, photoEditActivity.shareFrom);
                                AppUtils.scanFile(path);
                            }
                            // -1 is Activity.RESULT_OK, set only after a share screen was started.
                            PhotoEditLoader.this.activity.setResult(-1);
                        }
                        PhotoEditActivity photoEditActivity2 = PhotoEditLoader.this.activity;
                        Objects.requireNonNull(photoEditActivity2);
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onSaveFail() {
                        // Failure gives a fixed toast and an analytics event with no parameters.
                        AppUtils.show("Save fail, please try again!");
                        FlurryAgent.logEvent("error_save_editor");
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onCropSuccess(Uri uri) {
                        try {
                            // A null result URI throws NullPointerException, which the catch below
                            // rethrows to the editor.
                            if (uri == null) {
                                throw new NullPointerException("resultUri");
                            }
                            ((EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto)).setRestRatioOnLoad(true);
                            // photoUri is replaced before it is read back. A later run of this
                            // loader, or a later onCropFail reload, therefore uses the cropped
                            // image.
                            PhotoEditLoader.this.activity.photoUri = uri;
                            // The spinner is hidden before the new image is set, so any further
                            // loading state comes from the editor's own showLoading and
                            // closeLoading calls.
                            ProgressBar progressBar = (ProgressBar) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.pbEditor);
                            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbEditor");
                            progressBar.setVisibility(View.GONE);
                            EditorView editorView = (EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto);
                            Uri uri2 = PhotoEditLoader.this.activity.photoUri;
                            if (uri2 != null) {
                                editorView.setImageUri(uri2);
                                // toggleCrop runs only after the editor has been given the new
                                // URI.
                                PhotoEditLoader.this.activity.toggleCrop();
                            }
                        } catch (Throwable thrown) {
                            // sneakyThrow never returns normally. The throw keyword only lets the
                            // compiler treat this line as the end of the block.
                            throw sneakyThrow(thrown);
                        }
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onCropFail(Throwable error) {
                        try {
                            // A null error throws NullPointerException even though the error is
                            // not otherwise read here.
                            if (error == null) {
                                throw new NullPointerException("t");
                            }
                            ((EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto)).setRestRatioOnLoad(true);
                            // Unlike onCropSuccess, photoUri is left unchanged, so the editor
                            // reloads the photo it had before the crop attempt.
                            AppUtils.show(R.string.cropFail);
                            ProgressBar progressBar = (ProgressBar) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.pbEditor);
                            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbEditor");
                            progressBar.setVisibility(View.GONE);
                            EditorView editorView = (EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto);
                            Uri uri = PhotoEditLoader.this.activity.photoUri;
                            if (uri != null) {
                                editorView.setImageUri(uri);
                                // As on success, the crop toggle follows the reload. Both outcomes
                                // end with the same activity call.
                                PhotoEditLoader.this.activity.toggleCrop();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onPaintTouchUp() {
                        ((BrushConfigLayout) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.lyEditorBrushConfig)).onPaintTouchUp();
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onHavePaintUndo(boolean haveUndo) {
                        ((BrushConfigLayout) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.lyEditorBrushConfig)).onHaveUndo(haveUndo);
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onHavePaintRedo(boolean haveRedo) {
                        ((BrushConfigLayout) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.lyEditorBrushConfig)).onHaveRedo(haveRedo);
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onHaveMosaicUndo(boolean haveUndo) {
                        MosaicConfigLayout mosaicConfigLayout = (MosaicConfigLayout) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.lyEditorMosaicConfig);
                        // Mosaic undo state is applied here directly. When undo is available the
                        // undo view gets the selectColor tint and is enabled; otherwise it gets
                        // the buttonDisable tint and is disabled.
                        if (haveUndo) {
                            CollageUtils.setTintColor(R.color.selectColor, mosaicConfigLayout.undoView);
                            mosaicConfigLayout.undoView.setEnabled(true);
                            return;
                        }
                        CollageUtils.setTintColor(R.color.buttonDisable, mosaicConfigLayout.undoView);
                        mosaicConfigLayout.undoView.setEnabled(false);
                    }

                    @Override // photo.layout.collagemaker.module.editor.EditorView.EditorListener
                    public void onTouchDownEvent() {
                        PhotoEditActivity photoEditActivity = PhotoEditLoader.this.activity;
                        boolean textSettingShown = photoEditActivity.isTextSettingShown;
                        // Closing the text settings returns early. A touch that closes them does
                        // not also clear the sticker selection or close other panels.
                        if (textSettingShown) {
                            photoEditActivity.toggleTextSetting(false);
                            EditorView layerView = (EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto);
                            List<StickerLayerBean> layers = layerView.stickerLayers;
                            // A null or empty layer list skips the deselection loop.
                            if (layers != null && layers.size() > 0) {
                                // deselect every text sticker
                                for (StickerLayerBean bean : layerView.stickerLayers) {
                                    // Only layers of sticker type 2 that have a non-null text view
                                    // are changed. All other layers keep their selection state.
                                    if (bean.getStickerType() == 2 && bean.getDrawTextView() != null) {
                                        bean.getDrawTextView().setEditSelected(false);
                                    }
                                }
                            }
                            return;
                        }
                        // If any one of these panel flags is set, the touch leaves every view and
                        // selection as it is.
                        if (photoEditActivity.isFilterShown || photoEditActivity.isStickerShown || photoEditActivity.isCropShown || photoEditActivity.isGlitchShown || photoEditActivity.isSyvaVexShown || photoEditActivity.isCutoutShown || photoEditActivity.isBrushShown || photoEditActivity.isMosaicShown || photoEditActivity.isTextShown || textSettingShown || photoEditActivity.isFrameShown || photoEditActivity.isFlareShown || photoEditActivity.isAdjustShown) {
                            return;
                        }
                        if (!photoEditActivity.isBrushShown) {
                            // With no panel open, this clears sticker and text selection, closes
                            // panels, hides the border and re-enables gestures. It then shows the
                            // footer menu in place of the sticker adjust bar.
                            StickerView stickerView = photoEditActivity.currentSticker;
                            // The current StickerView and the editor's current text view are
                            // tracked separately, so each is deselected on its own.
                            if (stickerView != null) {
                                stickerView.setInEdit(false);
                            }
                            EditorView editorView = (EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto);
                            Intrinsics.checkExpressionValueIsNotNull(editorView, "evPhoto");
                            // The text view is fetched again after the null check instead of being
                            // held in a local.
                            if (editorView.getCurrentTextView() != null) {
                                ((EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto)).getCurrentTextView().setEditSelected(false);
                            }
                            PhotoEditActivity photoEditActivity2 = PhotoEditLoader.this.activity;
                            if (photoEditActivity2.isTextSettingShown) {
                                photoEditActivity2.toggleTextSetting(false);
                            }
                            PhotoEditLoader.this.activity.closeOpenPanel();
                            ((EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto)).showBorder(false);
                            ((EditorView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.evPhoto)).setEnableGesture(true);
                            RelativeLayout relativeLayout = (RelativeLayout) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.rlAdjustEditorSticker);
                            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdjustEditorSticker");
                            relativeLayout.setVisibility(View.GONE);
                            CardView cardView = (CardView) PhotoEditLoader.this.activity._$_findCachedViewById(R.id.footerEditorMenu);
                            Intrinsics.checkExpressionValueIsNotNull(cardView, "footerEditorMenu");
                            cardView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The spinner is hidden only after the image URI has been set and the listener
                // registered, and only when photoUri was non-null.
                ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbEditor);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbEditor");
                progressBar.setVisibility(View.GONE);
            }
        } catch (Throwable thrown) {
            // Whatever was thrown above, checked or not, leaves run() as the same object.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the type parameter is unchecked and erased at runtime, so no cast check
        // happens. The original throwable is thrown as it is. The RuntimeException return type
        // lets callers write "throw sneakyThrow(...)" so the compiler sees the branch ends.
        throw (T) thrown;
    }
}
