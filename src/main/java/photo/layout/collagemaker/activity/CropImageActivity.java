/*
 * Screen that takes an image path through EXTRA_PHOTO_PATH, shows it in a free-style crop view,
 * and offers a cutout overlay where the user draws on a DrawView. onCreate attaches the click
 * handlers, picks PNG or JPEG output from the file extension and posts a delayed CropLoadRunnable,
 * while loadCrop feeds the crop view. toggleCutout resets and shows the overlay, loading the
 * bitmap off the main thread with BitmapLoader. onClick switches among modes 101, 102 and 103 and
 * handles undo and redo. Confirming the cutout writes a PNG on an io thread and, if the write
 * succeeds, returns its path as RESULT_PHOTO_PATH.
 */
package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.file.ResourceUtils;
import app.listener.CropConfirmClickListener;
import app.listener.CropLoadRunnable;
import app.listener.CutoutBrushSizeListener;
import app.listener.BaseActivity;
import app.permission.AppUtils;
import app.permission.StoragePaths;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import editor.lib.core.view.GridBackgroundDrawable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.util.HashMap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.widget.CropPhotoView;
import photo.layout.collagemaker.widget.cutout.DrawView;
import photo.layout.collagemaker.widget.ucrop.OverlayView;

import unnamed.CropImageClickListener;

