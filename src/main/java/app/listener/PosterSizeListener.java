/*
 * Applies the size chosen in PosterSizeDialog to PosterEditActivity. The width and height are
 * stored on the background bean, and an orientation is chosen from their ratio.
 */
package app.listener;

import app.dialog.PosterSizeDialog;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.bean.PosterBgBean;
import photo.layout.collagemaker.module.poster.PosterEditView;

public final class PosterSizeListener implements PosterSizeDialog.OnDoneListener {
    public final PosterEditActivity activity;

    public PosterSizeListener(PosterEditActivity posterEditActivity) {
        this.activity = posterEditActivity;
    }

    @Override
    public void onDone(int width, int height) {
        int orientation;
        PosterBgBean posterBgBean = this.activity.posterBg;
        // With a null posterBg both setters are skipped, but the orientation switch below still
        // runs.
        if (posterBgBean != null) {
            posterBgBean.setBgWidth(width);
        }
        PosterBgBean posterBgBean2 = this.activity.posterBg;
        if (posterBgBean2 != null) {
            posterBgBean2.setBgHeight(height);
        }
        // The landscape test is strict: 1920x1080 gives 0, while 1080x1920 and a square 1000x1000
        // both give 1.
        if (width > height) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        // When switchOrientation returns false, the layer view is rebuilt here from posterBg so
        // the new size still takes effect; on true nothing more is done here.
        if (!this.activity.switchOrientation(orientation)) {
            ((PosterEditView) this.activity.findViewById(R.id.levPosterLayer)).initLayer(this.activity.posterBg);
        }
    }
}
