/*
 * Runs a photo-blend screen in which a background image fills ivBlendBg and photos chosen from a
 * gallery become PhotoBlendLayout views inside rlBlendPhotos. Background loads go through Glide
 * listeners that record the drawable's intrinsic size in bgWidth and bgHeight. The bgSizeListener
 * path then calls computeBlendSize and resizes and centers rlBlendArea to that aspect ratio.
 * blendPhotos backs the photo strip and always starts with an empty-path placeholder, so its entry
 * i+1 pairs with blendPhotoLayouts entry i. Gallery results return through onActivityResult, told
 * apart by bgPickRequestCode and addPhotoRequestCode, and views are fetched through a lazily
 * filled id cache.
 */
package photo.layout.collagemaker.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import app.listener.BlendAlphaSeekListener;
import app.listener.BlendBgLoader;
import app.listener.BlendBitmapLoader;
import app.listener.BlendPurchaseListener;
import app.listener.BlendFadeSeekListener;
import app.listener.BlendInitConsumer;
import app.listener.BaseActivity;
import app.listener.PhotoBlendBitmapConsumer;
import app.listener.PhotoBlendClickListener;
import app.permission.AppUtils;
import e.a.a.h.blend.BgAdapter;
import e.a.a.h.blend.PhotoAdapter;
import lib.app.core.util.blend.view.touch.OnTouchCallback;
import e.a.a.h.d0.callbacks.DownloadExistCallback;
import app.editor.core.util.event.PageOpenedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BlendBgItemBean;
import photo.layout.collagemaker.bean.PhotoItemBean;
import photo.layout.collagemaker.module.blender.PhotoBlendLayout;

import unnamed.PhotoBlenderClickListener;

public final class PhotoBlenderActivity extends BaseActivity {
    public static final int DEFAULT_ZERO = 0;

