/*
 * Forwards a tap on a FrameManageAdapter row to FrameManageListener.onSelect with that row's bean,
 * leaving any change of state to the listener.
 */
package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.FrameItemBean;

public final class FrameSelectClickListener implements View.OnClickListener {

    public final FrameManageAdapter adapter;
    public final FrameItemBean item;

    public FrameSelectClickListener(FrameManageAdapter frameManageAdapter, FrameItemBean frameItemBean) {
        this.adapter = frameManageAdapter;
        this.item = frameItemBean;
    }

    @Override
    public final void onClick(View view) {
        FrameManageAdapter adapter = this.adapter;
        FrameItemBean frameItemBean = this.item;
        adapter.listener.onSelect(frameItemBean);
    }
}
