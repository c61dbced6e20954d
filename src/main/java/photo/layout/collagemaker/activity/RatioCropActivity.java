/*
 * Shows a photo for cropping and wires up the crop controls. onCreate reads the photo path and a
 * URI flag from the launching intent. It switches the output format to PNG when the resolved file
 * ends in .png, shows a progress bar and posts a RatioCropRunnable 400 ms later. loadCrop fills
 * the crop view from photoPath and sets the overlay's free-style mode. Views are looked up through
 * a lazily built id-to-view cache.
 */
package photo.layout.collagemaker.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listener.BaseActivity;
import app.listener.RatioCropRunnable;
import app.permission.AppUtils;
import app.permission.StoragePaths;

import kotlin.text.StringsKt;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.widget.CropPhotoView;
import photo.layout.collagemaker.widget.ucrop.OverlayView;

import unnamed.RatioCropClickListener;

public final class RatioCropActivity extends BaseActivity {
    public static final int DEFAULT_TAG;
    /**
     * Empty until onCreate copies the intent extra into it; loadCrop does nothing while it is
     * empty.
     */
    public String photoPath = "";
    public boolean photoIsUri;
    public ImageView cropImage;
    public TextView titleView;
    /**
     * Starts as JPEG and is switched to PNG in onCreate only when the resolved source path ends in
     * .png.
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public boolean keepFormat = true;
    public HashMap cachedViews;

    static {
        DEFAULT_TAG = 0;
    }

    // Loads the selected photo into the crop view with free-style cropping enabled
    public static final void loadCrop(RatioCropActivity activity) {
        try {
            // The path is converted to a Uri, and a fresh temp picture Uri is passed along with it
            // to the crop image view.
            if (!TextUtils.isEmpty(activity.photoPath)) {
                Uri uri = AppUtils.PathToUri(activity.photoPath);
                Uri newTempPictureUri = StoragePaths.getNewTempPictureUri();
                CropPhotoView cropPhotoView = (CropPhotoView) activity._$_findCachedViewById(R.id.cpvPhoto);
                // Each lookup result is checked, so a missing view fails at once with an exception
                // naming it.
                Intrinsics.checkExpressionValueIsNotNull(cropPhotoView, "cpvPhoto");
                cropPhotoView.getCropImageView().setImageUri(activity, uri, newTempPictureUri);
                // The second lookup is served from the view cache, so it returns the same instance
                // without another findViewById.
                CropPhotoView overlayOwner = (CropPhotoView) activity._$_findCachedViewById(R.id.cpvPhoto);
                Intrinsics.checkExpressionValueIsNotNull(overlayOwner, "cpvPhoto");
                OverlayView overlayView = overlayOwner.getOverlayView();
                Intrinsics.checkExpressionValueIsNotNull(overlayView, "cpvPhoto.overlayView");
                overlayView.setFreestyleCropMode(1);
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the layout is set, each crop button gets a RatioCropClickListener holding its own
        // int code and this activity; the apply button gets the app.listener variant instead.
        this.setContentView(R.layout.activity_ratio_crop);
        ((TextView) this._$_findCachedViewById(R.id.tvCancelCrop)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(3, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropDisable)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(4, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRotate90)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(5, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRatioOriginal)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(6, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRatio1x1)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(7, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRatio4x5)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(8, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRatio2x1)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(9, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRatio9x16)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(10, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRatio16x9)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(11, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRatio3x4)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(0, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRatio4x3)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(1, (Object) this))));
        ((LinearLayout) this._$_findCachedViewById(R.id.btnCropRatio2x3)).setOnClickListener(((View.OnClickListener) (new RatioCropClickListener(2, (Object) this))));
        ((TextView) this._$_findCachedViewById(R.id.tvApplyCrop)).setOnClickListener(((View.OnClickListener) (new app.listener.RatioCropClickListener(this))));
        String extraPath = this.getIntent().getStringExtra("extra_photo_path");
        // A missing extra_photo_path extra makes this null check throw, so the caller must supply
        // it; the URI flag defaults to false.
        Intrinsics.checkExpressionValueIsNotNull(extraPath, "intent.getStringExtra(EXTRA_PHOTO_PATH)");
        this.photoPath = extraPath;
        this.photoIsUri = this.getIntent().getBooleanExtra("extra_photo_is_uri", false);
        // An empty path skips format detection, the progress bar and the delayed runnable.
        if (!TextUtils.isEmpty(this.photoPath)) {
            if (this.compressFormat == Bitmap.CompressFormat.JPEG) {
                // The path is parsed as a Uri and resolved to an absolute file path; an empty
                // result keeps JPEG.
                String originPath = AppUtils.getImageAbsolutePath(AppApplication.instance, Uri.parse(this.photoPath));
                if (!TextUtils.isEmpty(originPath)) {
                    Intrinsics.checkExpressionValueIsNotNull(originPath, "originPath");
                    String lowerPath = originPath.toLowerCase();
                    // The match ignores case because the path is lowered first: /x/IMG.PNG becomes
                    // /x/img.png and selects PNG, while /x/img.jpg keeps JPEG.
                    boolean isPng = StringsKt.endsWith(lowerPath, ".png", false);
                    if (isPng) {
                        this.compressFormat = Bitmap.CompressFormat.PNG;
                    }
                }
            }

            // The progress bar is shown first; the Handler is bound to the thread running
            // onCreate, so RatioCropRunnable runs there about 400 ms later.
            ProgressBar progressBar = (ProgressBar) this._$_findCachedViewById(R.id.pbRatioCrop);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbRatioCrop");
            progressBar.setVisibility(View.VISIBLE);

            (new Handler()).postDelayed((Runnable) (new RatioCropRunnable(this)), 400L);
        }
    }

    /**
     * A null from findViewById is stored too, but because get then returns null, the next call
     * searches again rather than trusting the cache.
     */
    public View _$_findCachedViewById(int id) {
        View result;

        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(id);

        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }

        result = view;

        return result;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so checked exceptions pass without a throws clause;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
