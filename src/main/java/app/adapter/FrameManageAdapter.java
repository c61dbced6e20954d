/*
 * Binds FrameItemBean rows for managing frames. Each row loads its frame image through Glide from
 * a local path, a server URL, an asset or a resource. It then shows a VIP badge, a refresh overlay
 * and a sync spinner according to the bean's flags. Every bind attaches a CancelClickListener to
 * the overlay and a FrameSyncClickListener to its button. It also attaches select and long-press
 * listeners to the row, all built with the row's bean. The adapter keeps no selection of its own;
 * the bean flags decide what each row shows.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.collage.util.CollageUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameItemBean;

public class FrameManageAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<FrameItemBean> frameItems;
    public FrameManageListener listener;

    public FrameManageAdapter(Context context, List<FrameItemBean> frameItems, FrameManageListener listener) {
        this.context = context;
        this.frameItems = frameItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.frameItems != null ? this.frameItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameManageViewHolder frameManageViewHolder = (FrameManageViewHolder) holder;
        FrameItemBean item = this.frameItems.get(position);
        int type = item.getFrameType();
        int res = item.getFrameRes();
        String path = item.getFramePath();
        String url = item.getFrameServerPath();
        // All three indicators are hidden first and then shown only by their flags below, so a
        // recycled holder never keeps a previous row's badge, overlay or spinner.
        frameManageViewHolder.vipImage.setVisibility(View.GONE);
        frameManageViewHolder.refreshLayout.setVisibility(View.GONE);
        frameManageViewHolder.syncProgress.setVisibility(View.GONE);
        // Type 1 with a local path or a server URL loads one of those, and type 2 with a path
        // loads it from android_asset. Everything else, including type 1 with both empty, loads
        // getFrameRes.
        if (type != 1 || (TextUtils.isEmpty(path) && TextUtils.isEmpty(url))) {
            if (type != 2 || TextUtils.isEmpty(path)) {
                com.bumptech.glide.Glide.with(this.context).load(Integer.valueOf(res)).into(frameManageViewHolder.frameImage);
            } else {
                com.bumptech.glide.Glide.with(this.context).load(CollageUtils.concatTwoStrings("file:///android_asset/", path)).into(frameManageViewHolder.frameImage);
            }
        } else {
            // The local path takes priority over the URL. It loads with fresh options that show
            // R.mipmap.ic_image on failure and skip both caches, while the URL load uses Glide's
            // defaults.
            if (!TextUtils.isEmpty(path)) {
                com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();
                requestOptions.error(R.mipmap.ic_image).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                com.bumptech.glide.Glide.with(this.context).load(path).apply(requestOptions).into(frameManageViewHolder.frameImage);
            } else {
                com.bumptech.glide.Glide.with(this.context).load(url).into(frameManageViewHolder.frameImage);
            }
        }
        // Same rule as FrameAdapter: the badge shows only for a VIP frame that is locked while the
        // user is not VIP.
        if (item.isVip() && !item.isUnlocked() && !AppUtils.isVip()) {
            frameManageViewHolder.vipImage.setVisibility(View.VISIBLE);
        }
        // isLongClick and isSyncing are checked separately, so a row can show the overlay and the
        // spinner together.
        if (item.isLongClick()) {
            frameManageViewHolder.refreshLayout.setVisibility(View.VISIBLE);
        }
        if (item.isSyncing()) {
            frameManageViewHolder.syncProgress.setVisibility(View.VISIBLE);
        }
        frameManageViewHolder.refreshLayout.setOnClickListener(new CancelClickListener(this, item));
        frameManageViewHolder.refreshButton.setOnClickListener(new FrameSyncClickListener(this, item));
        frameManageViewHolder.itemContainer.setOnClickListener(new FrameSelectClickListener(this, item));
        frameManageViewHolder.itemContainer.setOnLongClickListener(new FrameItemLongClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_select_frame_layout, parent, false);
        return new FrameManageViewHolder(view);
    }

    public class FrameManageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemContainer;
        public ImageView frameImage;
        public ImageView vipImage;
        public RelativeLayout refreshLayout;
        public TextView refreshButton;
        public ProgressBar syncProgress;

        public FrameManageViewHolder(View view) {
            super(view);
            this.itemContainer = view.findViewById(R.id.llItemFrameContainer);
            this.refreshLayout = view.findViewById(R.id.rlRefreshFrame);
            this.frameImage = view.findViewById(R.id.ivItemFrame);
            this.vipImage = view.findViewById(R.id.ivItemVipFrame);
            this.refreshButton = view.findViewById(R.id.btnRefreshFrameItem);
            this.syncProgress = view.findViewById(R.id.pbFrameItemSyncLoading);
        }
    }

    /**
     * Each callback receives the bean, not a position. onLongClick fires after the vibration in
     * FrameItemLongClickListener, onSelect on a row tap and onSync on a refresh-button tap.
     */
    public interface FrameManageListener {
        void onCancelSync(FrameItemBean frameItemBean);

        void onLongClick(FrameItemBean frameItemBean);

        void onSelect(FrameItemBean frameItemBean);

        void onSync(FrameItemBean frameItemBean);
    }
}
