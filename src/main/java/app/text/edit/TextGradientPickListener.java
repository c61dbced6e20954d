/*
 * Forwards the picked GradientData unchanged to the layout listener's onChangeGradient, and skips
 * the call when no listener is set.
 */
package app.text.edit;

import app.adapter.GradientAdapter;

import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.module.text.TextSettingLayout;

public class TextGradientPickListener implements GradientAdapter.GradientPickListener {

    public final TextSettingLayout layout;

    public TextGradientPickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPick(GradientData gradientData) {
        if (layout.listener!=null) {
            layout.listener.onChangeGradient(gradientData);
        }
    }

}
