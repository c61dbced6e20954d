package app.filter.icon;

import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;

public class FilterIconCallbackFifteen implements FilterBitmapUtils.IconCreatedCallback {

    public final FilterItemBean itemBean;
    public final FilterBitmapUtils.FilterChangeListener listener;

    public FilterIconCallbackFifteen(FilterItemBean itemBean, FilterBitmapUtils.FilterChangeListener listener) {
        this.itemBean = itemBean;
        this.listener = listener;
    }

    /**
     * The disk path is stored first so the handler can load it. A non-null listener is cast, so it
     * must be an IconChangeHandler.
     */
    @Override
    public void onCreated(String iconDiskPath) {
        this.itemBean.setIconDiskPath(iconDiskPath);
        if (this.listener != null) {
            ((FilterSelectLayout.IconChangeHandler) this.listener).onChangeIcon();
        }
    }

}
