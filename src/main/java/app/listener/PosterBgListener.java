/*
 * Applies colour and gradient choices to the poster's background bean, then refreshes the poster
 * screen's background controls. A colour sets background type 2 and stores the colour, and a
 * gradient sets type 3 and stores the gradient data. If posterBg is null the bean updates are
 * skipped, but the controls are still refreshed.
 */
package app.listener;

import app.ui.listener.ColorGradientListener;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.bean.PosterBgBean;

public final class PosterBgListener implements ColorGradientListener {
    public final PosterEditActivity activity;

    public PosterBgListener(PosterEditActivity posterEditActivity) {
        this.activity = posterEditActivity;
    }

    @Override
    public void onChangeColor(int bgColor) {
        PosterBgBean posterBgBean = this.activity.posterBg;
        if (posterBgBean != null) {
            posterBgBean.setBgType(2);
        }
        posterBgBean = this.activity.posterBg;
        if (posterBgBean != null) {
            posterBgBean.setBgColor(bgColor);
        }
        this.activity.updateBackgroundControls();
    }

    @Override
    public void onChangeGradient(GradientData gradientData) {
        PosterBgBean posterBgBean = this.activity.posterBg;
        if (posterBgBean != null) {
            posterBgBean.setBgType(3);
        }
        posterBgBean = this.activity.posterBg;
        if (posterBgBean != null) {
            posterBgBean.setGradientData(gradientData);
        }
        this.activity.updateBackgroundControls();
    }
}
