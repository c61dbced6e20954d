/*
 * Saves the photo blend when its save button is tapped. If the current blend needs VIP and the
 * user is not VIP, it opens a purchase dialog instead and stops. Otherwise it shows a progress bar
 * and renders the blend area to a bitmap on the main thread. It then writes the bitmap as a public
 * JPEG on an io thread and, back on the main thread, opens the share screen with the saved path or
 * shows a failure message.
 */
package app.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.dialog.VipPurchaseDialog;
import app.permission.AppUtils;
import app.permission.PublicImageSaver;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import io.reactivex.schedulers.Schedulers;

public final class PhotoBlendClickListener implements View.OnClickListener {

  public final PhotoBlenderActivity activity;

  public PhotoBlendClickListener(PhotoBlenderActivity photoBlenderActivity) {
    this.activity = photoBlenderActivity;
  }

  @Override
  public final void onClick(View view) {
    if (this.activity.isVipNeeded()) {
      if (!AppUtils.isVip()) {
        PhotoBlenderActivity photoBlenderActivity = this.activity;
        // After a successful purchase, only the VIP mark on the save button and the background
        // list are refreshed; the save itself starts on the next tap.
        final VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener = new VipPurchaseDialog.PurchaseDoneListener() {
          @Override
          public void onPurchaseSuccessDone() {
            // The save button drops its VIP mark once the purchase went through.
            PhotoBlenderActivity blenderActivity = PhotoBlendClickListener.this.activity;
            ImageView ivSaveBlendNeedVip = (ImageView) blenderActivity._$_findCachedViewById(R.id.ivSaveBlendNeedVip);
            ivSaveBlendNeedVip.setVisibility(blenderActivity.isVipNeeded() ? View.VISIBLE : View.GONE);
            if (blenderActivity.bgAdapter != null) {
              blenderActivity.bgAdapter.notifyDataSetChanged();
            }
          }
        };
        // The dialog is kept in the activity's vipDialog field, and the success listener reaches
        // it wrapped in a BlendPurchaseListener.
        photoBlenderActivity.vipDialog = new VipPurchaseDialog(photoBlenderActivity, new BlendPurchaseListener(photoBlenderActivity, purchaseDoneListener), "save_blend");
        photoBlenderActivity.vipDialog.show();
        return;
      }
    }

    ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbBlendLoading);
    progressBar.setVisibility(View.VISIBLE);

    // render the blend area to a bitmap here on the main thread, and save it off the main thread
    RelativeLayout relativeLayout = (RelativeLayout) PhotoBlendClickListener.this.activity._$_findCachedViewById(R.id.rlBlendArea);
    // Turning the drawing cache off destroys any earlier cached bitmap, so the rebuild below
    // captures the current blend rather than an old one.
    relativeLayout.setDrawingCacheEnabled(false);
    RelativeLayout relativeLayout2 = (RelativeLayout) PhotoBlendClickListener.this.activity._$_findCachedViewById(R.id.rlBlendArea);
    relativeLayout2.setDrawingCacheEnabled(true);
    ((RelativeLayout) PhotoBlendClickListener.this.activity._$_findCachedViewById(R.id.rlBlendArea)).buildDrawingCache();
    RelativeLayout relativeLayout3 = (RelativeLayout) PhotoBlendClickListener.this.activity._$_findCachedViewById(R.id.rlBlendArea);
    // The bitmap comes from the view's drawing cache and is captured as final for use in the
    // background subscribe.
    final Bitmap blendBitmap = relativeLayout3.getDrawingCache();
    new ObservableCreate<>(new ObservableOnSubscribe<String>() {
      @Override
      public final void subscribe(ObservableEmitter<String> emitter) {
        String saveJpgInPublic = PublicImageSaver.saveJpgInPublic(blendBitmap);
        // An empty result emits nothing, so the consumer below does not run; the progress bar is
        // hidden here instead, through runOnUiThread, since this code runs on an io thread.
        if (!TextUtils.isEmpty(saveJpgInPublic)) {
          emitter.onNext(saveJpgInPublic);
        } else {
          PhotoBlendClickListener.this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
              ProgressBar progressBar = (ProgressBar) PhotoBlendClickListener.this.activity._$_findCachedViewById(R.id.pbBlendLoading);
              progressBar.setVisibility(View.GONE);
            }
          });
        }
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object result) {
        final String savePath = (String) result;
        ProgressBar progressBar = (ProgressBar) PhotoBlendClickListener.this.activity._$_findCachedViewById(R.id.pbBlendLoading);
        progressBar.setVisibility(View.GONE);
        if (TextUtils.isEmpty(savePath)) {
          // An empty path shows the retry message instead of opening the share screen.
          AppUtils.show((int) R.string.loadingFailTry);
        } else if (Build.VERSION.SDK_INT < 29) {
          PhotoBlenderActivity collageActivity = PhotoBlendClickListener.this.activity;
          Intent intent = new Intent(collageActivity, SharePhotoActivity.class);
          intent.putExtra("extra_photo_path", savePath);
          intent.putExtra("EXTRA_SHOW_EDIT", true);
          collageActivity.startActivity(intent);
          AppUtils.scanFile(savePath);
        } else {
          // from Android 10 on the saved path is a content uri
          PhotoBlenderActivity collageActivity2 = PhotoBlendClickListener.this.activity;
          Intent intent = new Intent(collageActivity2, SharePhotoActivity.class);
          intent.putExtra("extra_photo_path", savePath);
          // Only this branch sets extra_photo_is_uri to true, and no file scan is made.
          intent.putExtra("extra_photo_is_uri", true);
          intent.putExtra("EXTRA_SHOW_EDIT", true);
          collageActivity2.startActivity(intent);
        }
      }
    });
  }
}
