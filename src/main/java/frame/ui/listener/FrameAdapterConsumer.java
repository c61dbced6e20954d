/*
 * Shows a loaded list of frame items in the scroll layout by wrapping it in a new
 * PhotoFrameAdapter and attaching that adapter to the recycler view.
 */
package frame.ui.listener;

import app.adapter.PhotoFrameAdapter;

import java.util.List;

import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.module.frame.FrameSelectScrollLayout;

/**
 * 将Frame的List显示出来
 */
public class FrameAdapterConsumer implements io.reactivex.functions.Consumer {
    public final FrameSelectScrollLayout layout;

    public FrameAdapterConsumer(FrameSelectScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void accept(Object o) throws Exception {
        @SuppressWarnings("unchecked")
        List<FrameItemBean> items = (List<FrameItemBean>) o;
        // Each call replaces the layout's adapter, so any earlier adapter is dropped and not
        // updated.
        layout.adapter = new PhotoFrameAdapter(layout.getContext(), items, layout.adapterListener);
        layout.recyclerView.setAdapter(layout.adapter);
    }
}
