/*
 * Builds the collage screen once the source bitmaps have loaded. It hides the loading spinner,
 * creates a CollageView sized to the activity's screen from the bitmaps, sets its listener and
 * adds it to the container. It then adjusts the shape and footer controls and recycles the input
 * bitmaps.
 */
package app.listener;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import io.reactivex.functions.Consumer;

public final class CollageInitConsumer<T> implements Consumer<Bitmap[]> {
    public final PhotoCollageActivity activity;

    public CollageInitConsumer(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void accept(Bitmap[] it) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        // The spinner is hidden even when the array is empty.
        progressBar.setVisibility(View.GONE);
        PhotoCollageActivity photoCollageActivity = this.activity;
        // With an empty array nothing is built, and collageView keeps its previous value.
        if (!(it.length == 0)) {
            // Stored in the activity field that the frame and shape consumers read later. A second
            // call would add another view to the container.
            photoCollageActivity.collageView = new CollageView(photoCollageActivity, photoCollageActivity.screenWidth, photoCollageActivity.screenHeight, it, photoCollageActivity.freestyle);
            photoCollageActivity.collageView.setCollageViewListener(new CollageViewListener(photoCollageActivity));
            ((RelativeLayout) photoCollageActivity._$_findCachedViewById(R.id.rlCollageContainer)).addView(photoCollageActivity.collageView);
            if (photoCollageActivity.selectedPhotos.size() == 1) {
                photoCollageActivity.resetShapeState();
            }
            if (photoCollageActivity.freestyle) {
                LinearLayout linearLayout = (LinearLayout) photoCollageActivity._$_findCachedViewById(R.id.btnShapeSwap);
                linearLayout.setVisibility(View.GONE);
            }
            CardView cardView = (CardView) photoCollageActivity._$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.VISIBLE);
            // Every input bitmap is recycled after the CollageView constructor returns, and null
            // entries are skipped. Whatever CollageView keeps must not be these Bitmap objects,
            // since a recycled bitmap cannot be drawn.
            int length = it.length;
            int i = 0;
            while (i < length) {
                Bitmap it2 = it[i];
                if (it2 != null) {
                    it2.recycle();
                }
                i++;
            }
        }
    }
}