/** 裁剪图片 */
public final class CropImageActivity extends BaseActivity
    implements View.OnClickListener {

  public boolean cropEnabled = true;

  /**
   * True while the cutout overlay is shown. toggleCutout sets it, and onBackPressed reads it to
   * decide whether back closes the overlay or the whole screen.
   */
  public boolean cutoutVisible;

  /**
   * Holds the source image as a string for Uri.parse. onCreate replaces the empty default with the
   * intent extra, which may be null, so readers test it with TextUtils.isEmpty.
   */
  public String photoPath = "";
  public Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_crop_image);

    // 返回上一级
    ((AppCompatImageView) _$_findCachedViewById(R.id.ivCropBack))
        .setOnClickListener(new CropImageClickListener(0, this));
    // 禁用裁剪
    ((RelativeLayout) _$_findCachedViewById(R.id.rlDisableCrop))
        .setOnClickListener(new CropImageClickListener(1, this));
    // 打开抠图
    ((RelativeLayout) _$_findCachedViewById(R.id.rlCutout))
        .setOnClickListener(new CropImageClickListener(2, this));
    // 确认裁剪
    ((ImageView) _$_findCachedViewById(R.id.ivConfirmCrop))
        .setOnClickListener(new CropConfirmClickListener(this));

    ((ImageView) findViewById(R.id.ivCloseCutout)).setOnClickListener(this);

    ((RelativeLayout) findViewById(R.id.rlAutoCutout)).setOnClickListener(this);
    ((RelativeLayout) findViewById(R.id.rlManualCutout)).setOnClickListener(this);
    ((RelativeLayout) findViewById(R.id.rlZoomCutout)).setOnClickListener(this);

    ((Button) findViewById(R.id.btnUndoCutout)).setOnClickListener(this);
    ((Button) findViewById(R.id.btnRedoCutout)).setOnClickListener(this);

    ((RelativeLayout) findViewById(R.id.rlHeaderCutout)).setOnClickListener(this);
    ((ImageView) findViewById(R.id.ivConfirmCutout)).setOnClickListener(this);
    ((RelativeLayout) findViewById(R.id.rlRecoverCutout)).setOnClickListener(this);
    ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbResizeCutout))
        .setOnSeekBarChangeListener(new CutoutBrushSizeListener(this));
    // A missing extra gives null. The isEmpty check below then skips path resolution and loading.
    String extraPhotoPath = getIntent().getStringExtra(EXTRA_PHOTO_PATH);
    photoPath = extraPhotoPath;
    if (!TextUtils.isEmpty(photoPath)) {
      // The URI is resolved to a file path only so its extension can be checked; loading still
      // parses photoPath as a URI.
      String originPath = AppUtils.getImageAbsolutePath(this, Uri.parse(photoPath));
      if (!TextUtils.isEmpty(originPath)) {
        // For a resolved path such as /x/IMG_1.PNG the lowercase copy ends in .png, so the format
        // becomes PNG. Any other ending, or a path that cannot be resolved, keeps the JPEG
        // default.
        if (kotlin.text.StringsKt.endsWith(originPath.toLowerCase(), ".png", true)) {
          outputFormat = Bitmap.CompressFormat.PNG;
        }
      }
      ((ProgressBar) _$_findCachedViewById(R.id.pbCropLoading)).setVisibility(View.VISIBLE);
      // Handler() binds to the looper of the calling thread, here the main one, so
      // CropLoadRunnable runs on the UI thread about 400 ms later.
      new Handler().postDelayed(new CropLoadRunnable(this), 400L);
    }
  }

  // 加载待裁剪的图片，并使用自由裁剪模式
  public static final void loadCrop(CropImageActivity activity) {
    // Takes the activity explicitly. Any throwable, checked or not, is rethrown unchanged through
    // sneakyThrow.
    try {
      if (!TextUtils.isEmpty(activity.photoPath)) {
        Uri uri = Uri.parse(activity.photoPath);
        // Each call gets a new temporary URI from StoragePaths. The crop view receives it as the
        // output target alongside the source URI.
        Uri outputUri = StoragePaths.getNewTempPictureUri();
        CropPhotoView cropPhotoView = (CropPhotoView) activity._$_findCachedViewById(R.id.cpvPhoto);
        cropPhotoView.getCropImageView().setImageUri(activity, uri, outputUri);
        OverlayView overlayView =
            ((CropPhotoView) activity._$_findCachedViewById(R.id.cpvPhoto)).getOverlayView();
        overlayView.setFreestyleCropMode(1);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Turns off pan, zoom and double-tap on the gesture layout around the cutout. It runs after the
   * bitmap loads and when auto or manual mode is chosen; only the zoom branch of onClick turns
   * these gestures back on.
   */
  public final void disableGestures() {
    // 禁用手势层控制
    GestureController controller =
        ((GestureFrameLayout) _$_findCachedViewById(R.id.gflCutoutLayout)).getController();
    Settings settings = controller.getSettings();
    settings.setPanEnabled(false);
    settings.setZoomEnabled(false);

    settings.setDoubleTapEnabled(false);
  }

  /**
   * When show is true, path and limitSecurity go to BitmapLoader as its path and flag. When show
   * is false both are ignored, so callers pass empty values.
   */
  public final void toggleCutout(boolean show, String path, boolean limitSecurity) {
    // 显示或隐藏抠图界面
    if (show) {
      ((RelativeLayout) _$_findCachedViewById(R.id.rlCutoutContainer)).setVisibility(View.VISIBLE);
      DrawView drawView = (DrawView) _$_findCachedViewById(R.id.dvCutout);
      // Clearing both stroke lists and the last touch point means a reopened overlay starts with
      // no strokes from an earlier session.
      drawView.paths.clear();
      drawView.redoPaths.clear();
      drawView.lastX = 0.0F;
      drawView.lastY = 0.0F;
      ((DrawView) _$_findCachedViewById(R.id.dvCutout)).setAction(102);
      ((ImageView) _$_findCachedViewById(R.id.ivAutoCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
      ((ImageView) _$_findCachedViewById(R.id.ivManualCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.selectColor));
      ((ImageView) _$_findCachedViewById(R.id.ivZoomCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
      // The bitmap is decoded on an io thread and delivered on the main thread. If the loader gets
      // null it emits nothing, so the block below never runs and the DrawView keeps its previous
      // bitmap.
      BitmapLoader<Bitmap> bitmapLoader = new BitmapLoader<>(path, limitSecurity);
      new ObservableCreate<>(bitmapLoader)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new Consumer() {
                @Override
                public void accept(Object result) {
                  Bitmap bitmap = (Bitmap) result;
                  DrawView dvCutout = (DrawView) _$_findCachedViewById(R.id.dvCutout);
                  Button btnUndoCutout = (Button) _$_findCachedViewById(R.id.btnUndoCutout);
                  Button btnRedoCutout = (Button) _$_findCachedViewById(R.id.btnRedoCutout);
                  dvCutout.setBitmap(bitmap);
                  dvCutout.undoButton = btnUndoCutout;
                  dvCutout.redoButton = btnRedoCutout;
                  dvCutout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                  // Brush width is the seek bar progress plus 5, so progress 0 gives 5 and
                  // progress 20 gives 25.
                  dvCutout.setStrokeWidth(
                      ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbResizeCutout)).getProgress() + 5);
                  dvCutout.setLoadingModal((ProgressBar) _$_findCachedViewById(R.id.pbCropLoading));
                  dvCutout.setAction(102);
                  // Both history buttons start disabled because the stroke lists were just
                  // cleared.
                  btnUndoCutout.setEnabled(false);
                  btnRedoCutout.setEnabled(false);
                  // Action 102 is the one the manual button selects, and that button also disables
                  // gestures.
                  disableGestures();
                  ((GestureFrameLayout) _$_findCachedViewById(R.id.gflCutoutLayout))
                      .setBackground(GridBackgroundDrawable.create());
                }
              }
            );
      // This is set as soon as loading starts, before the bitmap arrives, so pressing back during
      // loading already closes the overlay.
      cutoutVisible = true;
    } else {
      ((RelativeLayout) _$_findCachedViewById(R.id.rlCutoutContainer)).setVisibility(View.GONE);
      cutoutVisible = false;
    }
  }

  @Override
  public void onBackPressed() {
    // 如果是开启抠图状态下，点击系统的返回按钮
    // 则是同快捷键一至退出当前的抠图
    if (cutoutVisible) {
      toggleCutout(false, "", false);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View view) {
    // Clicks for which ResourceUtils.isFastClick returns true are dropped before any branch runs.
    if (ResourceUtils.isFastClick()) {
      return;
    }
    // A null view gives a null id. Each branch checks for this, and the final else returns early
    // on it.
    Integer id = view != null ? Integer.valueOf(view.getId()) : null;
    // 关闭抠图页面
    if (id != null && id.intValue() == R.id.ivCloseCutout) {
      toggleCutout(false, "", false);
    }
    // 快速抠图
    else if (id != null && id.intValue() == R.id.rlAutoCutout) {
      ((DrawView) _$_findCachedViewById(R.id.dvCutout)).setAction(101);
      ((ImageView) _$_findCachedViewById(R.id.ivAutoCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.selectColor));
      ((ImageView) _$_findCachedViewById(R.id.ivManualCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
      ((ImageView) _$_findCachedViewById(R.id.ivZoomCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
      disableGestures();
    }
    // 手动抠图
    else if (id != null && id.intValue() == R.id.rlManualCutout) {
      ((DrawView) _$_findCachedViewById(R.id.dvCutout)).setAction(102);
      ((ImageView) _$_findCachedViewById(R.id.ivAutoCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
      ((ImageView) _$_findCachedViewById(R.id.ivManualCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.selectColor));
      ((ImageView) _$_findCachedViewById(R.id.ivZoomCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
      disableGestures();
    }
    // 放大缩小
    else if (id != null && id.intValue() == R.id.rlZoomCutout) {
      ((DrawView) _$_findCachedViewById(R.id.dvCutout)).setAction(103);
      ((ImageView) _$_findCachedViewById(R.id.ivAutoCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
      ((ImageView) _$_findCachedViewById(R.id.ivManualCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
      ((ImageView) _$_findCachedViewById(R.id.ivZoomCutout))
          .setColorFilter(ResourceUtils.getColor(R.color.selectColor));
      // 并且开启手势层
      GestureController controller =
          ((GestureFrameLayout) _$_findCachedViewById(R.id.gflCutoutLayout)).getController();
      Settings settings = controller.getSettings();
      // Zoom mode allows pan, zoom and double-tap up to 4x, with an overzoom factor of 2 and no
      // overscroll. Choosing auto or manual mode afterwards turns these off again through
      // disableGestures.
      settings.setMaxZoom(4.0f);
      settings.setDoubleTapZoom(-1.0f);
      settings.setPanEnabled(true);
      settings.setZoomEnabled(true);
      settings.setDoubleTapEnabled(true);
      settings.setOverscrollDistance(0.0F, 0.0F);
      settings.setOverzoomFactor(2.0f);
    }
    // 撤销操作
    else if (id != null && id.intValue() == R.id.btnUndoCutout) {
      ((DrawView) _$_findCachedViewById(R.id.dvCutout)).undo();
    }
    // 重做操作
    else if (id != null && id.intValue() == R.id.btnRedoCutout) {
      ((DrawView) _$_findCachedViewById(R.id.dvCutout)).redo();
    } else {
      if (id == null) {
        return;
      }
      // 确认抠图
      if (id.intValue() == R.id.ivConfirmCutout) {
        ((ProgressBar) _$_findCachedViewById(R.id.pbCropLoading)).setVisibility(View.VISIBLE);
        ObservableOnSubscribe<String> newSource = new ObservableOnSubscribe<String>() {
          @Override
          public final void subscribe(ObservableEmitter<String> emitter) {
            // This body runs on the io thread. It reads the DrawView's cut bitmap and writes it as
            // PNG at quality 100 to a fresh temporary path.
            DrawView dvCutout = (DrawView) _$_findCachedViewById(R.id.dvCutout);
            Bitmap cutBitmap = dvCutout.getCutBitmap();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            String newPath = StoragePaths.getNewTempPicturePath();
            try {
              // close sits in finally so the file is released even when compress or flush throws.
              FileOutputStream stream = new FileOutputStream(newPath);
              try {
                if (format == null) {
                  cutBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } else {
                  cutBitmap.compress(format, 100, stream);
                }
                stream.flush();
              } finally {
                stream.close();
              }
            } catch (Exception exception) {
              // Write failures are logged and an empty path is emitted in place of the new path.
              exception.printStackTrace();
              newPath = "";
            }
            // Each confirm emits exactly one item: either the new path or an empty string.
            emitter.onNext(newPath);
          }
        };
        new ObservableCreate<>(newSource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
              @Override
              public void accept(Object result) {
                ((ProgressBar) _$_findCachedViewById(R.id.pbCropLoading)).setVisibility(View.GONE);

                String path = (String) result;
                // A result is set and the screen finishes only when a non-empty path arrives; after
                // a failed write the screen stays open. No code in this class sets a result for
                // the crop itself.
                if (!TextUtils.isEmpty(path)) {
                  Intent intent = new Intent();
                  intent.putExtra(RESULT_PHOTO_PATH, path);
                  setResult(Activity.RESULT_OK, intent);
                  finish();
                }
              }
            });
        return;
      }
    }
  }

  /**
   * Launches this screen for a result, passing the image path as EXTRA_PHOTO_PATH. The caller
   * receives requestCode back and, after a saved cutout, RESULT_PHOTO_PATH.
   */
  public static final void startResult(Activity activity, String photoPath, int requestCode) {
    Intent intent = new Intent(activity, CropImageActivity.class);
    intent.putExtra(EXTRA_PHOTO_PATH, photoPath);
    activity.startActivityForResult(intent, requestCode);
  }

  public static final String EXTRA_PHOTO_PATH = "extra_photo_path";
  public static final String RESULT_PHOTO_PATH = "result_photo_path";

  public static final int REQUEST_CODE = 0;

  /**
   * Looks each view up once and caches it by id. A missing view is stored as null, so later calls
   * for that id call findViewById again.
   */
  public View _$_findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Created on the first lookup. Its keys are view ids boxed as Integer.
   */
  public HashMap viewCache;

  /**
   * Rethrows any throwable without wrapping it. The cast to T is erased, so checked exceptions get
   * past the compiler. The method never returns; the RuntimeException return type only lets
   * callers write throw sneakyThrow(...).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
