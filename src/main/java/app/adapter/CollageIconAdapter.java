/*
 * Shows a list of shape options as icons, highlights the one at selectedPosition, and adds a VIP
 * badge to options that need it when the user is not VIP. Clicks are handled by
 * CollageIconClickListener, which reads this adapter's public fields to find the clicked position,
 * repaint colours and report the choice. The RecyclerView is captured in onAttachedToRecyclerView,
 * and clicks can only resolve positions after that has happened.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.AppUtils;
import app.collage.template.ShapeOption;
import photo.layout.collagemaker.R;

public final class CollageIconAdapter extends RecyclerView.Adapter {

    public ShapeOption[] icons = new ShapeOption[0];
    /**
     * -1 as an ARGB int is opaque white, which is used until the constructor sets the real
     * colours.
     */
    public int normalColor = -1;
    public int selectedColor = -1;
    /**
     * Starts at 0, so the first icon is highlighted before any click.
     */
    public int selectedPosition;
    public boolean showVip;
    public CollageIconListener listener;
    public RecyclerView recyclerView;

    public interface CollageIconListener {
    }

    public CollageIconAdapter(@NonNull Context context, @NonNull ShapeOption[] listIcons,
                              int itemNormalColor, int itemSelectedColor, boolean showItemVip,
                              CollageIconListener iconListener) {
        icons = listIcons;
        normalColor = itemNormalColor;
        selectedColor = itemSelectedColor;
        showVip = showItemVip;
        listener = iconListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept so the click listener can turn a clicked view into an adapter position.
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage, parent, false);
        // Each created view gets its own listener, and the position is looked up at click time
        // because holders are reused for different rows.
        view.setOnClickListener(new CollageIconClickListener(this, view));
        return new CollageIconViewHolder(view, showVip);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder iconHolder, int position) {
        CollageIconViewHolder holder = (CollageIconViewHolder) iconHolder;
        ShapeOption iconItem = icons[position];
        holder.iconImage.setImageResource(iconItem.iconRes);
        // The badge appears only for enabled options while the user is not VIP.
        if (iconItem.enabled && !AppUtils.isVip()) {
            holder.vipImage.setVisibility(View.VISIBLE);
        } else {
            holder.vipImage.setVisibility(View.GONE);
        }
        // Every row is painted with the normal colour first, because a reused holder may still
        // carry the highlight from an earlier row.
        holder.itemLayout.setBackgroundColor(normalColor);
        if (selectedPosition == position) {
            holder.itemLayout.setBackgroundColor(selectedColor);
        }
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    public static final class CollageIconViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView iconImage;
        public ImageView vipImage;

        public CollageIconViewHolder(View itemView, boolean showVip) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemCollage);
            iconImage = itemView.findViewById(R.id.ivItemCollage);
            vipImage = itemView.findViewById(R.id.ivCollageItemVip);
            // The same flag that marks VIP mode also makes icons fill their view with CENTER_CROP.
            if (showVip) {
                iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

}
