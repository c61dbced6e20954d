/*
 * Lists font packages in the shop. Each card shows a banner image, the package name, an optional
 * size line and an action label. The banner is loaded from the cached file when it exists and from
 * the server path otherwise. The action label depends on VIP status, unlock and purchase rules,
 * and whether the package is downloaded. Rows whose pgId appears in downloadItems show a progress
 * bar and a percentage instead. downloadDone removes a finished download and refreshes only that
 * row. Clicks on the card and on the action area go to FontItemClickListener with codes 0 and 1,
 * and both share the same ObjectRef holding the row's package.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.file.ResourceUtils;
import app.file.FileUtils;
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.DownloadItemProgressBean;
import photo.layout.collagemaker.database.model.FontPackageInfo;
import unnamed.FontItemClickListener;

public final class FontPackageAdapter extends RecyclerView.Adapter {

    public ArrayList<FontPackageInfo> fontPackages = new ArrayList<>();
    /**
     * Chooses a plain Glide load for cached banners instead of the one with error image and cache
     * options.
     */
    public boolean loadFromLocal;
    public FontPackageListener listener;
    public Context context;
    /**
     * In-progress downloads matched to rows by pgId, each carrying its own progress value, which
     * onBindViewHolder reads to draw the bar.
     */
    public ArrayList<DownloadItemProgressBean> downloadItems = new ArrayList<>();

    public interface FontPackageListener {
        void onItemClick(@NonNull FontPackageInfo packageInfo);

        void onUseClick(@NonNull FontPackageInfo packageInfo);
    }

    public FontPackageAdapter(@NonNull Context context, @NonNull ArrayList<FontPackageInfo> packageList,
                              @NonNull FontPackageListener listener) {
        this.context = context;
        fontPackages = packageList;
        this.listener = listener;
    }

    /**
     * Removes the first download entry whose pgId matches, then redraws the first package row with
     * that pgId. For example, with entries [A, B] and pgId B, entry 1 is removed and only B's row
     * is notified. If no entry matches, nothing happens.
     */
    public final void downloadDone(String pgId) {
        if (downloadItems.size() > 0) {
            int index = -1, indexId = 0;
            for (DownloadItemProgressBean downloadItem : downloadItems) {
                if (Objects.equals(downloadItem.getPgId(), pgId)) {
                    index = indexId;
                    break;
                }
                indexId++;
            }
            if (index > -1) {
                downloadItems.remove(index);
                int postionIndex = -1, postionId = 0;
                for (FontPackageInfo fontPackage : fontPackages) {
                    if (Objects.equals(fontPackage.getPgId(), pgId)) {
                        postionIndex = postionId;
                        break;
                    }
                    postionId++;
                }
                if (postionIndex > -1) {
                    notifyItemChanged(postionIndex);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_font_package, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder fontHolder, int position) {
        final FontViewHolder holder = (FontViewHolder) fontHolder;
        // shared with the click listeners below
        Ref.ObjectRef fontPackageInfo = new Ref.ObjectRef();
        fontPackageInfo.element = fontPackages.get(position);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = AppUtils.dpToPx(10);
        params.leftMargin = AppUtils.dpToPx(10);
        params.rightMargin = AppUtils.dpToPx(10);
        params.bottomMargin = 0;
        // Only the last row gets a 50dp bottom margin; with 8 packages, position 7 satisfies 7 >=
        // 7.
        if (position >= fontPackages.size() - 1)
            params.bottomMargin = AppUtils.dpToPx(50);
        holder.cardItem.setLayoutParams(params);

        // The icon is hidden and reset to the play image on every bind, because a reused holder
        // may still show the VIP icon or be visible from another row.
        holder.adsImage.setVisibility(View.GONE);
        holder.adsImage.setImageResource(R.mipmap.ic_play);

        // The cached banner sits under a "fontBanner" folder named by the package's banner path.
        final String localPath = StoragePaths.getCacheResourcePath("fontBanner" + File.separator +
                ((FontPackageInfo) fontPackageInfo.element).getBannerPath(), true);
        if (localPath != null && FileUtils.isExist(localPath)) {
            if (loadFromLocal) {
                if (context == null) return;
                Glide.with(context).asDrawable().load(localPath).into(holder.bannerImage);
            } else {
                // Errors show the default banner, the memory cache is skipped and all disk caching
                // is kept.
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.mipmap.banner_sticker_default)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                if (context == null) return;
                Glide.with(context).asDrawable().load(localPath).apply(requestOptions)
                        .into(holder.bannerImage);
            }
        } else {
            // When no cached file exists, the banner is loaded from the server's "FontBanner/"
            // path, with the default image shown meanwhile.
            String bannerUrl = StoragePaths.getServerFilePath("FontBanner/" +
                    ((FontPackageInfo) fontPackageInfo.element).getBannerPath());
            if (context == null) return;
            Glide.with(context).load(bannerUrl).placeholder(R.mipmap.banner_sticker_default)
                    .into(holder.bannerImage);
        }

        String size = ((FontPackageInfo) fontPackageInfo.element).getSize();
        // The size line is shown as "<size label>: <size>" and is hidden when the package gives no
        // size.
        if (size != null) {
            String title = ResourceUtils.getString(R.string.size);
            holder.sizeText.setText(title + ": " + size);
            holder.sizeText.setVisibility(View.VISIBLE);
        } else
            holder.sizeText.setVisibility(View.GONE);
        holder.nameText.setText(((FontPackageInfo) fontPackageInfo.element).getShopTitle());
        // Code 0 marks a click on the whole card.
        holder.cardItem.setOnClickListener(new FontItemClickListener(0, this, fontPackageInfo));
        boolean checkVip = AppUtils.isVip();
        // VIP-only packages show use or download for VIP users. Other users see free plus the play
        // icon while the package is still locked and unlockable, and see use plus the VIP icon
        // when it cannot be unlocked. Buyable packages show the price to non-VIP users. Free
        // packages show use once downloaded and free before that.
        if (((FontPackageInfo) fontPackageInfo.element).getIsNeedVip()) {
            if (checkVip) {
                if (((FontPackageInfo) fontPackageInfo.element).getIsDownload()) {
                    holder.useText.setText(R.string.use);
                } else {
                    holder.useText.setText(R.string.download);
                }
            } else if (((FontPackageInfo) fontPackageInfo.element).getIsAllowUnlock()) {
                if (!((FontPackageInfo) fontPackageInfo.element).getIsUnlocked()) {
                    holder.useText.setText(R.string.free);
                    holder.adsImage.setVisibility(View.VISIBLE);
                } else {
                    if (((FontPackageInfo) fontPackageInfo.element).getIsDownload()) {
                        holder.useText.setText(R.string.use);
                    } else {
                        holder.useText.setText(R.string.download);
                    }
                }
            } else {
                holder.adsImage.setImageResource(R.mipmap.ic_vip);
                holder.adsImage.setVisibility(View.VISIBLE);
                holder.useText.setText(R.string.use);
            }
        } else if (((FontPackageInfo) fontPackageInfo.element).getIsAllowBuy()) {
            if (checkVip) {
                if (((FontPackageInfo) fontPackageInfo.element).getIsDownload()) {
                    holder.useText.setText(R.string.use);
                } else {
                    holder.useText.setText(R.string.download);
                }
            } else {
                holder.useText.setText(((FontPackageInfo) fontPackageInfo.element).getPrice());
            }
        } else {
            if (((FontPackageInfo) fontPackageInfo.element).getIsDownload()) {
                holder.useText.setText(R.string.use);
            } else {
                holder.useText.setText(R.string.free);
            }
        }
        // look for a running download of this package
        int downloadPercent = 0;
        boolean isDownloading = false;
        if (downloadItems.size() > 0) {
            for (DownloadItemProgressBean downloadItemProgressBean : downloadItems) {
                if (Objects.equals(downloadItemProgressBean.getPgId(), ((FontPackageInfo) fontPackageInfo.element).getPgId())) {
                    isDownloading = true;
                    downloadPercent = downloadItemProgressBean.getProgress();
                    break;
                }
            }
        }
        // A matching download replaces the label for as long as its entry stays in downloadItems.
        if (isDownloading) {
            if (holder.progressBar.getVisibility() != View.VISIBLE)
                holder.progressBar.setVisibility(View.VISIBLE);
            // The bar is sized to the action area's current measured size so it covers it; before
            // the first layout pass both values are 0.
            int wProgress = holder.useLayout.getWidth();
            int hProgress = holder.useLayout.getHeight();
            RelativeLayout.LayoutParams paramsProgress = new RelativeLayout.LayoutParams(wProgress, hProgress);
            holder.progressBar.setLayoutParams(paramsProgress);
            holder.progressBar.setProgress(downloadPercent);
            // A progress value of 42 shows "42%" in white over the bar.
            holder.useText.setText(downloadPercent + "%");
            holder.useText.setTextColor(ResourceUtils.getColor(R.color.white));
        } else {
            holder.progressBar.setVisibility(View.GONE);
            // The dark text colour is restored because a reused holder may still carry the white
            // colour from a downloading row.
            holder.useText.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
        }
        // Code 1 marks a click on the action area.
        holder.useLayout.setOnClickListener(new FontItemClickListener(1, this, fontPackageInfo));
    }

    @Override
    public int getItemCount() {
        return fontPackages.size();
    }

    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        public CardView cardItem;
        public ImageView bannerImage;
        public TextView nameText;
        public TextView sizeText;
        public ImageView adsImage;
        public TextView useText;
        public LinearLayout useLayout;
        public ProgressBar progressBar;

        public FontViewHolder(View itemView) {
            super(itemView);
            cardItem = itemView.findViewById(R.id.cvItemShopFont);
            bannerImage = itemView.findViewById(R.id.ivFontBanner);
            nameText = itemView.findViewById(R.id.tvFontPgName);
            sizeText = itemView.findViewById(R.id.tvFontSize);
            RelativeLayout pgItem = itemView.findViewById(R.id.rlUseItemFont);
            adsImage = itemView.findViewById(R.id.ivItemFontAds);
            useText = itemView.findViewById(R.id.tvUseFont);
            useLayout = itemView.findViewById(R.id.llUseItemFont);
            progressBar = itemView.findViewById(R.id.pbDownloadFontItem);
        }
    }

}
