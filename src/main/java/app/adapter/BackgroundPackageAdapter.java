/*
 * Binds the shop rows for background packages: each row gets a banner, a background count, a name,
 * an action label and a download progress bar. The banner comes from a cached file when one exists
 * and from a server path otherwise. The action label depends on the package's VIP, unlock,
 * purchase and download flags together with the user's VIP status. Any entry in downloadItems with
 * the row's pgId replaces that label with a percentage and shows the bar. downloadDone drops a
 * package's progress entry and redraws only that row. Taps on the card and on the action area are
 * passed to PackageClickListener with the row's package.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.file.FileUtils;
import app.file.ResourceUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.DownloadItemProgressBean;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;

public final class BackgroundPackageAdapter extends RecyclerView.Adapter {
    /**
     * A row is drawn as downloading exactly when an entry here has the same pgId as its package.
     * The entry's progress value drives the bar and the percent text.
     */
    public ArrayList<DownloadItemProgressBean> downloadItems = new ArrayList<>();
    /**
     * The row order follows this list. getItemCount and every position passed in index into it.
     */
    public ArrayList<BackgroundPackageInfo> packageList = new ArrayList<>();
    public Context context;
    public PackageClickListener listener;
    /**
     * True loads the cached banner with Glide's defaults. False loads it with memory caching
     * skipped, no disk cache and an error image.
     */
    public boolean useDirectLoad;

    /**
     * The entries are copied into the adapter's own list, so adding to or removing from the
     * caller's list later does not change the rows.
     */
    public BackgroundPackageAdapter(final Context context, final ArrayList<BackgroundPackageInfo> packageList, final PackageClickListener listener) {
        this.context = context;
        if (packageList.size() > 0) {
            this.packageList.addAll(packageList);
        }
        this.listener = listener;
    }

    /**
     * The fields are looked up once when the row view is inflated and reused on every bind of that
     * holder.
     */
    public static final class PackageViewHolder extends RecyclerView.ViewHolder
    {
        public CardView itemContainer;
        public ImageView bannerView;
        public TextView countText;
        public TextView nameText;
        public TextView useText;
        public LinearLayout useLayout;
        public ProgressBar progressBar;
        public ImageView adsIcon;

        public PackageViewHolder(final View view) {
            super(view);
            this.itemContainer = (CardView) view.findViewById(R.id.cvItemShopBackground);
            this.bannerView = (ImageView) view.findViewById(R.id.ivBgBanner);
            this.nameText = (TextView) view.findViewById(R.id.tvBackgroundPgName);
            this.countText = (TextView) view.findViewById(R.id.tvBackgroundCount);
            view.findViewById(R.id.rlUseItemBackground);
            this.adsIcon = (ImageView) view.findViewById(R.id.ivItemBackgroundAds);
            this.useText = (TextView) view.findViewById(R.id.tvUseBackground);
            this.useLayout = (LinearLayout) view.findViewById(R.id.llUseItemBackground);
            this.progressBar = (ProgressBar) view.findViewById(R.id.pbDownloadBgItem);
        }
    }

    /**
     * onItemClick fires for a tap on the card, and onUseClick fires for a tap on the action area;
     * both receive the row's package.
     */
    public interface PackageClickListener
    {
        void onUseClick(final BackgroundPackageInfo p0);

        void onItemClick(final BackgroundPackageInfo p0);
    }

    /**
     * Worked example: downloadItems holds entries for "a" and "b", and downloadDone("b") finds n =
     * 1 and removes it. If "b" is the third package in packageList, n2 ends at 2 and only row 2 is
     * redrawn, now without progress.
     */
    public final void downloadDone(final String pgId) {
        if (this.downloadItems.size() > 0) {
            // n counts entries before the match; running past the end sets it to -1 to mean "not
            // downloading".
            int n = 0;
            final Iterator<DownloadItemProgressBean> iterator = this.downloadItems.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    n = -1;
                    break;
                }
                final DownloadItemProgressBean downloadItemProgressBean = iterator.next();
                Intrinsics.checkExpressionValueIsNotNull((Object)downloadItemProgressBean, "downloadItem");
                if (Intrinsics.areEqual((Object)downloadItemProgressBean.getPgId(), (Object)pgId)) {
                    break;
                }
                ++n;
            }
            // Removing the entry first matters, because the redraw below then finds no progress
            // for this package and shows its normal label.
            if (n > -1) {
                this.downloadItems.remove(n);
                final Iterator<BackgroundPackageInfo> iterator2 = this.packageList.iterator();
                // n2 starts at -1 and is increased before each comparison, so on a match it holds
                // that package's index.
                int n2 = -1;
                while (true) {
                    if (!iterator2.hasNext()) {
                        n2 = -1;
                        break;
                    }
                    final BackgroundPackageInfo backgroundPackageInfo = iterator2.next();
                    ++n2;
                    Intrinsics.checkExpressionValueIsNotNull((Object)backgroundPackageInfo, "bgPackage");
                    if (Intrinsics.areEqual((Object)backgroundPackageInfo.getPgId(), (Object)pgId)) {
                        break;
                    }
                }
                // A package that is no longer listed is still removed from downloadItems, but no
                // row is redrawn.
                if (n2 > -1) {
                    this.notifyItemChanged(n2);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.packageList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        if (holder == null) {
            throw new NullPointerException("holder");
        }
        // The package is kept in a holder so the two click lambdas below can capture it.
        final ObjectRef<BackgroundPackageInfo> bean = new ObjectRef<>();
        bean.element = this.packageList.get(n);
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the card fills the width and
        // wraps its height, with 10 dp on the top and sides.
        final RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        itemLayoutParams.topMargin = AppUtils.dpToPx(10);
        itemLayoutParams.leftMargin = AppUtils.dpToPx(10);
        itemLayoutParams.rightMargin = AppUtils.dpToPx(10);
        itemLayoutParams.bottomMargin = 0;
        // Only the last row gets a 50 dp bottom margin; every other row gets 0, which also resets
        // a recycled holder.
        if (n >= this.packageList.size() - 1) {
            itemLayoutParams.bottomMargin = AppUtils.dpToPx(50);
        }
        ((PackageViewHolder)holder).itemContainer.setLayoutParams(itemLayoutParams);
        ((PackageViewHolder)holder).adsIcon.setVisibility(View.GONE);
        ((PackageViewHolder)holder).adsIcon.setImageResource(R.mipmap.ic_play);
        // Banners are looked up under a "bgBanner" folder in the resource cache, keyed by the
        // package's banner path. A null result or a missing file falls through to the server load.
        final String cacheResourcePath = StoragePaths.getCacheResourcePath("bgBanner" + File.separator + (String)((BackgroundPackageInfo)bean.element).getBannerPath(), true);
        if (cacheResourcePath != null && FileUtils.INSTANCE.isExist(cacheResourcePath)) {
            if (this.useDirectLoad) {
                final Context context = this.context;
                // When context is null the bind returns here, leaving the count, name, label and
                // click handlers as the recycled holder had them. The same holds for the two
                // returns below.
                if (context == null) {
                    return;
                }
                Glide.with(context).asDrawable().load(cacheResourcePath).into(((PackageViewHolder)holder).bannerView);
            }
            else {
                // This path decodes the file fresh on each bind instead of reusing a memory or
                // disk cache, and shows the default banner if the load fails.
                final RequestOptions diskCacheStrategy = new RequestOptions().error(R.mipmap.banner_sticker_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                final Context context2 = this.context;
                if (context2 == null) {
                    return;
                }
                Glide.with(context2).asDrawable().load(cacheResourcePath).apply(diskCacheStrategy).into(((PackageViewHolder)holder).bannerView);
            }
        }
        else {
            // The server copy lives under "BackgroundBanner/" plus the same banner path, with the
            // default banner shown while it loads.
            final String serverFilePath = StoragePaths.getServerFilePath(new StringBuilder().append("BackgroundBanner/").append((String)((BackgroundPackageInfo)bean.element).getBannerPath()).toString());
            final Context context3 = this.context;
            if (context3 == null) {
                return;
            }
            Glide.with(context3).load(serverFilePath).placeholder(R.mipmap.banner_sticker_default).into(((PackageViewHolder)holder).bannerView);
        }
        final int bgSum = ((BackgroundPackageInfo)bean.element).getBgSum();
        // A count of 0 or less hides the text. For example, 12 shows as "12 " followed by the
        // localized word for backgrounds.
        if (bgSum > 0) {
            final TextView countText = ((PackageViewHolder)holder).countText;
            Intrinsics.checkExpressionValueIsNotNull((Object)countText, "holder.tvBackgroundCount");
            countText.setText((CharSequence)(bgSum + " " + ResourceUtils.getString(R.string.backgrounds)));
            final TextView countText2 = ((PackageViewHolder)holder).countText;
            Intrinsics.checkExpressionValueIsNotNull((Object)countText2, "holder.tvBackgroundCount");
            countText2.setVisibility(View.VISIBLE);
        }
        else {
            final TextView countText3 = ((PackageViewHolder)holder).countText;
            Intrinsics.checkExpressionValueIsNotNull((Object)countText3, "holder.tvBackgroundCount");
            countText3.setVisibility(View.GONE);
        }
        final TextView nameText = ((PackageViewHolder)holder).nameText;
        Intrinsics.checkExpressionValueIsNotNull((Object)nameText, "holder.tvBackgroundPgName");
        nameText.setText((CharSequence)((BackgroundPackageInfo)bean.element).getName());
        ((PackageViewHolder)holder).itemContainer.setOnClickListener(v -> this.listener.onItemClick(bean.element));
        // The branches below only ever turn the ads icon on; it was hidden and reset to the play
        // image earlier in this bind. Example: a VIP-only package that allows unlock and is not
        // yet unlocked shows "free" with the play icon for a non-VIP user, and "use" or "download"
        // for a VIP user.
        final boolean vip = AppUtils.isVip();
        if (((BackgroundPackageInfo)bean.element).isNeedVip()) {
            if (vip) {
                if (((BackgroundPackageInfo)bean.element).isDownload()) {
                    ((PackageViewHolder)holder).useText.setText(R.string.use);
                }
                else {
                    ((PackageViewHolder)holder).useText.setText(R.string.download);
                }
            }
            else if (((BackgroundPackageInfo)bean.element).isAllowUnlock()) {
                // Once unlocked, a non-VIP user gets the same use or download label that a VIP
                // user sees.
                if (((BackgroundPackageInfo)bean.element).isUnlocked()) {
                    if (((BackgroundPackageInfo)bean.element).isDownload()) {
                        ((PackageViewHolder)holder).useText.setText(R.string.use);
                    }
                    else {
                        ((PackageViewHolder)holder).useText.setText(R.string.download);
                    }
                }
                else {
                    ((PackageViewHolder)holder).useText.setText(R.string.free);
                    final ImageView adsIcon = ((PackageViewHolder)holder).adsIcon;
                    Intrinsics.checkExpressionValueIsNotNull((Object)adsIcon, "holder.ivItemBackgroundAds");
                    adsIcon.setVisibility(View.VISIBLE);
                }
            }
            else {
                ((PackageViewHolder)holder).adsIcon.setImageResource(R.mipmap.ic_vip);
                // A VIP-only package that cannot be unlocked shows the VIP icon with a "use" label
                // for a non-VIP user.
                final ImageView adsIcon2 = ((PackageViewHolder)holder).adsIcon;
                Intrinsics.checkExpressionValueIsNotNull((Object)adsIcon2, "holder.ivItemBackgroundAds");
                adsIcon2.setVisibility(View.VISIBLE);
                ((PackageViewHolder)holder).useText.setText(R.string.use);
            }
        }
        else if (((BackgroundPackageInfo)bean.element).isAllowBuy()) {
            // A paid package shows its price to a non-VIP user; VIP users get use or download as
            // for a free package.
            if (vip) {
                if (((BackgroundPackageInfo)bean.element).isDownload()) {
                    ((PackageViewHolder)holder).useText.setText(R.string.use);
                }
                else {
                    ((PackageViewHolder)holder).useText.setText(R.string.download);
                }
            }
            else {
                ((PackageViewHolder)holder).useText.setText((CharSequence)((BackgroundPackageInfo)bean.element).getPrice());
            }
        }
        else if (((BackgroundPackageInfo)bean.element).isDownload()) {
            ((PackageViewHolder)holder).useText.setText(R.string.use);
        }
        else {
            ((PackageViewHolder)holder).useText.setText(R.string.free);
        }
        // The first entry matching this package's pgId supplies progress; if none matches,
        // downloading stays false and the label set above remains.
        int progress = 0;
        boolean downloading = false;
        if (this.downloadItems.size() > 0) {
            final Iterator<DownloadItemProgressBean> iterator = this.downloadItems.iterator();
            while (iterator.hasNext()) {
                final DownloadItemProgressBean downloadItemProgressBean = iterator.next();
                Intrinsics.checkExpressionValueIsNotNull((Object)downloadItemProgressBean, "downloadItemProgressBean");
                if (Intrinsics.areEqual((Object)downloadItemProgressBean.getPgId(), (Object)((BackgroundPackageInfo)bean.element).getPgId())) {
                    progress = downloadItemProgressBean.getProgress();
                    downloading = true;
                    break;
                }
            }
        }
        // While downloading, the label chosen above is replaced by the percentage and the text
        // turns white over the bar.
        if (downloading) {
            final ProgressBar progressBar = ((PackageViewHolder)holder).progressBar;
            Intrinsics.checkExpressionValueIsNotNull((Object)progressBar, "holder.pbDownloadBgItem");
            // Visibility is changed only when it differs, which avoids a needless view update on
            // each progress redraw.
            if (progressBar.getVisibility() != View.VISIBLE) {
                final ProgressBar progressBar2 = ((PackageViewHolder)holder).progressBar;
                Intrinsics.checkExpressionValueIsNotNull((Object)progressBar2, "holder.pbDownloadBgItem");
                progressBar2.setVisibility(View.VISIBLE);
            }
            final LinearLayout useLayout = ((PackageViewHolder)holder).useLayout;
            Intrinsics.checkExpressionValueIsNotNull((Object)useLayout, "holder.llUseItemBackground");
            // The bar takes the current width and height of the action area so that it covers it
            // exactly.
            final int width = useLayout.getWidth();
            final LinearLayout useLayout2 = ((PackageViewHolder)holder).useLayout;
            Intrinsics.checkExpressionValueIsNotNull((Object)useLayout2, "holder.llUseItemBackground");
            final RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(width, useLayout2.getHeight());
            final ProgressBar progressBar3 = ((PackageViewHolder)holder).progressBar;
            Intrinsics.checkExpressionValueIsNotNull((Object)progressBar3, "holder.pbDownloadBgItem");
            progressBar3.setLayoutParams(progressLayoutParams);
            final ProgressBar progressBar4 = ((PackageViewHolder)holder).progressBar;
            Intrinsics.checkExpressionValueIsNotNull((Object)progressBar4, "holder.pbDownloadBgItem");
            // The value is used as-is for both the bar and the text, so 45 shows a bar at 45 and
            // the text "45%".
            progressBar4.setProgress(progress);
            final TextView useText = ((PackageViewHolder)holder).useText;
            Intrinsics.checkExpressionValueIsNotNull((Object)useText, "holder.tvUseBackground");
            useText.setText((CharSequence)(progress + "%"));
            ((PackageViewHolder)holder).useText.setTextColor(ResourceUtils.getColor(R.color.white));
        }
        else {
            // When not downloading, the bar is hidden and the text goes back to the dark color,
            // undoing a recycled downloading row.
            final ProgressBar progressBar5 = ((PackageViewHolder)holder).progressBar;
            Intrinsics.checkExpressionValueIsNotNull((Object)progressBar5, "holder.pbDownloadBgItem");
            progressBar5.setVisibility(View.GONE);
            ((PackageViewHolder)holder).useText.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
        }
        ((PackageViewHolder)holder).useLayout.setOnClickListener(v -> this.listener.onUseClick(bean.element));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkParameterIsNotNull((Object)viewGroup, "parent");
        // Inflating with the parent and false keeps the parent's layout params without attaching
        // the view, which RecyclerView attaches itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_background_package, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object)view, "view");
        return new PackageViewHolder(view);
    }
}
