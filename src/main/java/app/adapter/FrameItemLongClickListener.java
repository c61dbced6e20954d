/*
 * Handles a long press on a FrameManageAdapter row by vibrating for 70 ms and passing the row's
 * bean to the adapter's onLongClick callback.
 */
package app.adapter;

import android.os.Vibrator;
import android.view.View;

import photo.layout.collagemaker.bean.FrameItemBean;

public final class FrameItemLongClickListener implements View.OnLongClickListener {

    public final FrameManageAdapter adapter;
    public final FrameItemBean item;

    public FrameItemLongClickListener(FrameManageAdapter frameManageAdapter, FrameItemBean frameItemBean) {
        this.adapter = frameManageAdapter;
        this.item = frameItemBean;
    }

    @Override
    public final boolean onLongClick(View v) {
        FrameManageAdapter adapter = this.adapter;
        FrameItemBean frameItemBean = this.item;
        ((Vibrator) adapter.context.getSystemService("vibrator")).vibrate(70L);
        adapter.listener.onLongClick(frameItemBean);
        // Returning true consumes the press, so the row's click listener does not also fire.
        return true;
    }
}
