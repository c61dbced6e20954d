/*
 * Turns a tap on one filter row into a call to the adapter's FilterListener, using the row
 * position fixed at bind time. The bean is stored, but the click reports only the position.
 */
package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.FilterItemBean;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final int position;
    public final FilterItemBean bean;

    public FilterClickListener(FilterAdapter adapter, int position, FilterItemBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        // Clicks before a listener is set are dropped.
        if (adapter.listener != null) {
            adapter.listener.onFilterSelected(position);
        }
    }
}
