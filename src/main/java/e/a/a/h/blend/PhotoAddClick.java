/*
 * Handles a tap on a photo slot by asking the adapter's listener for a new photo, but only for a
 * slot whose path was empty at bind time.
 */
package e.a.a.h.blend;

import android.text.TextUtils;
import android.view.View;

import java.util.Objects;

public final class PhotoAddClick implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final String path;

    @Override
    public final void onClick(View view) {
        PhotoAdapter photoAdapter = this.adapter;
        String path = this.path;
        // Throws NullPointerException if this handler was built without an adapter.
        Objects.requireNonNull(photoAdapter);
        // Only an empty slot asks for a new photo
        if (TextUtils.isEmpty(path)) {
            PhotoAdapter.PhotoActionListener photoActionListener = photoAdapter.listener;
            if (photoActionListener != null) {
                photoActionListener.onClickAdd();
            }
        }
    }

    public PhotoAddClick(PhotoAdapter photoAdapter, String path) {
        this.adapter = photoAdapter;
        this.path = path;
    }
}
