/*
 * Binds a list of FrameItemBean rows, one frame choice per row, into a RecyclerView. Each bind
 * resets and then sets the row's selection highlight, its icon picture, its group-name label and
 * its VIP badge from the item. The picture comes from a path, an asset or a drawable resource. A
 * click handler that holds the adapter, the row's position and its item is attached on every bind.
 * selectedPosition is the shared state that decides which row is highlighted.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.collage.util.CollageUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameItemBean;

//添加相框
public class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.FrameViewHolder> {

    public Context context;
    public FrameAdapterListener listener;
    public List<FrameItemBean> frameItems;
    /**
     * -1 matches no adapter position, so no row is highlighted until one is chosen.
     */
    public int selectedPosition = -1;

    /**
     * Told by FrameClickListener when another row is picked.
     */
    public interface FrameAdapterListener {
        void onChanged(FrameItemBean item);
    }

    public PhotoFrameAdapter(Context context, List<FrameItemBean> frameItems, FrameAdapterListener listener) {
        this.context = context;
        this.frameItems = frameItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return frameItems != null ? frameItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
        FrameItemBean item = frameItems.get(position);
        int frameType = item.getFrameType();
        int iconRes = item.getIconRes();
        String framePath = item.getFramePath();

        // Recycled holders keep the visibility set for their previous row, so the highlight is
        // hidden first and shown only for the selected position.
        holder.selectedView.setVisibility(View.GONE);
        if (selectedPosition == position) {
            holder.selectedView.setVisibility(View.VISIBLE);
        }

        // Type 1 loads framePath as given, and type 2 builds an asset URI from it. Any other type,
        // or an empty path, falls back to the drawable iconRes.
        if (frameType == 1 && !TextUtils.isEmpty(framePath)) {
            Glide.with(context).load(framePath).into(holder.iconView);
        } else if (frameType == 2 && !TextUtils.isEmpty(framePath)) {
            String imgPath = CollageUtils.concatTwoStrings("file:///android_asset/", framePath);
            Glide.with(context).load(imgPath).into(holder.iconView);
        } else {
            Glide.with(context).load(iconRes).into(holder.iconView);
        }

        if (!TextUtils.isEmpty(item.getGroupName())) {
            holder.groupNameView.setText(item.getGroupName());
            holder.groupNameView.setVisibility(View.VISIBLE);
        } else {
            holder.groupNameView.setVisibility(View.GONE);
        }

        // The badge shows only when the item needs VIP, is not unlocked and the user is not VIP.
        if (item.isVip() && !item.isUnlocked() && !AppUtils.isVip()) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so it captures this bind's position and item.
        holder.container.setOnClickListener(new FrameClickListener(this, position, item));
    }

    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_photo_frame_layout, parent, false);
        FrameViewHolder holder = new FrameViewHolder(view);
        return holder;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView iconView;
        public TextView groupNameView;
        public ImageView vipView;
        public RelativeLayout selectedView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rlItemFrameIcon);
            groupNameView = itemView.findViewById(R.id.tvFrameGroupName);
            iconView = itemView.findViewById(R.id.ivItemIcon);
            vipView = itemView.findViewById(R.id.ivItemFrameVip);
            selectedView = itemView.findViewById(R.id.rlItemFrameSelected);
        }
    }

}
