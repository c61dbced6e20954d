/*
 * Passes a gradient picked from the adapter to the layout's listener as the new text background
 * gradient. Nothing happens while no listener is set.
 */
package app.text.edit;

import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.module.text.TextSettingLayout;
import app.adapter.GradientAdapter;

public class TextBgGradientListener implements GradientAdapter.GradientPickListener {
    public final TextSettingLayout layout;

    @Override
    public void onPick(GradientData data) {
        if (layout.listener != null) {
            layout.listener.onChangeBgGradient(data);
        }
    }

    public TextBgGradientListener(TextSettingLayout layout) {
        this.layout = layout;
    }
}
