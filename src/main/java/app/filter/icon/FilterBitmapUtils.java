/*
 * Turns a FilterItemBean into a filtered bitmap and saves filter preview icons as PNG files. A
 * bean takes one of two routes: bitmap-type beans get a threshold pass, and other beans get a GPU
 * filter picked by filter id. getFilter maps ids to GpuFilter objects, applyFilter runs one over a
 * copy of the input, and changeFilter chooses the route. saveFilterIcon decodes, filters and
 * writes on an io thread, then hands the path to an IconCreatedCallback on the main thread.
 * changeFilterProgress rebuilds a few filters with a caller-supplied strength.
 */
package app.filter.icon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.gpu.FilterImage;
import app.gpu.FilterRenderer;
import app.gpu.SetFilterTask;
import app.gpu.effect.BlurSize;
import app.gpu.effect.Filter201;
import app.gpu.effect.Filter202;
import app.gpu.effect.Filter208;
import app.gpu.filter.Filter101;
import app.gpu.filter.Filter102;
import app.gpu.filter.Filter203;
import app.gpu.filter.Filter204;
import app.gpu.filter.Filter205;
import app.gpu.filter.Filter206;
import app.gpu.filter.Filter207;
import app.gpu.filter.Filter209;
import app.gpu.filter.Filter210;
import app.gpu.filter.Filter301;
import app.gpu.filter.Filter302;
import app.gpu.filter.Filter303;
import app.gpu.filter.Filter304;
import app.gpu.filter.Filter305;
import app.gpu.filter.Filter306;
import app.gpu.filter.Filter307;
import app.gpu.filter.GpuFilter;
import app.gpu.filter.LookupFilter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FilterItemBean;

/**
 * 滤镜图
 *
 */
public class FilterBitmapUtils {

    /**
     * Maps a lookup-filter key, the bean's identify type, to the drawable that getFilter decodes
     * and passes to LookupFilter.setBitmap for ids 103 to 112. It is filled once with ten entries
     * when the class loads.
     */
    public static final HashMap<String, Integer> filterIconResIds = new HashMap<>(32);
    static {
        filterIconResIds.put("DAISY", R.drawable.filter_daisy);
        filterIconResIds.put("BREEZE", R.drawable.filter_breeze);
        filterIconResIds.put("JEJU", R.drawable.filter_jeju);
        filterIconResIds.put("PINK", R.drawable.filter_pink);
        filterIconResIds.put("MILD", R.drawable.filter_mild);
        filterIconResIds.put("COLD", R.drawable.filter_cold);
        filterIconResIds.put("GLOOMY", R.drawable.filter_gloomy);
        filterIconResIds.put("TOKYO", R.drawable.filter_tokyo);
        filterIconResIds.put("SUGAR", R.drawable.filter_sugar);
        filterIconResIds.put("QUIET", R.drawable.filter_quiet);
    }

    /**
     * Soft references to LookupFilter objects keyed by identify type, checked by getFilter before
     * it builds a new one. The garbage collector may clear an entry when memory runs low, and
     * getFilter then rebuilds.
     */
    public static HashMap<String, SoftReference<LookupFilter>> filterBitmapCache = new HashMap<>();

