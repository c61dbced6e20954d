package app.filter.icon;

import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;

public class FilterIconCallbackFive implements FilterBitmapUtils.IconCreatedCallback {

    public final FilterItemBean itemBean;
    public final FilterBitmapUtils.FilterChangeListener listener;

    public FilterIconCallbackFive(FilterItemBean itemBean, FilterBitmapUtils.FilterChangeListener listener) {
        this.itemBean = itemBean;
        this.listener = listener;
    }

    /**
     * The bean is updated before onChangeIcon, so the refresh sees the new path. The listener has
     * to be null or an IconChangeHandler.
     */
    @Override
    public void onCreated(String iconDiskPath) {
        this.itemBean.setIconDiskPath(iconDiskPath);
        if (this.listener != null) {
            ((FilterSelectLayout.IconChangeHandler) this.listener).onChangeIcon();
        }
    }

}
