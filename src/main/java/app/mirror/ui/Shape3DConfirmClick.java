/*
 * Click handler that forwards a click to the confirm action of its Shape3DSelectLayout's listener.
 * The listener is looked up at click time; with none set the click has no effect.
 */
package app.mirror.ui;

import android.view.View;

import photo.layout.collagemaker.module.mirror.Shape3DSelectLayout;

public final class Shape3DConfirmClick implements View.OnClickListener {
    public final Shape3DSelectLayout layout;
    public Shape3DConfirmClick(Shape3DSelectLayout shape3DSelectLayout) {
        this.layout = shape3DSelectLayout;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Shape3DSelectLayout.ShapeSelectListener shapeSelectListener = this.layout.listener;
        if (shapeSelectListener != null) {
            shapeSelectListener.onConfirm();
        }
    }
}
