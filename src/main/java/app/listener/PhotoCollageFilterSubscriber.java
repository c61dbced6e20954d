/*
 * Builds the filtered bitmaps for a PhotoCollageActivity when subscribed. It decodes the collage
 * photos with loadCollage and applies the filter chosen in lyCollageFilter at the strength held in
 * the FloatRef. It then emits one array the size of the decoded set.
 */
package app.listener;

import android.graphics.Bitmap;

import app.filter.icon.FilterBitmapUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import kotlin.jvm.internal.Ref;

public final class PhotoCollageFilterSubscriber<T> implements ObservableOnSubscribe<Bitmap[]> {
    public final PhotoCollageActivity activity;
    /**
     * The element is read when subscribe runs, not when this object is built, so a later change to
     * the ref is used.
     */
    public final Ref.FloatRef filterConfig;

    public PhotoCollageFilterSubscriber(PhotoCollageActivity photoCollageActivity, Ref.FloatRef filterConfig) {
        this.activity = photoCollageActivity;
        this.filterConfig = filterConfig;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap[]> emitter) {
        Bitmap[] loadedBitmaps = PhotoCollageActivity.loadCollage(this.activity);
        Bitmap[] bitmapArr = new Bitmap[loadedBitmaps.length];
        CollageView collageView = this.activity.collageView;
        Bitmap[] bitmaps;
        int length;
        // Without a collage view or its bitmaps, the count is 0 and an all-null array is emitted.
        // The loop also stops at the number of decoded photos.
        if (collageView != null && (bitmaps = collageView.getBitmaps()) != null) {
            length = bitmaps.length;
        } else {
            length = 0;
        }
        // Slots past the shorter count stay null. With 3 view bitmaps and 4 decoded photos, slots
        // 0 to 2 are filtered and slot 3 is emitted as null.
        for (int i = 0; i < length && i < loadedBitmaps.length; i++) {
            Bitmap bitmap = loadedBitmaps[i];
            FilterSelectLayout filterSelectLayout = (FilterSelectLayout) this.activity._$_findCachedViewById(R.id.lyCollageFilter);
            bitmapArr[i] = FilterBitmapUtils.changeFilterProgress(bitmap, filterSelectLayout.getCurrentFilterBean(), this.filterConfig.element);
        }
        emitter.onNext(bitmapArr);
    }
}
