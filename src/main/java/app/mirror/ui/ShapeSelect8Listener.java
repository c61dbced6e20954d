/*
 * Click handler that reports shape 8 to the layout's ShapeSelectListener. The listener is looked
 * up at click time, so it can be set after construction, and the click is ignored while it is
 * null.
 */
package app.mirror.ui;

import android.view.View;

import photo.layout.collagemaker.module.mirror.Shape3DSelectLayout;

public final class ShapeSelect8Listener implements View.OnClickListener {
    public final Shape3DSelectLayout layout;

    public ShapeSelect8Listener(Shape3DSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View it) {
        Shape3DSelectLayout.ShapeSelectListener listener = this.layout.listener;
        if(listener != null) {
            listener.onSelectShape(8);
        }

    }
}
