package app.filter.icon;

import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;

public class FilterIconCallbackEleven implements FilterBitmapUtils.IconCreatedCallback {

    public final FilterItemBean itemBean;
    public final FilterBitmapUtils.FilterChangeListener listener;

    public FilterIconCallbackEleven(FilterItemBean itemBean, FilterBitmapUtils.FilterChangeListener listener) {
        this.itemBean = itemBean;
        this.listener = listener;
    }

    /**
     * Path first, then notification, so the refresh is not stale. A null listener is skipped; one
     * that isn't an IconChangeHandler throws.
     */
    @Override
    public void onCreated(String iconDiskPath) {
        this.itemBean.setIconDiskPath(iconDiskPath);
        if (this.listener != null) {
            ((FilterSelectLayout.IconChangeHandler) this.listener).onChangeIcon();
        }
    }

}