    /**
     * Returns the cache path for filterName when a file already exists there, else an empty
     * string, so an empty result means no cached icon. An exception while resolving the path is
     * printed and also gives the empty string.
     */
    public static String getCachedIconPath(String filterName) {
        try {
            String cachePath = StoragePaths.getFilterCachePath(filterName);
            if (new File(cachePath).exists()) {
                return cachePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Filters srcBitmap with the GPU filter from getFilter and returns the rendered result; a null
     * source returns null before any GPU work.
     */
    public static Bitmap applyFilter(Bitmap srcBitmap, FilterItemBean bean) {
        if (srcBitmap == null) {
            return null;
        }
        GpuFilter gpuFilter = getFilter(bean);
        // FilterImage receives a mutable ARGB_8888 copy, so the caller's own bitmap is never given
        // to the GPU image.
        srcBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        FilterImage gpuImage = new FilterImage(AppApplication.instance);
        gpuImage.setImage(srcBitmap, false);
        gpuImage.setFilter(gpuFilter);
        Bitmap resultBitmap = gpuImage.getBitmapWithFilterApplied();
        return resultBitmap;
    }

    /**
     * Receives the path of an icon PNG once it is fully written; saveFilterIcon invokes it on the
     * main thread.
     */
    public interface IconCreatedCallback {
        void onCreated(String diskPath);
    }

    /**
     * Marker for the listener that icon callbacks notify; they cast it to FilterSelectLayout's listener.
     */
    public interface FilterChangeListener {
    }

    /**
     * Creates a filter preview icon without blocking the caller: the work runs later on an io
     * thread, and the callback fires only after a PNG was written. A null filter result, an empty
     * cache path or a write error ends the work without calling it.
     */
    public static void saveFilterIcon(final int srcResId, final FilterItemBean bean, final IconCreatedCallback callback) {
        ObservableOnSubscribe<String> onSubscribe = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Decoded inside subscribe, so resource decoding also happens on the io thread.
                Bitmap srcBitmap = BitmapFactory.decodeResource(AppApplication.instance.getResources(), srcResId);
                final Bitmap filterBitmap;
                if (bean.isFilterBitmap()) {
                    filterBitmap = getLookupFilterBitmap(bean, srcBitmap);
                } else {
                    filterBitmap = applyFilter(srcBitmap, bean);
                }
                // No bitmap means an unmatched bean type or a failed decode; nothing is emitted,
                // so the callback is not called.
                if (filterBitmap == null) return;
                String filterPath = StoragePaths.getFilterCachePath(bean.getShowText());
                try {
                    // An empty path skips both the write and the emit.
                    if (!TextUtils.isEmpty(filterPath)) {
                        FileOutputStream fos = new FileOutputStream(filterPath);
                        // The finally closes the stream even when compress or flush throws; the
                        // outer catch then prints the error and onNext is skipped.
                        try {
                            filterBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // Emitted only after the stream is closed, so the path given to the
                        // callback names a complete file.
                        e.onNext(filterPath);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
        // subscribeOn moves decode, filter and write onto the io scheduler; observeOn delivers the
        // path on the Android main thread so the callback may touch views. Exceptions thrown out
        // of subscribe reach the error consumer, which only prints them.
        Observable.create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        if (callback != null) {
                            callback.onCreated(path);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Chooses a non-GPU step from the bean type. Type 1 returns the input itself. Types 8, 9, 16,
     * 17 and 18 each call AppUtils.processFastAdaptiveThreshold with their own BlurSize; for
     * example, 16 uses BLURSIZE_2. Every other type returns null.
     */
    public static Bitmap getLookupFilterBitmap(FilterItemBean bean, Bitmap bitmap) {
        if (bean.getType() == 1) {
            return bitmap;
        } else if (bean.getType() == 8) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_1, bitmap);
        } else if (bean.getType() == 9) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_1M, bitmap);
        } else if (bean.getType() == 16) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_2, bitmap);
        } else if (bean.getType() == 17) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_2M, bitmap);
        } else if (bean.getType() == 18) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_BASE, bitmap);
        }
        return null;
    }

    /**
     * Type 1 short-circuits to the input before either route, even for beans that are not bitmap
     * filters; bitmap beans then use getLookupFilterBitmap and all others applyFilter.
     */
    public static Bitmap changeFilter(Bitmap bitmap, FilterItemBean bean) {
        if (bean.getType() == 1) {
            return bitmap;
        }
        if (bean.isFilterBitmap()) {
            return getLookupFilterBitmap(bean, bitmap);
        }
        return applyFilter(bitmap, bean);
    }


    /**
     * Re-renders srcBitmap with a strength value for filter ids 102, 205, 206, 207, 208 and 304.
     * It returns srcBitmap unchanged for any other id, a null bean, or a null or recycled source.
     * Each branch builds its own FilterImage and filter, sets the strength, attaches the filter
     * and reads back the rendered bitmap.
     */
    public static Bitmap changeFilterProgress(Bitmap srcBitmap, FilterItemBean bean, float progress) {
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return srcBitmap;
        }
        if (bean == null) {
            return srcBitmap;
        }
        final Bitmap filterBitmap;
        if (bean.getFilterId() == 102) {
            FilterImage gpuImage = new FilterImage(AppApplication.instance);
            Filter102 gpuFilter = new Filter102();
            gpuFilter.value = progress;
            // The strength goes into both the value field and, through setFloat, the location held
            // in valueLocation; ids 205 and 206 repeat this.
            gpuFilter.setFloat(gpuFilter.valueLocation, progress);
            gpuImage.setImage(srcBitmap, false);
            // install the filter and hand it to the renderer's draw queue
            gpuImage.filter = gpuFilter;
            FilterRenderer renderer = gpuImage.renderer;
            renderer.runOnDraw(new SetFilterTask(renderer, gpuFilter));
            gpuImage.requestRender();
            filterBitmap = gpuImage.getBitmapWithFilterApplied();
            // Reassigning srcBitmap makes the single return at the end yield the filtered result.
            srcBitmap = filterBitmap;
        } else if (bean.getFilterId() == 205) {
            FilterImage gpuImage = new FilterImage(AppApplication.instance);
            Filter205 gpuFilter = new Filter205();
            gpuFilter.value = progress;
            gpuFilter.setFloat(gpuFilter.valueLocation, progress);
            gpuImage.setImage(srcBitmap, false);
            gpuImage.filter = gpuFilter;
            FilterRenderer renderer = gpuImage.renderer;
            renderer.runOnDraw(new SetFilterTask(renderer, gpuFilter));
            gpuImage.requestRender();
            filterBitmap = gpuImage.getBitmapWithFilterApplied();
            srcBitmap = filterBitmap;
        } else if (bean.getFilterId() == 304) {
            FilterImage gpuImage = new FilterImage(AppApplication.instance);
            Filter304 gpuFilter = new Filter304();
            // Only the first of three components carries progress; for example, 0.4 becomes {0.4,
            // 0, 0}.
            gpuFilter.vectorValue = new float[]{progress, 0, 0};
            gpuFilter.setFloatVec3(gpuFilter.vectorLocation, gpuFilter.vectorValue);
            gpuImage.setImage(srcBitmap, false);
            gpuImage.filter = gpuFilter;
            FilterRenderer renderer = gpuImage.renderer;
            renderer.runOnDraw(new SetFilterTask(renderer, gpuFilter));
            gpuImage.requestRender();
            filterBitmap = gpuImage.getBitmapWithFilterApplied();
            srcBitmap = filterBitmap;
        } else if (bean.getFilterId() == 206) {
            FilterImage gpuImage = new FilterImage(AppApplication.instance);
            Filter206 gpuFilter = new Filter206();
            gpuFilter.value = progress;
            gpuFilter.setFloat(gpuFilter.valueLocation, progress);
            gpuImage.setImage(srcBitmap, false);
            gpuImage.filter = gpuFilter;
            FilterRenderer renderer = gpuImage.renderer;
            renderer.runOnDraw(new SetFilterTask(renderer, gpuFilter));
            gpuImage.requestRender();
            filterBitmap = gpuImage.getBitmapWithFilterApplied();
            srcBitmap = filterBitmap;
        } else if (bean.getFilterId() == 207) {
            FilterImage gpuImage = new FilterImage(AppApplication.instance);
            Filter207 gpuFilter = new Filter207();
            // Filter207 takes its strength through setIntensity rather than a value field.
            gpuFilter.setIntensity(progress);
            gpuImage.setImage(srcBitmap, false);
            gpuImage.filter = gpuFilter;
            FilterRenderer renderer = gpuImage.renderer;
            renderer.runOnDraw(new SetFilterTask(renderer, gpuFilter));
            gpuImage.requestRender();
            filterBitmap = gpuImage.getBitmapWithFilterApplied();
            srcBitmap = filterBitmap;
        } else if (bean.getFilterId() == 208) {
            FilterImage gpuImage = new FilterImage(AppApplication.instance);
            // No strength is set for 208, so progress has no effect and the filter runs as
            // constructed.
            Filter208 gpuFilter = new Filter208();
            gpuImage.setImage(srcBitmap, false);
            gpuImage.filter = gpuFilter;
            FilterRenderer renderer = gpuImage.renderer;
            renderer.runOnDraw(new SetFilterTask(renderer, gpuFilter));
            gpuImage.requestRender();
            filterBitmap = gpuImage.getBitmapWithFilterApplied();
            srcBitmap = filterBitmap;
        }
        return srcBitmap;
    }

    /**
     * Builds the GpuFilter for the bean's filter id: a new object per call, except for a
     * still-cached lookup filter. It returns null for ids outside the listed cases.
     */
    public static GpuFilter getFilter(FilterItemBean bean) {
        int filterId = bean.getFilterId();
        switch (filterId) {
            case 101:
                return new Filter101();
            case 102:
                // 102 is the one case given constructor arguments: point (0.5, 0.5), a zero float
                // triple, then 0.3 and 0.75.
                return new Filter102(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112: {
                LookupFilter lookupFilter = null;
                // Ids 103 to 112 all pick their table by identify type, not by the id itself.
                String key = bean.getIdentifyType();
                SoftReference<LookupFilter> ref = filterBitmapCache.get(key);
                if (ref != null) {
                    lookupFilter = ref.get();
                }
                // A live cached filter is returned; a missing or cleared reference falls through
                // to building a new one.
                if (lookupFilter != null) return lookupFilter;
                lookupFilter = new LookupFilter();
                // The identify type must be one of the ten keys in filterIconResIds; a missing key
                // unboxes null and throws NullPointerException.
                int iconRes = filterIconResIds.get(key);
                lookupFilter.setBitmap(BitmapFactory.decodeResource(AppApplication.instance.getResources(), iconRes));
                return lookupFilter;
            }
            case 201:
                return new Filter201();
            case 202:
                return new Filter202();
            case 203:
                return new Filter203();
            case 204:
                return new Filter204();
            case 205:
                return new Filter205();
            case 206:
                return new Filter206();
            case 207:
                return new Filter207();
            case 208:
                return new Filter208();
            case 209:
                return new Filter209();
            case 210:
                return new Filter210();
            case 301:
                return new Filter301();
            case 302:
                return new Filter302();
            case 303:
                return new Filter303();
            case 304:
                return new Filter304();
            case 305:
                return new Filter305();
            case 306:
                return new Filter306();
            case 307:
                return new Filter307();
            default:
                return null;
        }
    }

}