    /**
     * Views on screen for the added photos; entry i belongs to blendPhotos entry i+1 because of
     * the leading placeholder.
     */
    public ArrayList<PhotoBlendLayout> blendPhotoLayouts = new ArrayList<>();
    public PurchaseSuccessDialog purchaseSuccessDialog;
    public VipPurchaseDialog vipDialog;
    /**
     * Size of ivBlendBg, read lazily in computeBlendSize; zero means it has not been measured yet.
     */
    public int containerWidth;
    public int containerHeight;
    /**
     * Intrinsic size of the current background drawable, written by the Glide listeners only when
     * both sides are non-zero.
     */
    public int bgWidth;
    public int bgHeight;
    /**
     * Fitted size given to rlBlendArea, produced by computeBlendSize from the container and
     * background sizes.
     */
    public int blendWidth;
    public int blendHeight;
    /**
     * Backgrounds shown by bgAdapter; downloadListener appends downloaded ones, skipping any path
     * already present.
     */
    public ArrayList<BlendBgItemBean> arrayList = new ArrayList<>();
    /**
     * Null while a gallery image is the background, which makes isVipNeeded report false.
     */
    public BlendBgItemBean selectedBg;
    public BgAdapter bgAdapter;
    public PhotoAdapter photoAdapter;
    /**
     * Items shown by photoAdapter; onCreate puts the empty-path placeholder at index 0 before
     * anything else is added.
     */
    public ArrayList<PhotoItemBean> blendPhotos = new ArrayList<>();
    /**
     * Two request codes so onActivityResult can tell a photo pick from a background pick.
     */
    public final int addPhotoRequestCode = 20;
    public final int bgPickRequestCode = 21;
    /**
     * Makes onResume load the default background and the background list only on the first resume.
     */
    public boolean bgLoaded;
    public boolean downloadStarted;
    public boolean bgChanged;
    /**
     * Time of the last back press that only showed the exit hint, compared in onKeyDown.
     */
    public long lastBackTime;
    public boolean saveRequired;
    /**
     * Last photo view reported by touchListener; reset to null when a photo is removed.
     */
    public View touchedView;
    public final PhotoAdapter.PhotoActionListener photoAdapterListener = new PhotoAdapter.PhotoActionListener() {
        @Override
        public void onRemoveClick(int position) {
            // The position is checked against blendPhotos, and an empty path marks the
            // placeholder, so removing it does nothing. Example: with [placeholder, A, B],
            // removing position 2 drops B and then layout index 1.
            if (position >= 0 && position < PhotoBlenderActivity.this.blendPhotos.size()) {
                if (!TextUtils.isEmpty(((PhotoItemBean) PhotoBlenderActivity.this.blendPhotos.get(position)).getPath())) {
                    PhotoBlenderActivity.this.blendPhotos.remove(position);
                    PhotoAdapter adapter = PhotoBlenderActivity.this.photoAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // Only the placeholder "add" item is left
                    if (PhotoBlenderActivity.this.blendPhotos.size() == 1) {
                        // Only the placeholder is left, so the photo strip has nothing to show and
                        // is hidden.
                        RecyclerView rvBlendPhotos = (RecyclerView) PhotoBlenderActivity.this._$_findCachedViewById(R.id.rvBlendPhotos);
                        rvBlendPhotos.setVisibility(View.GONE);
                    }

                    // The first list item is the "add" placeholder, so layouts are shifted by one
                    int layoutIndex = position - 1;
                    // Checked separately because blendPhotoLayouts can be shorter than blendPhotos
                    // minus one.
                    if (layoutIndex >= 0 && layoutIndex < PhotoBlenderActivity.this.blendPhotoLayouts.size()) {
                        PhotoBlendLayout temp = (PhotoBlendLayout) PhotoBlenderActivity.this.blendPhotoLayouts.get(layoutIndex);
                        RelativeLayout rlBlendPhotos = (RelativeLayout) PhotoBlenderActivity.this._$_findCachedViewById(R.id.rlBlendPhotos);
                        rlBlendPhotos.removeView((View) temp);
                        PhotoBlenderActivity.this.blendPhotoLayouts.remove(layoutIndex);
                        PhotoBlenderActivity.this.touchedView = null;
                    }
                }
            }
        }

        @Override
        public void onClickAdd() {
            // Size 1 means only the placeholder, so the first photo is free; a further photo needs
            // VIP. Example: placeholder plus one photo gives size 2, so a non-VIP user gets the
            // purchase dialog.
            boolean addAllow = PhotoBlenderActivity.this.blendPhotos.size() <= 1 || AppUtils.isVip();
            if (!addAllow) {
                PhotoBlenderActivity.this.vipDialog = new VipPurchaseDialog(PhotoBlenderActivity.this, new BlendPurchaseListener(PhotoBlenderActivity.this, new PurchaseDoneCallback()), "add_more_mix");
                PhotoBlenderActivity.this.vipDialog.show();
            } else {
                GallerySelectActivity.startResult(PhotoBlenderActivity.this, 1011, PhotoBlenderActivity.this.addPhotoRequestCode);
            }

        }
    };
    public final BgAdapter.BgChangeListener bgAdapterListener = new BgAdapter.BgChangeListener() {
        @Override
        public void onChanged(BlendBgItemBean bgItem) {
            // Type -1 opens the gallery, 0 loads a drawable resource id, and any other type, such
            // as the 1 given to downloads, loads by path.
            switch (bgItem.getBgType()) {
                case -1:
                    GallerySelectActivity.startResult(PhotoBlenderActivity.this, 1011, PhotoBlenderActivity.this.bgPickRequestCode);
                    break;
                case 0:
                    RequestBuilder<Drawable> resRequest = Glide.with(PhotoBlenderActivity.this).load(Integer.valueOf(bgItem.getBgRes()));
                    resRequest.listener(PhotoBlenderActivity.this.bgSizeListener);
                    resRequest.into((ImageView) PhotoBlenderActivity.this._$_findCachedViewById(R.id.ivBlendBg));
                    break;
                default:
                    RequestBuilder<Drawable> pathRequest = Glide.with(PhotoBlenderActivity.this).load(bgItem.getBgPath());
                    pathRequest.listener(PhotoBlenderActivity.this.bgSizeListener);
                    pathRequest.into((ImageView) PhotoBlenderActivity.this._$_findCachedViewById(R.id.ivBlendBg));
            }

            // Runs for every type, including -1, so the lock icon tracks this item until a gallery
            // result sets selectedBg to null.
            PhotoBlenderActivity.this.selectedBg = bgItem;
            this.onBgSelected();
        }

        // Shows the VIP lock on the save button when isVipNeeded says the chosen background needs
        // it.
        private void onBgSelected() {
            if (PhotoBlenderActivity.this.isVipNeeded()) {
                ImageView imageView = (ImageView) PhotoBlenderActivity.this._$_findCachedViewById(R.id.ivSaveBlendNeedVip);
                imageView.setVisibility(View.VISIBLE);
            } else {
                ImageView imageView = (ImageView) PhotoBlenderActivity.this._$_findCachedViewById(R.id.ivSaveBlendNeedVip);
                imageView.setVisibility(View.GONE);
            }

        }
    };
    /**
     * Used only for the default background in onResume; it records the size and sets the drawable
     * but does not resize rlBlendArea.
     */
    public final RequestListener<Drawable> firstBgLoadListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning true tells Glide the failure is handled, so the target's own failure
            // handling is skipped.
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            try {
                int newWidth = 0;
                int newHeight = 0;
                if (drawable != null) {
                    newWidth = drawable.getIntrinsicWidth();
                }

                if (drawable != null) {
                    newHeight = drawable.getIntrinsicHeight();
                }

                // Only a drawable with both sizes non-zero replaces the current size and image.
                if (newWidth != 0 && newHeight != 0) {
                    PhotoBlenderActivity.this.bgWidth = newWidth;
                    PhotoBlenderActivity.this.bgHeight = newHeight;
                    ((ImageView) PhotoBlenderActivity.this._$_findCachedViewById(R.id.ivBlendBg)).setImageDrawable(drawable);
                }
            } catch (Exception e) {
            }

