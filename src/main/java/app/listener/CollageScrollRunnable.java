/*
 * Scrolls the collage footer's horizontal scroll view to one end, then, 800 ms later on a new
 * Handler, back to the other end. The delayed step looks the view up again.
 */
package app.listener;

import android.os.Handler;
import android.widget.HorizontalScrollView;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;

public final class CollageScrollRunnable implements Runnable {
    public final PhotoCollageActivity activity;

    @Override
    public final void run() {
        // Scroll the footer to the end and back again
        HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) this.activity._$_findCachedViewById(R.id.hsvCollageFooter);
        // 66 is View.FOCUS_RIGHT and the later 17 is View.FOCUS_LEFT, so fullScroll jumps to the
        // right end first and to the left end second.
        hsvCollageFooter.fullScroll(66);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooter);
                hsvCollageFooter.fullScroll(17);
            }
        }, 800);
    }

    public CollageScrollRunnable(PhotoCollageActivity receiver) {
        this.activity = receiver;
    }

}
