/*
 * Filter picker callbacks: confirm, strength progress, and choosing an item by position.
 */
package app.filter.icon;

import photo.layout.collagemaker.bean.FilterItemBean;

public interface FilterSelectListener {

    void onConfirm();

    void onChangeProgress(int progress);

    void onSelect(int pos, FilterItemBean itemBean);

}
