/*
 * Shows a list of frame title strings and underlines the one at selectedPosition. A tap reaches
 * the FrameTabClickListener through FrameTitleClickListener, which passes the row's position only.
 * Neither class changes selectedPosition, so the owner must set it and notify the adapter for the
 * underline to move.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.collage.util.CollageUtils;
import photo.layout.collagemaker.R;

public final class FrameTitleAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the caller's list itself, so changes to that list show
     * after a notify.
     */
    public ArrayList<String> titles = new ArrayList<>();
    /**
     * -1 matches no position, so no underline is drawn until it is set.
     */
    public int selectedPosition = -1;
    public FrameTabClickListener listener;

    public interface FrameTabClickListener {
        void onClick(int position);
    }

    public static final class FrameTitleViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView titleText;
        public View selectedLine;

        public FrameTitleViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.llItemFrameTitle);
            this.titleText = view.findViewById(R.id.tvFrameTitle);
            this.selectedLine = view.findViewById(R.id.selectedLine);
        }
    }

    public FrameTitleAdapter(Context context, ArrayList<String> titles, FrameTabClickListener listener) {
        this.listener = listener;
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = CollageUtils.inflateView(viewGroup, R.layout.item_frame_title, viewGroup, false);
        return new FrameTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FrameTitleViewHolder titleViewHolder = (FrameTitleViewHolder) viewHolder;
        String str = this.titles.get(position);
        View view = titleViewHolder.selectedLine;
        // Invisible, the line keeps its space, so titles don't shift when the selection
        // moves.
        view.setVisibility(View.INVISIBLE);
        // At most one row shows the line, since only a position equal to selectedPosition turns it
        // back on.
        if (position == this.selectedPosition) {
            View view2 = titleViewHolder.selectedLine;
            view2.setVisibility(View.VISIBLE);
        }
        titleViewHolder.titleText.setText(str);
        titleViewHolder.container.setOnClickListener(new FrameTitleClickListener(this, position));
    }
}
