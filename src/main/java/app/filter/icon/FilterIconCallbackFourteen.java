/*
 * Keeps the freshly written icon path on the bean, then lets the listener know through
 * onChangeIcon.
 */
package app.filter.icon;

import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;

public class FilterIconCallbackFourteen implements FilterBitmapUtils.IconCreatedCallback {

    public final FilterItemBean bean;
    public final FilterBitmapUtils.FilterChangeListener listener;

    public FilterIconCallbackFourteen(FilterItemBean bean,
                               FilterBitmapUtils.FilterChangeListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onCreated(String diskPath) {
        // Assigned before notifying, so the refresh reads the current path.
        bean.setIconDiskPath(diskPath);
        // A null listener is simply skipped; otherwise it has to implement
        // FilterSelectLayout.IconChangeListener, or the cast throws.
        if (listener != null) {
            ((FilterSelectLayout.IconChangeListener) listener).onChangeIcon();
        }
    }

}
