package frame.ui.listener;

import android.view.View;

import app.adapter.FrameAdapter;

import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;

public final class UnlockClickListener implements View.OnClickListener {
    public final FrameSelectLayout layout;

    public UnlockClickListener(FrameSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // The click is ignored when no listener is set.
        if (layout.listener != null) {
            FrameItemBean bean = null;
            FrameAdapter adapter = layout.frameAdapter;
            // bean stays null when the list is empty or selectedPosition is out of range (for example
            // -1). The listener is still called in that case.
            if (adapter.frameItems != null && adapter.frameItems.size() > 0) {
                int index=adapter.selectedPosition;
                if (adapter.frameItems.size() > index && index > -1) {
                    bean = adapter.frameItems.get(index);
                }
            }
            layout.listener.onUnlockClick(bean);
        }
    }
}
