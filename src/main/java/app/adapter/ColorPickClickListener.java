package app.adapter;

import android.view.View;

public final class ColorPickClickListener implements View.OnClickListener {
    public final BannerSizeAdapter owner;
    public final int position;

    public ColorPickClickListener(BannerSizeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // Forwards only the position captured at construction; the owner's listener must
        // already be set when a click arrives.
        owner.listener.onPick(position);
    }
}
