/*
 * Hides the pbLongScree progress bar of TalreTiaActivity once its TalreTiaView reports that
 * loading is done.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.TalreTiaActivity;
import photo.layout.collagemaker.module.talretia.TalreTiaView;

public final class TalreTiaLoadDoneListener implements TalreTiaView.LoadDoneListener {
    public final TalreTiaActivity activity;

    public TalreTiaLoadDoneListener(TalreTiaActivity talreTiaActivity) {
        this.activity = talreTiaActivity;
    }

    @Override
    public void onLoadDone() {
        // The bar is hidden on each callback, and nothing here shows it again.
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbLongScree);
        progressBar.setVisibility(View.GONE);
    }
}
