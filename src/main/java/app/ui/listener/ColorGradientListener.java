/*
 * Callback reporting a chosen solid colour int or a GradientData gradient.
 */
package app.ui.listener;

import photo.layout.collagemaker.bean.GradientData;

public interface ColorGradientListener {
    
    void onChangeColor(int color);

    void onChangeGradient(GradientData gradientData);
}