            // Returning true stops Glide from setting the target itself, which is why
            // setImageDrawable is called by hand above.
            return true;
        }
    };
    /**
     * Used for every background change after the first: it stores the size, shows the drawable and
     * refits the blend area.
     */
    public final RequestListener<Drawable> bgSizeListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            try {
                int oldWidth = 0;
                int oldHeight = 0;
                if (drawable != null) {
                    oldWidth = drawable.getIntrinsicWidth();
                }

                if (drawable != null) {
                    oldHeight = drawable.getIntrinsicHeight();
                }

                if (oldWidth != 0 && oldHeight != 0) {
                    PhotoBlenderActivity.this.bgWidth = oldWidth;
                    PhotoBlenderActivity.this.bgHeight = oldHeight;
                    ((ImageView) PhotoBlenderActivity.this._$_findCachedViewById(R.id.ivBlendBg)).setImageDrawable(drawable);
                    // Must follow the bgWidth and bgHeight writes, because computeBlendSize reads
                    // them.
                    PhotoBlenderActivity.this.computeBlendSize();
                    // Center the blend area over the background
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PhotoBlenderActivity.this.blendWidth, PhotoBlenderActivity.this.blendHeight);
                    // Margins split the spare space evenly. Example: container 1080x1500 with
                    // blend 1080x810 gives a left margin of 0 and a top margin of (1500-810)/2 =
                    // 345.
                    params.setMargins((PhotoBlenderActivity.this.containerWidth - PhotoBlenderActivity.this.blendWidth) / 2, (PhotoBlenderActivity.this.containerHeight - PhotoBlenderActivity.this.blendHeight) / 2, 0, 0);
                    View temp = PhotoBlenderActivity.this._$_findCachedViewById(R.id.rlBlendArea);
                    ((RelativeLayout) temp).setLayoutParams(params);
                }
            } catch (Exception e) {
            }

            return true;
        }
    };
    /**
     * Records the touched photo view and closes any open bottom panel.
     */
    public final OnTouchCallback touchListener = new OnTouchCallback() {
        @Override
        public void onTouch(View view) {
            PhotoBlenderActivity.this.touchedView = view;
            PhotoBlenderActivity.this.closeOpenPanel();
        }
    };
    /**
     * Only onDownload acts; it adds a newly downloaded background to the list.
     */
    public final DownloadExistCallback downloadListener = new DownloadExistCallback() {
        @Override
        public void onExist(String path) {
        }

        @Override
        public void onDownload(String path, boolean isVip, boolean isFree) {
            if (!TextUtils.isEmpty(path)) {
                Iterator<BlendBgItemBean> iter = PhotoBlenderActivity.this.arrayList.iterator();

                // The inner loop skips items with an empty path, and the outer check returns on a
                // matching path. If the iterator runs out, the path is new and is appended as a
                // type-1 item with its VIP and unlock flags.
                while (true) {
                    BlendBgItemBean bgItem;
                    do {
                        if (!iter.hasNext()) {
                            BlendBgItemBean bean = new BlendBgItemBean(1, path, isVip);
                            bean.setAllowUnlock(isFree);
                            PhotoBlenderActivity.this.arrayList.add(bean);
                            BgAdapter adapter = PhotoBlenderActivity.this.bgAdapter;
                            if (adapter != null) {
                                // The new item was added at the end, so only that last position is
                                // announced.
                                adapter.notifyItemInserted(PhotoBlenderActivity.this.arrayList.size() - 1);
                            }

                            return;
                        }

                        bgItem = iter.next();
                    } while (TextUtils.isEmpty(bgItem.getBgPath()));

                    // Already in the list
                    if (Intrinsics.areEqual(bgItem.getBgPath(), path)) {
                        return;
                    }
                }
            }
        }

        @Override
        public void onFail(String path) {
        }
    };

    // Fits the background's aspect ratio into the container
    public final void computeBlendSize() {
        // The container is read from ivBlendBg's measured size once, so this needs a finished
        // layout pass; otherwise the values stay zero and are read again next call.
        if (this.containerWidth == 0 || this.containerHeight == 0) {
            ImageView ivBlendBg = (ImageView) this._$_findCachedViewById(R.id.ivBlendBg);
            this.containerWidth = ivBlendBg.getMeasuredWidth();
            ImageView temp = (ImageView) this._$_findCachedViewById(R.id.ivBlendBg);
            this.containerHeight = temp.getMeasuredHeight();
        }

        try {
            int layoutWidth = this.containerWidth;
            int imageWidth = this.bgWidth;
            // The smaller of the two scale factors decides the limit. Example: container 1080x1500
            // and background 2000x1500 give 0.54 < 1.0, so width 1080 and height 1080/2000*1500 =
            // 810; otherwise height fills and width scales.
            if ((float) layoutWidth / imageWidth < (float) this.containerHeight / (float) this.bgHeight) {
                this.blendWidth = layoutWidth;
                this.blendHeight = (int) ((float) this.blendWidth / (float) imageWidth * (float) this.bgHeight);
            } else {
                this.blendHeight = this.containerHeight;
                this.blendWidth = (int) ((float) this.blendHeight / (float) this.bgHeight * (float) imageWidth);
            }

            // If either result came out zero, the size is rebuilt by fitting the width first and
            // then clamping the height to the container.
            if (this.blendWidth == 0 || this.blendHeight == 0) {
                this.blendWidth = layoutWidth;
                this.blendHeight = (int) ((float) layoutWidth / (float) imageWidth * (float) this.bgHeight);
                int containerHeight = this.containerHeight;
                if (this.blendHeight > containerHeight) {
                    this.blendHeight = containerHeight;
                    this.blendWidth = (int) ((float) imageWidth * containerHeight / (float) this.bgHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Hides the first visible bottom panel; returns whether one was hidden
    public final boolean closeOpenPanel() {
        // Checks the panels in a fixed order: background list, then adjust panel, then photo list.
        // At most one is hidden per call.
        RecyclerView rvBlendBgs = (RecyclerView) this._$_findCachedViewById(R.id.rvBlendBgs);
        // Returning true lets onKeyDown consume the back press instead of starting the exit check.
        boolean closed = false;
        LinearLayout llAdjustBlend;
        if (rvBlendBgs.getVisibility() == View.VISIBLE) {
            rvBlendBgs = (RecyclerView) this._$_findCachedViewById(R.id.rvBlendBgs);
            rvBlendBgs.setVisibility(View.GONE);
            closed = true;
        } else {
            llAdjustBlend = (LinearLayout) this._$_findCachedViewById(R.id.llAdjustBlend);
            if (llAdjustBlend.getVisibility() == View.VISIBLE) {
                llAdjustBlend = (LinearLayout) this._$_findCachedViewById(R.id.llAdjustBlend);
                llAdjustBlend.setVisibility(View.GONE);
                closed = true;
            } else {
                RecyclerView rvBlendPhotos = (RecyclerView) this._$_findCachedViewById(R.id.rvBlendPhotos);
                if (rvBlendPhotos.getVisibility() == View.VISIBLE) {
                    rvBlendPhotos = (RecyclerView) this._$_findCachedViewById(R.id.rvBlendPhotos);
                    rvBlendPhotos.setVisibility(View.GONE);
                    closed = true;
                }
            }
        }

        return closed;
    }

    /**
     * VIP users never need it; others need it only when the selected background is a VIP one, and
     * a null selection counts as not needed.
     */
    public final boolean isVipNeeded() {
        boolean needed;
        if (AppUtils.isVip()) {
            needed = false;
        } else {
            BlendBgItemBean bg = this.selectedBg;
            if (bg != null && bg != null) {
                needed = bg.isVip();
            } else {
                needed = false;
            }
        }

        return needed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String temp;
        boolean isPhotoUri;
        // The gallery returns the image as a path in "extra_photo_path"; "extra_photo_is_uri"
        // decides whether Glide loads it as a Uri or as a plain path string.
        if (requestCode == this.bgPickRequestCode) {
            if (resultCode == RESULT_OK) {
                temp = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (!TextUtils.isEmpty(temp)) {
                    RequestBuilder<Drawable> request;
                    if (isUri) {
                        request = Glide.with(this).load(Uri.parse(temp));
                        request.listener(this.bgSizeListener);
                        request.into((ImageView) this._$_findCachedViewById(R.id.ivBlendBg));
                    } else {
                        request = Glide.with(this).load(temp);
                        request.listener(this.bgSizeListener);
                        request.into((ImageView) this._$_findCachedViewById(R.id.ivBlendBg));
                    }

                    // Clearing selectedBg makes isVipNeeded false, and selected = -1 removes the
                    // highlight from every built-in background.
                    this.bgChanged = true;
                    this.selectedBg = null;
                    // A custom background deselects the built-in ones
                    BgAdapter adapter = this.bgAdapter;
                    if (adapter != null) {
                        adapter.selected = -1;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        } else if (requestCode == this.addPhotoRequestCode) {
            if (resultCode == RESULT_OK) {
                temp = data != null ? data.getStringExtra("extra_photo_path") : null;
                isPhotoUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(temp)) {
                    // BlendBitmapLoader runs on the io scheduler and its result is delivered on
                    // the main thread to PhotoBlendBitmapConsumer, with the same path and Uri
                    // flag.
                    BlendBitmapLoader loader = new BlendBitmapLoader(this, isPhotoUri, temp);
                    new ObservableCreate<>(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhotoBlendBitmapConsumer(this, temp, isPhotoUri));
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_photo_blender);
        ((AppCompatImageView) this._$_findCachedViewById(R.id.ivBlendBack)).setOnClickListener(new PhotoBlenderClickListener(0, this));
        ((TextView) this._$_findCachedViewById(R.id.tvSave)).setOnClickListener(new PhotoBlendClickListener(this));
        ((RelativeLayout) this._$_findCachedViewById(R.id.btnBlendPhoto)).setOnClickListener(new PhotoBlenderClickListener(1, this));
        ((RelativeLayout) this._$_findCachedViewById(R.id.btnBlendBg)).setOnClickListener(new PhotoBlenderClickListener(2, this));
        ((RelativeLayout) this._$_findCachedViewById(R.id.btnBlendAdjust)).setOnClickListener(new PhotoBlenderClickListener(3, this));
        ((AppCompatSeekBar) this._$_findCachedViewById(R.id.sbBlendFadeTrans)).setOnSeekBarChangeListener(new BlendAlphaSeekListener(this));
        SeekBar seekBar = (SeekBar) this._$_findCachedViewById(R.id.sbBlendFadeBlur);
        // The blur bar ranges up to half the screen width and starts at a quarter. Example: a
        // 1080-pixel screen gives a maximum of 540 and a progress of 270.
        seekBar.setMax(AppUtils.getScreenWidth() / 2);
        seekBar = (SeekBar) this._$_findCachedViewById(R.id.sbBlendFadeBlur);
        seekBar.setProgress(AppUtils.getScreenWidth() / 4);
        ((AppCompatSeekBar) this._$_findCachedViewById(R.id.sbBlendFadeBlur)).setOnSeekBarChangeListener(new BlendFadeSeekListener(this));
        // Placeholder item for the "add photo" button
        this.blendPhotos.add(new PhotoItemBean("", false));
        // Posted on the default EventBus once the screen is built.
        EventBus.getDefault().post(new PageOpenedEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open panel; only when none is open does the double-press exit check
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.closeOpenPanel()) {
                return true;
            }

            // Exit only on a second back press within 3 seconds
            long now = System.currentTimeMillis();
            // Example: a press at 0 ms shows the hint, a press at 2500 ms exits, and a press at
            // 3500 ms shows the hint again and restarts the window.
            if (now - this.lastBackTime < 3000L) {
                return super.onKeyDown(keyCode, event);
            }

            this.lastBackTime = now;
            AppUtils.show(R.string.clickAgainExit);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The default resource background loads through firstBgLoadListener, and the background
        // list is built on the io thread and handed to BlendInitConsumer on the main thread.
        if (!this.bgLoaded) {
            this.bgLoaded = true;
            RequestBuilder<Drawable> request = Glide.with(this).load(Integer.valueOf(R.mipmap.mixer_bg4));
            request.listener(this.firstBgLoadListener);
            request.into((ImageView) this._$_findCachedViewById(R.id.ivBlendBg));
            BlendBgLoader bgLoader = new BlendBgLoader(this);
            new ObservableCreate<>(bgLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BlendInitConsumer(this));
            RecyclerView rvBlendBgs = (RecyclerView) this._$_findCachedViewById(R.id.rvBlendBgs);
            rvBlendBgs.setVisibility(View.VISIBLE);
            this.bgChanged = true;
        }
    }

    /**
     * Maps a boxed view id to its View, filled on first lookup.
     */
    public HashMap viewCache;

    public View _$_findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(viewId);
        // A null result is stored too, so a missing view is looked up again on the next call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }
}
