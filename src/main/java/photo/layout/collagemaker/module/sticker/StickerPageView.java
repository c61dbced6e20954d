/*
 * Shows one sticker package as a page with a grid of stickers and a panel of download, free-unlock
 * and VIP buttons. A caller creates it with a position and layout type, then sets the package
 * info, listener, grid settings and status flags before calling setStickers. setStickers attaches
 * a StickerDetailAdapter whose taps reach the StickerSelectListener only when layout type, payment
 * and VIP state allow it. updateStatus turns the isPaid, isVipSticker, canUnlock and isUnlocked
 * flags, together with the user's VIP state, into panel and button visibility.
 * checkStickerDownload checks the package's cache folder on an io thread and deletes damaged
 * images. When files are missing it starts a download; on the main thread it then runs a progress
 * animation and marks the package downloaded, and downloadListener later either passes a finished
 * download on for checking or clears that mark.
 */
package photo.layout.collagemaker.module.sticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StickerDetailAdapter;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.server.download.StickerDownloader;
import e.a.a.h.d0.callbacks.DownloadExistListener;
import app.sticker.listeners.DownloadProgressListener;
import app.sticker.listeners.DownloadedFileConsumer;
import app.sticker.listeners.GotoVipClickListener;
import app.sticker.listeners.ImageDamageChecker;
import app.sticker.listeners.VipUnlockClickListener;
import app.data.StickerPackageManager;
import app.file.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.io.File;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StickerPageView extends RelativeLayout {
    public RelativeLayout rootLayout;
    public String stickerGroupName;
    public RecyclerView stickerList;
    public List<String> stickerNames = null;
    public StickerSelectListener selectListener = null;


    /**
     * onChoose is reached only through the gated tap check in setStickers, while onDelete is
     * forwarded whenever a listener is set.
     */
    public interface StickerSelectListener {
        void onChoose(String name);

        void onDelete(String name);

        void onGotoVip(StickerPackageInfo info);
        void onVipUnlock(int position);
    }

    /**
     * Written only by the adapter's long-click callback, so it stays -1 until a sticker is
     * long-pressed.
     */
    public int selectedIndex = -1; //将要选择显示的sticker的索引

    public static final int defaultIndex = 0;
    public StickerDetailAdapter adapter;

    public RelativeLayout downloadOrUnlockButton;
    public RelativeLayout vipButton;
    public ImageView unlockIcon;
    public TextView downloadOrUnlockText;

    //解锁状态操作相关
    public boolean isVipSticker = false;
    public int position = -1;
    public boolean isUnlocked = false;
    /**
     * Like spanCount, this is read only inside setStickers, so it must be assigned before that
     * call to take effect.
     */
    public int adapterMode = 0;
    public int spanCount = 0;
    public boolean isPaid = false;
    public LinearLayout handlePanel;
    public StickerPackageInfo stickerPackageInfo;


    public ProgressBar downloadProgress;
    public boolean canUnlock = false;
    /**
     * Compared with 103 in the tap callback; any other value lets every tap through to the
     * listener.
     */
    public int layoutType = 101;

    public String getStickerGroupName() {
        return stickerGroupName;
    }

    public StickerPageView(Context context, int position, int layoutType) {
        super(context);
        this.position = position;
        this.layoutType = layoutType;
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sticker_detail, this);
        rootLayout = view.findViewById(R.id.rlStickerDetail);
        stickerList = view.findViewById(R.id.rvStickerDetail);
        handlePanel = view.findViewById(R.id.llStickerHandlePanel);
        downloadOrUnlockButton = view.findViewById(R.id.rlDownloadOrUnlockSticker);
        vipButton = view.findViewById(R.id.rlVipSticker);
        unlockIcon = view.findViewById(R.id.ivUnlockSticker);
        downloadOrUnlockText = view.findViewById(R.id.tvDownOrUnlockSticker);
        downloadProgress = view.findViewById(R.id.pbDownloadOrUnlockSticker);
        // Both click listeners receive this view, so at click time they see its current fields
        // rather than values captured here.
        downloadOrUnlockButton.setOnClickListener(new VipUnlockClickListener(this));
        vipButton.setOnClickListener(new GotoVipClickListener(this));
    }

    public void setBackgroundColor(String color) {
        // A null or empty string returns early and leaves the current background unchanged.
        if(TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // Color.parseColor throws for a string it cannot parse, for example "#12" or
            // "blue-ish"; the catch only prints the trace, so the old background stays.
            int c = Color.parseColor(color);
            rootLayout.setBackgroundColor(c);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelctListener(StickerSelectListener listener) {
        this.selectListener = listener;
    }

    public void setStickerGroupName(String stickerGroupName) {
        this.stickerGroupName = stickerGroupName;
    }

    public void setStickerPackageInfo(StickerPackageInfo stickerPackageInfo) {
        this.stickerPackageInfo = stickerPackageInfo;
    }

    /**
     * All four flags are stored before updateStatus runs, so the panel is built from the new
     * combination and not from a mix of old and new values.
     */
    public void setStickerStatus(boolean paid, boolean isVip, boolean canUnlock,
            boolean isUnlocked) {
        this.isPaid = paid;
        this.isVipSticker = isVip;
        this.canUnlock = canUnlock;
        this.isUnlocked = isUnlocked;
        updateStatus();
    }

    public void setStickers(List<String> stickers, int selectIndex, boolean canDelete) {
        this.stickerNames = stickers;
        // With spanCount left at its default 0 the grid uses 5 columns; setting it to 4 beforehand
        // gives a 4-column grid and passes the same 4 to the adapter.
        int spanCount = this.spanCount > 0 ? this.spanCount : 5;
        stickerList.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        adapter = new StickerDetailAdapter(getContext(), this.stickerNames, new StickerDetailAdapter
                .OnStickerActionListener() {
            @Override
            public void stickerClick(String name) {
                // Downloaded packages (layout 103) must be paid, and a VIP sticker also needs a
                // VIP user or an unlocked package.
                if (selectListener != null && (layoutType != 103 || isPaid && (!isVipSticker || AppUtils.isVip() || isUnlocked))) {
                    selectListener.onChoose(name);
                }
            }

            @Override
            public void stickerDeleteClick(String name) {
                if (selectListener != null) {
                    selectListener.onDelete(name);
                }
            }

            @Override
            public void stickerLongClick(int position) {
                selectedIndex = position;
            }
        }, this.adapterMode, spanCount, selectIndex, canDelete);
        stickerList.setAdapter(adapter);
    }

    /**
     * 根据付费、VIP和解锁状态更新操作面板
     */
    public void updateStatus() {
        // When isPaid is true and the package is not VIP, no view is touched, so the panel keeps
        // whatever visibility it had before.
        if(isPaid) {
            if(isVipSticker) {
                if (AppUtils.isVip()){//是vip用户
                    handlePanel.setVisibility(View.GONE);
                } else {//非vip用户
                    if(!isUnlocked){//未解锁
                        handlePanel.setVisibility(View.VISIBLE);
                        vipButton.setVisibility(View.VISIBLE);
                        // When canUnlock is false, only the panel and VIP button are forced
                        // visible; the download/unlock button keeps its earlier visibility and
                        // text.
                        if (canUnlock) {
                            downloadOrUnlockButton.setVisibility(View.VISIBLE);
                            unlockIcon.setImageResource(R.mipmap.ic_play);
                            downloadOrUnlockText.setText(R.string.unlockFree);
                        }
                    } else {//已解锁
                        handlePanel.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if(isVipSticker) {
                // A VIP user or an unlocked package turns an unpaid VIP package into a plain free
                // download, with the VIP button and play icon hidden.
                if (AppUtils.isVip() || isUnlocked) {
                    vipButton.setVisibility(View.GONE);
                    handlePanel.setVisibility(View.VISIBLE);
                    downloadOrUnlockButton.setVisibility(View.VISIBLE);
                    unlockIcon.setVisibility(View.GONE);
                    downloadOrUnlockText.setText(R.string.freeDownload);
                } else {
                    handlePanel.setVisibility(View.VISIBLE);
                    vipButton.setVisibility(View.VISIBLE);
                    if (canUnlock) {
                        downloadOrUnlockButton.setVisibility(View.VISIBLE);
                        unlockIcon.setImageResource(R.mipmap.ic_play);
                        downloadOrUnlockText.setText(R.string.unlockFree);
                    }
                }
            } else {
                // Unpaid non-VIP packages always show the panel as a free download with no icon.
                handlePanel.setVisibility(View.VISIBLE);
                downloadOrUnlockButton.setVisibility(View.VISIBLE);
                unlockIcon.setVisibility(View.GONE);
                downloadOrUnlockText.setText(R.string.freeDownload);
            }
        }
    }


    /**
     * onExist and onFail leave the view as it is; onFail marks the package not downloaded.
     */
    public DownloadExistListener downloadListener = new DownloadExistListener() {
        @Override
        public void onExist(String packageName) {

        }

        @Override
        public void onDownload(String packageName) {
            // An empty or null name skips the check; otherwise the image check runs on an io
            // thread and its result is consumed on the main thread.
            if (!TextUtils.isEmpty(packageName)) {
                //下载之后验证数据完整性
                new ObservableCreate<>(new ImageDamageChecker(StickerPageView.this, packageName))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new DownloadedFileConsumer(StickerPageView.this, packageName)
                        );
            }
        }

        @Override
        public void onFail(String packageName) {
            // The check marked the package downloaded; a failed download takes that back.
            if (stickerPackageInfo != null) {
                stickerPackageInfo.setIsDownload(false);
                StickerPackageManager.getInstance().update(stickerPackageInfo);
            }
        }
    };

    public final void checkStickerDownload() {
        new ObservableCreate<>(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // A missing package emits false, so the subscriber neither requests a download nor
                // dereferences the package.
                if (stickerPackageInfo == null)
                {
                    e.onNext(false);
                }
                else
                {
                    // The folder is the cache directory plus "stickers", the package name and a
                    // trailing separator, and it must match where the downloader writes.
                    File stickerDownloadDir = new File(StoragePaths.getCacheDir() + "stickers" + File.separator + stickerPackageInfo
                            .getName() + File.separator);

                    boolean isDownload = false;
                    int count = 0;
                    boolean hasIconFile = false;
                    // When the folder is missing, or listFiles returns null, count stays 0 and
                    // hasIconFile stays false, so a download is always requested.
                    if(stickerDownloadDir.exists()){
                        File[] files = stickerDownloadDir.listFiles();
                        if(files!=null){
                            for(File f:files){
                                // The "icon" test comes first and matches anywhere in the file
                                // name, so a file that matches it is never counted as a resource,
                                // even if it ends in ".resource".
                                if(f.getName().contains("icon")){
                                    FileUtils fileUtils = FileUtils.INSTANCE;
                                    // A damaged icon is deleted instead of being counted, so the
                                    // same file can be fetched again by the download that the
                                    // missing icon triggers.
                                    if(fileUtils.isDamagedImage(f.getPath())){
                                        fileUtils.deleteFile(f.getPath());
                                    }
                                    else {
                                        hasIconFile = true;
                                    }
                                }
                                else if(f.getPath().endsWith(".resource")){
                                    FileUtils fileUtils = FileUtils.INSTANCE;
                                    // Deleted damaged resources lower count, which makes the check
                                    // below request a download to replace them.
                                    if(fileUtils.isDamagedImage(f.getPath())){
                                        fileUtils.deleteFile(f.getPath());
                                    }
                                    else {
                                        count++;
                                    }
                                }
                            }
                        }
                    }

                    // For example, with getStickerSum() of 20, finding 18 intact resources and an
                    // icon requests a download, and so do 20 resources with no icon; only 20 or
                    // more resources together with an icon skip it.
                    if (count < stickerPackageInfo.getStickerSum() || !hasIconFile)
                    {
                        isDownload = true;
                    }

                    // A single value is emitted and onComplete is never called, so the subscriber
                    // runs accept exactly once per call.
                    e.onNext(isDownload);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // True is emitted only from the branch where stickerPackageInfo was
                        // non-null, so the call below can read its id and name.
                        if(aBoolean)
                        {
                            StickerDownloader.getInstance().downloadStickers(stickerPackageInfo.getPgId(),stickerPackageInfo.getName(), false, downloadListener);
                        }

                        //开始刷新进度显示到下载过程视图
                        downloadProgress.setVisibility(VISIBLE);
                        // The bar is reset to 0 before each run, so a repeated call starts from
                        // empty instead of from the last value.
                        downloadProgress.setProgress(0);

                        //设置下载的进度条背景样式
                        downloadOrUnlockButton.setBackgroundResource(0);

                        // The animation is driven only by time, 0 to 100 over 3000 ms with easing
                        // at both ends, and runs whether or not a download was started, so it does
                        // not track real download bytes.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
                        valueAnimator.setDuration(3000L);
                        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        // Each animated value goes to DownloadProgressListener together with this
                        // view, which gives that listener access to downloadProgress and the other
                        // fields.
                        valueAnimator.addUpdateListener(new DownloadProgressListener(StickerPageView.this));
                        valueAnimator.start();

                        //更新数据库的下载状态
                        if(null != stickerPackageInfo)
                        {
                            // The package is marked downloaded once the check completes, before
                            // downloadStickers reports anything, and also when nothing needed
                            // downloading. A failed download clears the mark in onFail.
                            stickerPackageInfo.setIsDownload(true);
                            StickerPackageManager.getInstance().update(stickerPackageInfo);
                        }
                    }
                });
    }
}
