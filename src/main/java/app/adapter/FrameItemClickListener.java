/*
 * Handles a tap on a FrameAdapter row. It marks the adapter as user-clicked and, if the row is not
 * already selected, passes the row's bean to the listener, stores the new selection and rebinds
 * all rows.
 */
package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.FrameItemBean;

public final class FrameItemClickListener implements View.OnClickListener {

    public final FrameAdapter adapter;
    public final int position;
    public final FrameItemBean item;

    public FrameItemClickListener(FrameAdapter frameAdapter, int position, FrameItemBean frameItemBean) {
        this.adapter = frameAdapter;
        this.position = position;
        this.item = frameItemBean;
    }

    @Override
    public final void onClick(View view) {
        FrameAdapter adapter = this.adapter;
        int i = this.position;
        FrameItemBean frameItemBean = this.item;
        // This is set before the selection check, so even a repeat tap switches later type-1 loads
        // to the plain request; the change shows at the next rebind.
        adapter.userClicked = true;
        if (adapter.selectedPosition != i) {
            // The adapter's listener (the frame layout) updates its current frame before it
            // tells its own listener.
            FrameAdapter.OnFrameItemListener frameSelectListener = adapter.listener;
            if (frameSelectListener != null) {
                frameSelectListener.onChanged(frameItemBean);
            }
            adapter.selectedPosition = i;
            adapter.notifyDataSetChanged();
        }
    }
}
