/*
 * Forwards a click on an album history card to the adapter's AlbumHistoryListener as onClickBean,
 * with the position captured when the card was bound.
 */
package app.adapter;

import android.view.View;

public final class AlbumHistoryClickListener implements View.OnClickListener {
    public final AlbumHistoryAdapter adapter;
    public final int position;

    public AlbumHistoryClickListener(AlbumHistoryAdapter albumHistoryAdapter, int position) {
        this.adapter = albumHistoryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so a listener set after binding still gets the call; with none, the
        // click is ignored.
        AlbumHistoryAdapter.AlbumHistoryListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onClickBean(this.position);
        }
    }
}
