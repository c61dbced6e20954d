/*
 * Finishes loading a photo into the editor. It hides the editor progress bar, shows the received
 * Uri in the editor view and keeps it as the activity's photoUri, then calls toggleGlitch.
 */
package app.listener;

import android.view.View;
import android.net.Uri;
import android.widget.ProgressBar;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class PhotoEditLoadConsumer<T> implements Consumer {
    public final PhotoEditActivity activity;

    @Override
    public void accept(Object o) throws Exception {
        Uri it = (Uri) o;
        final ProgressBar pbEditor = (ProgressBar) activity._$_findCachedViewById(R.id.pbEditor);
        Intrinsics.checkExpressionValueIsNotNull(pbEditor, "pbEditor");
        pbEditor.setVisibility(View.GONE);
        // A null Uri keeps the previous image and photoUri, but the bar is still hidden and
        // toggleGlitch still runs.
        if (it != null) {
            ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setImageUri(it);
            activity.photoUri = it;
        }
        activity.toggleGlitch();
    }

    public PhotoEditLoadConsumer(PhotoEditActivity receiver) {
        this.activity = receiver;
    }
}
