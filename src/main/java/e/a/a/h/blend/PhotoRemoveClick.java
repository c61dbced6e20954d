/*
 * Forwards a tap on a slot's remove icon to the adapter's listener with the position bound for
 * that row, and does nothing if no listener is set.
 */
package e.a.a.h.blend;

import android.view.View;

public final class PhotoRemoveClick implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        PhotoAdapter photoAdapter = this.adapter;
        int i = this.position;
        PhotoAdapter.PhotoActionListener photoActionListener = photoAdapter.listener;
        if (photoActionListener != null) {
            photoActionListener.onRemoveClick(i);
        }
    }

    public PhotoRemoveClick(PhotoAdapter photoAdapter, int position) {
        this.adapter = photoAdapter;
        this.position = position;
    }
}
