/*
 * Reports a tap on one watermark icon row to the adapter's IconSelectListener, using the position
 * and resource id fixed when the row was bound.
 */
package e.a.a.h.watermark;

import android.view.View;

public final class WatermarkIconClick implements View.OnClickListener {
    public final WatermarkIconAdapter adapter;
    public final int iconRes;
    public final int position;

    @Override
    public final void onClick(View view) {
        WatermarkIconAdapter adapter = this.adapter;
        int position = this.position;
        int iconRes = this.iconRes;
        // The listener is read at click time, so one set after binding is still used; a null one
        // makes the tap do nothing.
        WatermarkIconAdapter.IconSelectListener iconSelectListener = adapter.listener;
        if (iconSelectListener != null) {
            // The first item clears the icon: it sends 0 instead of its resource.
            iconSelectListener.onSelectIcon(position == 0 ? 0 : iconRes);
        }
    }

    public WatermarkIconClick(WatermarkIconAdapter watermarkIconAdapter, int position, int iconRes) {
        this.adapter = watermarkIconAdapter;
        this.position = position;
        this.iconRes = iconRes;
    }
}
