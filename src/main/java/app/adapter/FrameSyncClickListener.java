/*
 * Forwards a tap on a row's refresh button to FrameManageListener.onSync with that row's bean; the
 * adapter itself changes nothing.
 */
package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.FrameItemBean;

public final class FrameSyncClickListener implements View.OnClickListener {

    public final FrameManageAdapter adapter;
    public final FrameItemBean item;

    public FrameSyncClickListener(FrameManageAdapter frameManageAdapter, FrameItemBean frameItemBean) {
        this.adapter = frameManageAdapter;
        this.item = frameItemBean;
    }

    @Override
    public final void onClick(View view) {
        FrameManageAdapter adapter = this.adapter;
        FrameItemBean frameItemBean = this.item;
        adapter.listener.onSync(frameItemBean);
    }
}
