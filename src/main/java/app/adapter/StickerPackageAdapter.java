/*
 * Binds sticker package records to shop list cards, each showing a banner image, a name, a sticker
 * count and an action button. onBindViewHolder reads one StickerPackageInfo from stickerPackages
 * and sets the button text from the package's VIP, unlock, purchase and download flags. It also
 * searches downloadItems for an entry with the same pgId and, if it finds one, draws a percentage
 * progress bar over the button. downloadDone removes such an entry and asks RecyclerView to rebind
 * that package's row. Card and button taps go to StickerPackageClickListener with selector 0 or 1
 * and the bound package.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.file.ResourceUtils;
import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.collage.util.CollageUtils;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.DownloadItemProgressBean;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import unnamed.StickerPackageClickListener;

public final class StickerPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The constructor replaces this list with the caller's own list rather than a copy, so any
     * change the caller makes is seen on the next bind or notify.
     */
    public ArrayList<StickerPackageInfo> stickerPackages = new ArrayList<>();
    /**
     * An entry here marks a package as downloading; rows are matched to entries by pgId, and the
     * entry's progress value is shown as a percentage.
     */
    public ArrayList<DownloadItemProgressBean> downloadItems = new ArrayList<>();
    public OnStickerClickListener listener;
    /**
     * When true, a local banner loads with Glide's default caching; when false, caching is turned
     * off and a default banner is shown if the load fails.
     */
    public boolean useSimpleLoad;

    public StickerPackageAdapter(Context context, ArrayList<StickerPackageInfo> arrayList, OnStickerClickListener onStickerClickListener) {
        this.context = context;
        this.stickerPackages = arrayList;
        this.listener = onStickerClickListener;
    }

    /**
     * Two linear scans: the first removes only the first progress entry whose pgId matches, and
     * the second refreshes the first row with that pgId. Example: downloadItems [A, B] and pgId B
     * removes index 1; if stickerPackages holds B at position 3, row 3 is rebound without the bar.
     * An unknown pgId changes nothing.
     */
    public final void downloadDone(String pgId) {
        if (this.downloadItems.size() > 0) {
            int index = -1;
            for (int i = 0; i < downloadItems.size(); i++) {
                DownloadItemProgressBean downloadItemProgressBean = downloadItems.get(i);
                if (kotlin.jvm.internal.Intrinsics.areEqual(downloadItemProgressBean.getPgId(), pgId)) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                this.downloadItems.remove(index);

                // The index is reset so a miss in the package scan is not mistaken for the
                // progress-list position found above.
                index = -1;
                for (int i = 0; i < stickerPackages.size(); i++) {
                    StickerPackageInfo stickerPackage = stickerPackages.get(i);
                    if (kotlin.jvm.internal.Intrinsics.areEqual(stickerPackage.getPgId(), pgId)) {
                        index = i;
                        break;
                    }
                }
                if (index > -1) {
                    this.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return stickerPackages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StickerViewHolder holder = (StickerViewHolder) viewHolder;
        // The package is wrapped in one holder object so both click listeners created below
        // receive the same reference.
        final kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
        objectRef.element = this.stickerPackages.get(position);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = AppUtils.dpToPx(10);
        layoutParams.leftMargin = AppUtils.dpToPx(10);
        layoutParams.rightMargin = AppUtils.dpToPx(10);
        layoutParams.bottomMargin = 0;
        // Only the last row gets the 50dp bottom margin; with 5 packages, only position 4 passes.
        // Every other row is set back to 0 above, because holders are reused.
        if (position >= this.stickerPackages.size() - 1) {
            layoutParams.bottomMargin = AppUtils.dpToPx(50);
        }
        holder.cardView.setLayoutParams(layoutParams);

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append("stickerBanner");
        pathBuilder.append(File.separator);
        pathBuilder.append(((StickerPackageInfo) objectRef.element).getBannerPath());
        // The cached copy is looked up under the stickerBanner folder; if it is missing, the
        // banner loads from the server path further down.
        String bannerPath = StoragePaths.getCacheResourcePath(pathBuilder.toString(), true);

        if (bannerPath != null && FileUtils.isExist(bannerPath)) {
            if (this.useSimpleLoad) {
                Context context = this.context;
                // A null context returns before the count, name, button label and listeners below
                // are set for this row.
                if (context == null) {
                    return;
                }
                RequestBuilder<Drawable> create = Glide.with(context).asDrawable();
                create = create.load(bannerPath);
                create.into(holder.bannerView);
            } else {
                // Skipping both memory and disk cache makes Glide read the file again on every
                // bind.
                RequestOptions option = new RequestOptions();
                option.error(R.mipmap.banner_sticker_default);
                option.skipMemoryCache(true);
                option.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

                Context context2 = this.context;
                if (context2 == null) {
                    return;
                }
                RequestBuilder<Drawable> create2 = Glide.with(context2).asDrawable();
                create2 = create2.load(bannerPath);
                create2.apply(option).into(holder.bannerView);
            }
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("StickerBanner/");
            builder.append(((StickerPackageInfo) objectRef.element).getBannerPath());
            String serverBannerPath = builder.toString();
            String serverUrl = StoragePaths.getServerFilePath(serverBannerPath);
            Context context3 = this.context;
            if (context3 == null) {
                return;
            }
            // The default banner stays in place until the remote image arrives.
            Glide.with(context3).load(serverUrl).placeholder(R.mipmap.banner_sticker_default).into(holder.bannerView);
        }

        StringBuilder label = new StringBuilder();
        int stickerSum = ((StickerPackageInfo) objectRef.element).getStickerSum();
        // A sum of 12 gives "12 " plus the stickers string; zero or negative hides the count view
        // entirely.
        if (stickerSum > 0) {
            label.append(stickerSum);
            label.append(" ");
            label.append(ResourceUtils.getString(R.string.stickers));
            holder.stickerCountText.setText(label.toString());
            holder.stickerCountText.setVisibility(View.VISIBLE);
        } else {
            holder.stickerCountText.setVisibility(View.GONE);
        }
        holder.stickerNameText.setText(((StickerPackageInfo) objectRef.element).getName());

        holder.cardView.setOnClickListener(new StickerPackageClickListener(0, this, objectRef));
        // Reset on every bind because holders are reused; the branches below may show the icon
        // again or switch it to the VIP icon.
        holder.adsIconView.setImageResource(R.mipmap.ic_play);
        holder.adsIconView.setVisibility(View.GONE);

        boolean isVip = AppUtils.isVip();

        // VIP-only packages show use or download to VIP users. Other users see free with the play
        // icon while the package is still locked, use or download once it is unlocked, and use
        // with the VIP icon when unlocking is not allowed. Purchasable packages show the price to
        // non-VIP users. All other packages show use when downloaded and free when not.
        if (((StickerPackageInfo) objectRef.element).getIsNeedVip()) {
            if (isVip) {
                if (((StickerPackageInfo) objectRef.element).getIsDownload()) {
                    holder.useLabel.setText(R.string.use);
                } else {
                    holder.useLabel.setText(R.string.download);
                }
            } else if (((StickerPackageInfo) objectRef.element).getIsAllowUnlock()) {
                if (!((StickerPackageInfo) objectRef.element).getIsUnlocked()) {
                    holder.useLabel.setText(R.string.free);
                    holder.adsIconView.setVisibility(View.VISIBLE);
                } else if (((StickerPackageInfo) objectRef.element).getIsDownload()) {
                    holder.useLabel.setText(R.string.use);
                } else {
                    holder.useLabel.setText(R.string.download);
                }
            } else {
                holder.adsIconView.setImageResource(R.mipmap.ic_vip);
                holder.adsIconView.setVisibility(View.VISIBLE);
                holder.useLabel.setText(R.string.use);
            }
        } else if (((StickerPackageInfo) objectRef.element).getIsAllowBuy()) {
            if (isVip) {
                if (((StickerPackageInfo) objectRef.element).getIsDownload()) {
                    holder.useLabel.setText(R.string.use);
                } else {
                    holder.useLabel.setText(R.string.download);
                }
            } else {
                // The price string itself becomes the button text.
                holder.useLabel.setText(((StickerPackageInfo) objectRef.element).getPrice());
            }
        } else if (((StickerPackageInfo) objectRef.element).getIsDownload()) {
            holder.useLabel.setText(R.string.use);
        } else {
            holder.useLabel.setText(R.string.free);
        }

        // index holds the progress value of the matching download entry, not a list position.
        boolean isIndownload = false;
        int index = 0;
        if (this.downloadItems.size() > 0) {
            // Only the first entry with this pgId is used.
            for (DownloadItemProgressBean downloadItemProgressBean : this.downloadItems) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(downloadItemProgressBean.getPgId(), ((StickerPackageInfo) objectRef.element).getPgId())) {
                    index = downloadItemProgressBean.getProgress();
                    isIndownload = true;
                    break;
                }
            }
        }

        // While a download runs, the label chosen above is overwritten; for example, progress 42
        // shows "42%" in white over the bar.
        if (isIndownload) {
            if (holder.downloadProgress.getVisibility() != View.VISIBLE) {
                holder.downloadProgress.setVisibility(View.VISIBLE);
            }
            // The progress bar covers the whole use button
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(holder.useLayout.getWidth(), holder.useLayout.getHeight());
            // The size comes from useLayout's current size, which is 0 for a layout that has not
            // yet been measured.
            holder.downloadProgress.setLayoutParams(layoutParams2);
            holder.downloadProgress.setProgress(index);
            holder.useLabel.setText(index + "%");
            holder.useLabel.setTextColor(ResourceUtils.getColor(R.color.white));
        } else {
            // The dark text color is restored because a reused holder may still carry the white
            // color of a downloading row.
            holder.downloadProgress.setVisibility(View.GONE);
            holder.useLabel.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
        }
        // Selector 1 marks a tap on the action button; the card listener above uses 0.
        holder.useLayout.setOnClickListener(new StickerPackageClickListener(1, this, objectRef));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same item layout.
        View view_item_shop_sticker_package = CollageUtils.inflateView(parent, R.layout.item_shop_sticker_package, parent, false);
        return new StickerViewHolder(view_item_shop_sticker_package);
    }

    /**
     * Looks up the card's child views once per inflated item, so binding only sets values on them.
     */
    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView bannerView;
        public TextView stickerNameText;
        public TextView stickerCountText;
        public ImageView adsIconView;
        public TextView useLabel;
        public LinearLayout useLayout;
        public ProgressBar downloadProgress;

        public StickerViewHolder(View view) {
            super(view);
            this.cardView = (CardView) view.findViewById(R.id.cvItemShopSticker);
            this.bannerView = (ImageView) view.findViewById(R.id.ivBanner);
            this.stickerNameText = (TextView) view.findViewById(R.id.tvStickerPgName);
            this.stickerCountText = (TextView) view.findViewById(R.id.tvStickerCount);
            RelativeLayout rlUseItemSticker = (RelativeLayout) view.findViewById(R.id.rlUseItemSticker);
            this.adsIconView = (ImageView) view.findViewById(R.id.ivItemStickerAds);
            this.useLabel = (TextView) view.findViewById(R.id.tvUseSticker);
            this.useLayout = (LinearLayout) view.findViewById(R.id.llUseItemSticker);
            this.downloadProgress = (ProgressBar) view.findViewById(R.id.pbDownloadStickerItem);
        }
    }

    /**
     * Callbacks receive the StickerPackageInfo of the row the user tapped.
     */
    public interface OnStickerClickListener {
        void onItemClick(StickerPackageInfo stickerInfoPackage);

        void onUseClick(StickerPackageInfo stickerInfoPackage);
    }
}
