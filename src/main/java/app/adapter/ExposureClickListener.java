package app.adapter;

import android.view.View;

import photo.layout.collagemaker.module.syvavex.SyvaVexSelectLayout;

public final class ExposureClickListener implements View.OnClickListener {
    public final ExposureAdapter adapter;
    public final int position;

    public ExposureClickListener(ExposureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * listener must be non-null and implement SyvaVexSelectLayout.AdapterListener; onChange
     * receives the bound position.
     */
    @Override
    public final void onClick(View view) {
        ((SyvaVexSelectLayout.AdapterListener) adapter.listener).onChange(position);
    }
}
