/*
 * Handles a tap on one collage icon. It finds the adapter position of the tapped view, ignores
 * taps that fall outside the icon array, and clears the highlight on the previously selected row.
 * It then passes the chosen ShapeOption to the select listener of the host's layout, stores the
 * new selection, highlights the tapped row and rebinds the list so every row shows the right
 * colour.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.template.CollageSelectHost;
import app.collage.template.ShapeOption;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.collage.CollageSelectLayout;

public final class CollageIconClickListener implements View.OnClickListener {

    public final CollageIconAdapter adapter;
    public final View itemView;

    public CollageIconClickListener(CollageIconAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.recyclerView != null) {
            // Returns RecyclerView.NO_POSITION (-1) when the view is no longer bound to a
            // position, and the range check below rejects that value.
            int position = adapter.recyclerView.getChildAdapterPosition(view);
            // Accepts only valid indices; with 5 icons, positions 0 through 4 pass.
            if (position <= adapter.icons.length - 1 && position >= 0) {
                RecyclerView recyclerView = this.adapter.recyclerView;
                if (recyclerView != null) {
                    // reset the background of the previously selected item
                    androidx.recyclerview.widget.RecyclerView.ViewHolder selectHolder = recyclerView.findViewHolderForAdapterPosition(this.adapter.selectedPosition);
                    if (selectHolder != null) {
                        ((CollageIconAdapter.CollageIconViewHolder) selectHolder).itemLayout.setBackgroundColor(adapter.normalColor);
                    }
                }
                // The adapter's listener is cast to CollageSelectHost, so it must be that type for
                // the choice to be delivered.
                if (adapter.showVip) {
                    CollageIconAdapter.CollageIconListener collageIconListener = this.adapter.listener;
                    if (collageIconListener != null) {
                        ShapeOption shapeOption = this.adapter.icons[position];
                        CollageSelectLayout.CollageSelectListener onSelectCollageListener =
                                ((CollageSelectHost) collageIconListener).layout.selectListener;
                        if (onSelectCollageListener != null) {
                            onSelectCollageListener.onSelect(position, shapeOption);
                        }
                    }
                } else {
                    CollageIconAdapter.CollageIconListener collageIconListener = this.adapter.listener;
                    if (collageIconListener != null) {
                        ShapeOption shapeOption = this.adapter.icons[position];
                        CollageSelectLayout.CollageSelectListener onSelectCollageListener =
                                ((CollageSelectHost) collageIconListener).layout.selectListener;
                        if (onSelectCollageListener != null) {
                            onSelectCollageListener.onSelect(position, shapeOption);
                        }
                    }
                }
                // Set before the rebind below, so onBindViewHolder paints the new position with
                // the selected colour.
                this.adapter.selectedPosition = position;
                ((RelativeLayout) itemView.findViewById(R.id.rlItemCollage)).setBackgroundColor(adapter.selectedColor);
                // A full rebind applies the normal and selected colours again to every visible
                // row, including ones the direct repaint above did not reach.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
