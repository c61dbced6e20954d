/*
 * Connects the adjust panel to the photo editor. Each slider callback tunes one filter inside an
 * AdjustFilterGroup on the editor's filter view and redraws the preview. onApply writes the
 * filtered image into a temporary picture and reloads the editor from it. The six change methods
 * share one path: read the view's current filter, install a new AdjustFilterGroup if it is not
 * one, write the value, rebuild the merged chain and request a render. Because they reuse the
 * group on the view, values from earlier sliders stay in effect until another filter type replaces
 * the group.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import app.permission.StoragePaths;
import app.gpu.filter.AdjustFilterGroup;
import app.gpu.filter.BrightnessFilter;
import app.gpu.filter.ContrastFilter;
import app.gpu.filter.ExposureFilter;
import app.gpu.filter.GpuFilter;
import app.gpu.filter.SaturationFilter;
import app.gpu.filter.ShadowFilter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.AdjustSettingLayout;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.gpuimage.GPUImageView;
import io.reactivex.schedulers.Schedulers;

public final class FilterAdjustListener implements AdjustSettingLayout.AdjustSettingListener {
    public final PhotoEditActivity activity;

    public FilterAdjustListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        // subscribeOn(io) runs the save off the main thread, and observeOn(mainThread) brings the
        // URI back for the view updates.
        new ObservableCreate<>(new ObservableOnSubscribe<Uri>() {
            @Override
            public final void subscribe(ObservableEmitter<Uri> emitter) {
                Uri newTempPictureUri = StoragePaths.getNewTempPictureUri();
                EditorView widthView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                GPUImageView givFilter = widthView.getGivFilter();
                // Without a GPU image view the save is skipped, but the URI is emitted either way.
                if (givFilter != null) {
                    EditorView widthView2 = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                    Bitmap widthBitmap = widthView2.getOriginalImageBitmap();
                    // Width and height come from the original image bitmap, so savePicture gets
                    // the photo's own dimensions rather than the on-screen view's.
                    int width = widthBitmap.getWidth();
                    EditorView heightView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                    Bitmap heightBitmap = heightView.getOriginalImageBitmap();
                    givFilter.savePicture(newTempPictureUri, width, heightBitmap.getHeight());
                }
                emitter.onNext(newTempPictureUri);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object t) throws Exception {
                Uri uri = (Uri) t;
                // photoUri is updated first, then the editor loads the new file and the adjust
                // panel is toggled, as on the error path.
                if (uri != null) {
                    activity.photoUri = uri;
                    ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setImageUri(uri);
                    activity.toggleAdjust();
                }
            }
        }, new Consumer<Throwable>() {
            // A failed save keeps the photo as it was and closes the adjust panel.
            @Override
            public void accept(Throwable error) {
                activity.toggleAdjust();
            }
        });
    }

    @Override
    public void onChangeBrightness(float brightness) {
        GpuFilter filter;
        EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        filter = editorView.filterView.getFilter();
        // A missing filter or a filter of any other type is replaced here, so the first slider
        // move discards whatever other filter was on the view.
        if(filter == null || !(filter instanceof AdjustFilterGroup)){
            filter = new AdjustFilterGroup();
            editorView.filterView.setFilter(filter);
        }
        // After the replacement above this check always passes; it only narrows the type for the
        // cast.
        if(filter instanceof  AdjustFilterGroup){
            AdjustFilterGroup adjustFilterGroup = (AdjustFilterGroup) filter;
            BrightnessFilter brightnessFilter = adjustFilterGroup.brightnessFilter;
            // The value is kept in the filter's field and also passed through setFloat at
            // brightnessLocation, so the stored setting and the value the GPU filter uses stay in
            // step.
            brightnessFilter.brightness = brightness;
            brightnessFilter.setFloat(brightnessFilter.brightnessLocation, brightness);
            // updateMergedFilters must run before requestRender, or the redraw would use the old
            // chain.
            adjustFilterGroup.updateMergedFilters();
            editorView.filterView.requestRender();
        }
    }

    @Override
    public void onChangeContrast(float contrast) {
        GpuFilter filter;
        EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        filter = editorView.filterView.getFilter();
        if(filter == null || !(filter instanceof AdjustFilterGroup)){
            filter = new AdjustFilterGroup();
            editorView.filterView.setFilter(filter);
        }
        if(filter instanceof  AdjustFilterGroup){
            AdjustFilterGroup adjustFilterGroup = (AdjustFilterGroup) filter;
            ContrastFilter contrastFilter = adjustFilterGroup.contrastFilter;
            contrastFilter.contrast = contrast;
            contrastFilter.setFloat(contrastFilter.contrastLocation, contrast);
            adjustFilterGroup.updateMergedFilters();
            editorView.filterView.requestRender();
        }
    }

    @Override
    public void onChangeExposure(float exposure) {
        GpuFilter filter;
        EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        filter = editorView.filterView.getFilter();
        if(filter == null || !(filter instanceof AdjustFilterGroup)){
            filter = new AdjustFilterGroup();
            editorView.filterView.setFilter(filter);
        }
        if(filter instanceof  AdjustFilterGroup){
            AdjustFilterGroup adjustFilterGroup = (AdjustFilterGroup) filter;
            ExposureFilter exposureFilter = adjustFilterGroup.exposureFilter;
            exposureFilter.exposure = exposure;
            exposureFilter.setFloat(exposureFilter.exposureLocation, exposure);
            adjustFilterGroup.updateMergedFilters();
            editorView.filterView.requestRender();
        }
    }

    @Override
    public void onChangeHue(float hue) {
        GpuFilter filter;
        EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        filter = editorView.filterView.getFilter();
        if(filter == null || !(filter instanceof AdjustFilterGroup)){
            filter = new AdjustFilterGroup();
            editorView.filterView.setFilter(filter);
        }
        if(filter instanceof  AdjustFilterGroup){
            AdjustFilterGroup adjustFilterGroup = (AdjustFilterGroup) filter;
            adjustFilterGroup.hueFilter.setHue(hue);
            adjustFilterGroup.updateMergedFilters();
            editorView.filterView.requestRender();
        }
    }

    @Override
    public void onChangeSaturation(float saturation) {
        GpuFilter filter;
        EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        filter = editorView.filterView.getFilter();
        if(filter == null || !(filter instanceof AdjustFilterGroup)){
            filter = new AdjustFilterGroup();
            editorView.filterView.setFilter(filter);
        }
        if(filter instanceof  AdjustFilterGroup){
            AdjustFilterGroup adjustFilterGroup = (AdjustFilterGroup) filter;
            SaturationFilter saturationFilter = adjustFilterGroup.saturationFilter;
            saturationFilter.saturation = saturation;
            saturationFilter.setFloat(saturationFilter.saturationLocation, saturation);
            adjustFilterGroup.updateMergedFilters();
            editorView.filterView.requestRender();
        }
    }

    @Override
    public void onChangeShadow(float shadow) {
        GpuFilter filter;
        EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        filter = editorView.filterView.getFilter();
        if(filter == null || !(filter instanceof AdjustFilterGroup)){
            filter = new AdjustFilterGroup();
            editorView.filterView.setFilter(filter);
        }
        if(filter instanceof  AdjustFilterGroup){
            AdjustFilterGroup adjustFilterGroup = (AdjustFilterGroup) filter;
            ShadowFilter shadowFilter = adjustFilterGroup.shadowFilter;
            shadowFilter.shadow = shadow;
            shadowFilter.setFloat(shadowFilter.shadowLocation, shadow);
            adjustFilterGroup.updateMergedFilters();
            editorView.filterView.requestRender();
        }
    }
}
