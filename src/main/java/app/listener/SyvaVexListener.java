/*
 * Handles SyvaVexSelectLayout events for PhotoEditActivity by acting on the SyvaVexView inside the
 * evPhoto EditorView. Opacity and exposure changes write directly to that view's paint alpha and
 * xfermode and then redraw it. Apply either calls the activity's toggleSyvaVex or exports the
 * composed image asynchronously. Picking the overlay photo goes through GallerySelectActivity.
 */
package app.listener;

import android.graphics.Paint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import app.syvavex.listener.XfermodeTable;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.syvavex.SyvaVexSelectLayout;
import photo.layout.collagemaker.module.syvavex.SyvaVexView;
import photo.layout.collagemaker.module.editor.EditorView;
import io.reactivex.schedulers.Schedulers;

public final class SyvaVexListener implements SyvaVexSelectLayout.OnSyvaVexListener {
    public final PhotoEditActivity activity;

    @Override
    public void onSelectPhotoClick() {
        PhotoEditActivity photoEditActivity = this.activity;
        // Opens the gallery with 1008 and syvaVexRequestCode. The activity receives the
        // result.
        GallerySelectActivity.startResult(photoEditActivity, 1008, photoEditActivity.syvaVexRequestCode);
    }

    @Override
    public void onChangeOpacity(int progress) {
        SyvaVexView syvaVexView = ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).syvaVexView;
        Paint paint = syvaVexView.paint;
        // The opacity change is dropped when paint is null. With integer math, progress 50 gives
        // 50*140/100+85 = 155, and progress 1 gives 1+85 = 86.
        if (paint != null) {
            // maps progress 0..100 to alpha 85..225
            paint.setAlpha(progress * 140 / 100 + 85);
            syvaVexView.invalidate();
        }
    }

    @Override
    public void onChangeExposure(int position) {
        SyvaVexView syvaVexView = ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).syvaVexView;
        // position indexes XfermodeTable.modes directly, so it must lie within that array or an
        // ArrayIndexOutOfBoundsException is thrown; unlike opacity, there is no null guard here.
        syvaVexView.xfermode = XfermodeTable.modes[position];
        syvaVexView.invalidate();
    }

    @Override
    public void onApply() {
        EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        Intrinsics.checkExpressionValueIsNotNull(editorView, "evPhoto");
        // With no overlay photo chosen, apply only calls toggleSyvaVex and exports nothing.
        // Otherwise BitmapExportTask runs on the subscribeOn scheduler and EditorUriConsumer
        // receives the result on the main thread.
        if ((editorView.syvaVexView.srcBitmap != null ? 1 : 0) == 0) {
            this.activity.toggleSyvaVex();
        } else {
            new ObservableCreate<>(new BitmapExportTask<>(this.activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditorUriConsumer(this.activity));
        }
    }

    public SyvaVexListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }
}
