/*
 * Forwards a long press on an album history card to the adapter's listener as onLongClick, with
 * the position captured at bind time.
 */
package app.adapter;

import android.view.View;

public final class AlbumHistoryLongClickListener implements View.OnLongClickListener {
    public AlbumHistoryLongClickListener(AlbumHistoryAdapter albumHistoryAdapter, int position) {
        this.adapter = albumHistoryAdapter;
        this.position = position;
    }

    public final AlbumHistoryAdapter adapter;public final int position;

    /**
     * Returns true with or without a listener, so the press is consumed and no plain click follows
     * it.
     */
    @Override
    public boolean onLongClick(View view) {
        AlbumHistoryAdapter.AlbumHistoryListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onLongClick(this.position);
            return true;
        }
        return true;
    }
}
