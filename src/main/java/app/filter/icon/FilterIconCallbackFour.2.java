package app.filter.icon;

import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;

public class FilterIconCallbackFour implements FilterBitmapUtils.IconCreatedCallback {

    public final FilterItemBean itemBean;
    public final FilterBitmapUtils.FilterChangeListener listener;

    public FilterIconCallbackFour(FilterItemBean itemBean, FilterBitmapUtils.FilterChangeListener listener) {
        this.itemBean = itemBean;
        this.listener = listener;
    }

    /**
     * Sets the icon path, then asks the handler to redraw. A null listener only skips the redraw;
     * a non-IconChangeHandler listener throws.
     */
    @Override
    public void onCreated(String iconDiskPath) {
        this.itemBean.setIconDiskPath(iconDiskPath);
        if (this.listener != null) {
            ((FilterSelectLayout.IconChangeHandler) this.listener).onChangeIcon();
        }
    }

}
