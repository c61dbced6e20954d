/*
 * Applies a filter at a given strength to the MirrorView as an RxJava source. It rebuilds the
 * filtered bitmap, blends the view's selected flare on again, records the filter as current and
 * emits true. Any exception is printed and emitted as false; a failure before the last step leaves
 * currentFilter at its old value.
 */
package app.mirror.ui;

import android.graphics.Bitmap;


import app.filter.icon.FilterBitmapUtils;
import app.flare.FlareLightList;

import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.module.mirror.MirrorView;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MirrorFilterApplier implements ObservableOnSubscribe<Boolean> {
    public final MirrorView view;
    public final FilterItemBean filterItem;
    public final float progress;

    public MirrorFilterApplier(MirrorView mirrorView, FilterItemBean filterItemBean, float progress) {
        this.view = mirrorView;
        this.filterItem = filterItemBean;
        this.progress = progress;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            MirrorView mirrorView = this.view;
            // Locked like the view's own flare and filter jobs, so two jobs never blend onto
            // each other's bitmap.
            synchronized (mirrorView) {
                // Input is always sourceBitmap, not the previous filteredBitmap, so changing the
                // strength replaces the earlier result rather than stacking on it.
                mirrorView.filteredBitmap = FilterBitmapUtils.changeFilterProgress(mirrorView.sourceBitmap, this.filterItem, this.progress);
                // The flare is fetched again by the view's flareIndex so the chosen flare is
                // applied once more after the filter change.
                Bitmap flareBitmap = FlareLightList.getFlareBitmap(this.view.flareIndex);
                MirrorView.blendFlareBitmap(this.view, flareBitmap);
                this.view.currentFilter = this.filterItem;
            }
            emitter.onNext(Boolean.TRUE);
        } catch (Exception e) {
            emitter.onNext(Boolean.FALSE);
            e.printStackTrace();
        }
    }
}
