/*
 * Click handler that passes shape index 16 to its Shape3DSelectLayout's ShapeSelectListener, read
 * at click time so a listener set later still counts; with no listener the click is ignored.
 */
package app.mirror.ui;

import android.view.View;

import photo.layout.collagemaker.module.mirror.Shape3DSelectLayout;

public final class Shape3DItem16Click implements View.OnClickListener {
    public final Shape3DSelectLayout layout;
    public Shape3DItem16Click(Shape3DSelectLayout shape3DSelectLayout) {
        this.layout = shape3DSelectLayout;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Shape3DSelectLayout.ShapeSelectListener shapeSelectListener = this.layout.listener;
        if (shapeSelectListener != null) {
            shapeSelectListener.onSelectShape(16);
        }
    }
}
