/*
 * Forwards a picked GradientData from the gradient adapter to a ColorGradientListener's
 * onChangeGradient. With a null listener the pick is ignored.
 */
package e.a.a.h.poster;

import app.adapter.GradientAdapter;
import app.ui.listener.ColorGradientListener;

import photo.layout.collagemaker.bean.GradientData;

public class GradientPickListener implements GradientAdapter.GradientPickListener {

    public final ColorGradientListener listener;

    public GradientPickListener(ColorGradientListener inputListener) {
        this.listener = inputListener;
    }

    @Override
    public void onPick(GradientData pickerResult) {
        if (listener != null) {
            listener.onChangeGradient(pickerResult);
        }
    }


}
