/*
 * Lists mirror layouts as icons that Glide loads from resource ids, shows a VIP badge on VIP items
 * when AppUtils reports no VIP status, and highlights the row at selectedPosition. Each row's
 * click goes through MirrorClickListener, which passes the position and the item's VIP flag to the
 * adapter's listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.collage.util.CollageUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.MirrorItemBean;

public class MirrorAdapter extends RecyclerView.Adapter<MirrorAdapter.MirrorViewHolder> {

    public Context context;
    public ItemListener listener;
    public List<MirrorItemBean> mirrorItems;
    /**
     * Index of the highlighted row; the start value -1 matches no position, so nothing is
     * highlighted.
     */
    public int selectedPosition = -1;

    /**
     * onChange receives the clicked position and the item's VIP flag.
     */
    public interface ItemListener {
        void onChange(int position, boolean vip);
    }

    public MirrorAdapter(Context context, List<MirrorItemBean> mirrorItems, ItemListener listener) {
        this.context = context;
        this.mirrorItems = mirrorItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mirrorItems != null ? mirrorItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MirrorViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so a bind only happens when mirrorItems holds
        // the item at this position.
        MirrorItemBean item = mirrorItems.get(position);
        int iconRes = item.getIconResId();
        Glide.with(context).load(iconRes).into(holder.iconView);

        holder.container.setOnClickListener(new MirrorClickListener(this, position, item));

        // The badge appears only when the item is VIP and AppUtils.isVip() is false; the check
        // runs on every bind, so a rebind after the status changes updates it.
        if (item.isVip() && !AppUtils.isVip()) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }

        // Both branches set visibility because a recycled holder keeps the previous row's state.
        if (position == selectedPosition) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MirrorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = CollageUtils.inflateView(parent, R.layout.item_mirror_layout, parent, false);
        MirrorViewHolder holder = new MirrorViewHolder(view);
        return holder;
    }

    public class MirrorViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView iconView;
        public ImageView vipView;
        public View selectedView;

        public MirrorViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rlItemMirror);
            iconView = itemView.findViewById(R.id.ivItemMirror);
            vipView = itemView.findViewById(R.id.ivItemMirrorVip);
            selectedView = itemView.findViewById(R.id.vCurrentSelect);
        }
    }
}
