/*
 * Receives the list of local poster backgrounds while the activity is not destroyed. With a
 * non-empty list, it hides the progress bar, shows and caches the list, and requests remote
 * background packages. With no local items, it only makes the request. Exceptions are swallowed.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterBackgroundActivity;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class PosterBgListConsumer<T> implements Consumer {
    public final PosterBackgroundActivity activity;

    @Override
    public void accept(Object o) {
        List list = (List) o;
        try {
            if (!activity.destroyed) {
                // i is 1 for a non-empty list and 0 for a null or empty one. i ^ 1 flips it, so
                // the branch below runs exactly when there is nothing local.
                int i = 0;
                if (list != null && list.size() > 0) {
                    i = 1;
                }
                // No local backgrounds: only request the list
                if ((i ^ 1) != 0) {
                    activity.downloader.fetchBackgroundPackages(0, activity.packageCallback);
                    return;
                }
                ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbLayerShopBgs);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbLayerShopBgs");
                progressBar.setVisibility(View.GONE);
                activity.addLocalListToShow(list);
                activity.downloader.fetchBackgroundPackages(0, activity.packageCallback);
                activity.addListToCache(list);
            }
        } catch (Exception unused) {
        }
    }

    public PosterBgListConsumer(PosterBackgroundActivity receiver) {
        this.activity = receiver;
    }
}
