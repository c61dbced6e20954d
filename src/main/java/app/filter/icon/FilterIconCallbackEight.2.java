package app.filter.icon;

import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;

public class FilterIconCallbackEight implements FilterBitmapUtils.IconCreatedCallback {

    public final FilterItemBean itemBean;
    public final FilterBitmapUtils.FilterChangeListener listener;

    public FilterIconCallbackEight(FilterItemBean itemBean, FilterBitmapUtils.FilterChangeListener listener) {
        this.itemBean = itemBean;
        this.listener = listener;
    }

    /**
     * The path goes into the bean before the handler runs, so the redraw uses it. The listener
     * must be null or an IconChangeHandler.
     */
    @Override
    public void onCreated(String iconDiskPath) {
        this.itemBean.setIconDiskPath(iconDiskPath);
        if (this.listener != null) {
            ((FilterSelectLayout.IconChangeHandler) this.listener).onChangeIcon();
        }
    }

}
