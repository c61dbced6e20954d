/*
 * Forwards a tap on a title to the adapter's tab listener with the position captured at bind time,
 * and does nothing when no listener is set.
 */
package app.adapter;

import android.view.View;

public final class FrameTitleClickListener implements View.OnClickListener {

    public final FrameTitleAdapter adapter;
    public final int position;

    public FrameTitleClickListener(FrameTitleAdapter frameTitleAdapter, int position) {
        this.adapter = frameTitleAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FrameTitleAdapter.FrameTabClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onClick(this.position);
        }
    }
}
