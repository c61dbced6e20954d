/*
 * Forwards a click to the layout's exposure listener as onSelectPhotoClick. The listener is read
 * per click, and the click is ignored while it is null.
 */
package app.syvavex.listener;

import android.view.View;

import photo.layout.collagemaker.module.syvavex.SyvaVexSelectLayout;

public final class SelectPhotoClickListener implements View.OnClickListener {
    public final SyvaVexSelectLayout layout;

    public SelectPhotoClickListener(SyvaVexSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.exposureListener != null) {
            layout.exposureListener.onSelectPhotoClick();
        }
    }
}
