/*
 * Binds FrameItemBean rows into a RecyclerView. Row 0 shows a plain icon, and every other row
 * loads an image through Glide from a source chosen by the bean's frame type; rows also carry a
 * selection mark and a VIP badge. Each bind attaches a FrameItemClickListener holding the row's
 * position and bean. On a new selection that listener calls OnFrameItemListener.onChanged, stores
 * selectedPosition and rebinds all rows. The userClicked flag, which that listener sets, changes
 * how type-1 paths load from then on.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.collage.util.CollageUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameItemBean;

public class FrameAdapter extends RecyclerView.Adapter {
    /**
     * -1 matches no row, so no mark is drawn until a click sets it.
     */
    public int selectedPosition = -1;
    public Context context;
    public List<FrameItemBean> frameItems;
    public OnFrameItemListener listener;
    public com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
    // Once set, local frames are loaded without the error/cache options
    public boolean userClicked;

    public FrameAdapter(Context context, List<FrameItemBean> frameItems, OnFrameItemListener listener) {
        this.context = context;
        this.frameItems = frameItems;
        this.listener = listener;
        // The chain configures this shared instance: a failed load shows R.mipmap.ic_image, and
        // neither the memory nor the disk cache is used.
        requestOptions.error(R.mipmap.ic_image).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows, so onBindViewHolder is never asked to read it.
        return this.frameItems != null ? this.frameItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FrameSelectViewHolder holder = (FrameSelectViewHolder) viewHolder;
        // The mark is hidden first because a recycled holder
        // keeps the previous row's state.
        holder.selectedMark.setVisibility(View.GONE);
        // Row 0 never gets the mark, even when it is the selected position.
        if (position > 0 && this.selectedPosition == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        }
        FrameItemBean bean = this.frameItems.get(position);
        int type = bean.getFrameType();
        int res = bean.getIconRes();
        String path = bean.getFramePath();
        // Row 0 uses the separate no-icon view with the bean's icon resource and skips Glide.
        if (position == 0) {
            holder.noIconImage.setVisibility(View.VISIBLE);
            holder.iconImage.setVisibility(View.GONE);
            holder.noIconImage.setImageResource(res);
        } else {
            holder.noIconImage.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.VISIBLE);
            // Types 1 and 2 load the path as given, and types 3 and 4 load it under the
            // android_asset prefix. Any other type, or any type with an empty path, falls back to
            // the icon resource. For example, type 3 with an empty path reaches the last
            // condition, where type != 4 is true, so the resource is shown.
            if (type == 1 && !TextUtils.isEmpty(path)) {
                if (this.userClicked) {
                    com.bumptech.glide.Glide.with(this.context).load(path).into(holder.iconImage);
                } else {
                    com.bumptech.glide.Glide.with(this.context).load(path).apply((com.bumptech.glide.request.BaseRequestOptions<?>) this.requestOptions).into(holder.iconImage);
                }
            } else if (type == 2 && !TextUtils.isEmpty(path)) {
                com.bumptech.glide.Glide.with(this.context).load(path).into(holder.iconImage);
            } else if (type == 3 && !TextUtils.isEmpty(path)) {
                com.bumptech.glide.Glide.with(this.context).load(CollageUtils.concatTwoStrings("file:///android_asset/", path)).into(holder.iconImage);
            } else if (type != 4 || TextUtils.isEmpty(path)) {
                com.bumptech.glide.Glide.with(this.context).load(Integer.valueOf(res)).into(holder.iconImage);
            } else {
                com.bumptech.glide.Glide.with(this.context).load(CollageUtils.concatTwoStrings("file:///android_asset/", path)).into(holder.iconImage);
            }
        }
        // The badge shows only for a VIP frame that is not unlocked while the user is not VIP.
        if (!bean.isVip() || bean.isUnlocked() || AppUtils.isVip()) {
            holder.vipBadge.setVisibility(View.GONE);
        } else {
            holder.vipBadge.setVisibility(View.VISIBLE);
        }
        // A new listener is built on every bind, so it always carries the position and bean this
        // holder now shows.
        holder.itemContainer.setOnClickListener(new FrameItemClickListener(this, position, bean));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_frame_layout, parent, false);
        return new FrameSelectViewHolder(view);
    }

    public class FrameSelectViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemContainer;
        public ImageView iconImage;
        public ImageView noIconImage;
        public ImageView vipBadge;
        public RelativeLayout selectedMark;

        public FrameSelectViewHolder(View view) {
            super(view);
            this.itemContainer = view.findViewById(R.id.llItemContainer);
            this.iconImage = view.findViewById(R.id.ivItemIcon);
            this.noIconImage = view.findViewById(R.id.ivItemNoIcon);
            this.vipBadge = view.findViewById(R.id.ivItemFrameVip);
            this.selectedMark = view.findViewById(R.id.rlItemFrameSelected);
        }
    }

    public interface OnFrameItemListener {
        void onChanged(FrameItemBean frameItem);

        void onUnlockClick(FrameItemBean frameItem);
    }
}
