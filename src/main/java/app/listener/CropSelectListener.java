/*
 * Turns crop panel actions into edits on the photo editor's crop view, and starts the
 * crop-and-save when the user confirms. onChange maps a numeric option id to a rotation, a ratio
 * reset or a fixed aspect ratio. onConfirm shows the editor spinner, picks an output format and
 * passes the result to an EditorCropCallback bound to the same editor view. Both methods fetch the
 * editor view through the activity's cached view lookup on every call.
 */
package app.listener;

import android.view.View;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ProgressBar;

import java.util.Objects;

import app.permission.AppUtils;
import app.editor.task.EditorCropCallback;
import shared.crop.model.ratio.AspectRatio;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.crop.CropSelectLayout;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.widget.ucrop.GestureCropImageView;

public final class CropSelectListener implements CropSelectLayout.OnCropSelectListener {
    public final PhotoEditActivity activity;

    public CropSelectListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int id) {
        // The id is the option's index in the crop panel: 0 rotates, 1 resets the ratio, 2 to 9
        // choose fixed ratios, and any other id does nothing.
        switch (id) {
            case 0: {
                // Rotate by 90 degrees around the centre of the crop area
                GestureCropImageView cropImageView = ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).cropImageView;
                cropImageView.postRotate(90.0f, cropImageView.cropRect.centerX(), cropImageView.cropRect.centerY());
                // The turned image is fitted to cover the crop frame again, as after a gesture.
                cropImageView.setImageToWrapCropBounds(true);
                return;
            }
            case 1:
                this.activity.resetCropRatio();
                return;
            case 2:
                ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).changeCropRatio(new AspectRatio("", 1.0f, 1.0f));
                return;
            case 3:
                ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).changeCropRatio(new AspectRatio("", 4.0f, 5.0f));
                return;
            case 4:
                ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).changeCropRatio(new AspectRatio("", 2.0f, 1.0f));
                return;
            case 5:
                ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).changeCropRatio(new AspectRatio("", 9.0f, 16.0f));
                return;
            case 6:
                ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).changeCropRatio(new AspectRatio("", 16.0f, 9.0f));
                return;
            case 7:
                ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).changeCropRatio(new AspectRatio("", 3.0f, 4.0f));
                return;
            case 8:
                ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).changeCropRatio(new AspectRatio("", 4.0f, 3.0f));
                return;
            case 9:
                ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).changeCropRatio(new AspectRatio("", 2.0f, 3.0f));
                return;
            default:
                return;
        }
    }

    @Override
    public void onConfirm() {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbEditor);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbEditor");
        // The spinner is shown before the crop starts.
        progressBar.setVisibility(View.VISIBLE);
        EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        Objects.requireNonNull(editorView);
        // JPEG is the default. An explicit saveFormat on the editor takes priority, and the source
        // path is checked only when no saveFormat is set, so the file extension never overrides a
        // chosen format.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (editorView.saveFormat != null) {
            compressFormat = editorView.saveFormat;
        } else if (editorView.imageUri != null) {
            // For example, a path ending in ".PNG" is lowercased before the check and still
            // selects PNG, while a null or empty path keeps JPEG.
            String path = AppUtils.getImageAbsolutePath(AppApplication.appContext, editorView.imageUri);
            // PNG sources are saved as PNG, everything else as JPEG
            if (!TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".png")) {
                compressFormat = Bitmap.CompressFormat.PNG;
            }
        }
        // Quality 100 is the highest value the compressor accepts, and the callback is bound to
        // this editor view so the finished crop goes back to it.
        editorView.cropImageView.cropAndSaveImage(compressFormat, 100, new EditorCropCallback(editorView));
    }
}
