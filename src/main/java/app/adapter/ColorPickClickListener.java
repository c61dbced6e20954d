package app.adapter;

import android.view.View;

public final class ColorPickClickListener implements View.OnClickListener {
    public final ColorPickView owner;
    public final int position;

    public ColorPickClickListener(ColorPickView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // Forwards only the position captured at construction; the owner's pickListener must
        // already be set when a click arrives.
        owner.pickListener.onPick(position);
    }
}
