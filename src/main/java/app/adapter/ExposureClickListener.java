/*
 * Carries one row's position from ExposureAdapter's bind into a click handler that hands it to the
 * adapter's ExposureListener.
 */
package app.adapter;

import android.view.View;


public final class ExposureClickListener implements View.OnClickListener {
    public final ExposureAdapter adapter;
    public final int position;

    public ExposureClickListener(ExposureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * listener must be non-null; onChange receives the bound position.
     */
    @Override
    public final void onClick(View view) {
        adapter.listener.onChange(position);
    }
}
