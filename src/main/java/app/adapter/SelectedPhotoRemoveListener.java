/*
 * Forwards a tap on a selected photo's remove icon to the adapter's SelectedPhotoListener as
 * onRemoveBean, with the bean captured when the cell was bound.
 */
package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.album.SelectedPhotoBean;

public final class SelectedPhotoRemoveListener implements View.OnClickListener {
    public SelectedPhotoRemoveListener(SelectedPhotoAdapter selectedPhotoAdapter, SelectedPhotoBean selectedPhotoBean) {
        this.adapter = selectedPhotoAdapter;
        this.bean = selectedPhotoBean;
    }

    public final SelectedPhotoAdapter adapter;
    public final SelectedPhotoBean bean;

    @Override
    public final void onClick(View view) {
        // Read at tap time; with no listener the tap does nothing.
        SelectedPhotoAdapter.SelectedPhotoListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onRemoveBean(this.bean);
        }
    }
}
