/*
 * Applies frame choices from FrameSelectLayout to PhotoEditActivity's EditorView and drives the
 * frame unlock flow. onChanged dispatches on frame type: 0 goes to ResourceBitmapSource, and 3
 * either clears the current frame (resource -1) or goes to BitmapFromAssetSource. Type 4 goes to
 * FrameDrawItemLoader, 1 to FrameBitmapSource, and any other type sets its draw-item bean
 * directly. Each load runs on the RxJava io scheduler, and its result is delivered on the main
 * thread to a consumer that holds the activity. onUnlockClick picks a rewarded-ad dialog or a
 * purchase dialog.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;

import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;
import app.file.FileUtils;
import app.permission.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;

/**
 * Proxies frame selection events from FrameSelectLayout back to Activity.
 */
public final class FrameSelectHandler implements FrameSelectLayout.FrameSelectListener {
  public final PhotoEditActivity activity;

  public FrameSelectHandler(PhotoEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(FrameItemBean frameBean) {
    // Handle frame selection and apply to EditorView
    if (frameBean == null) {
      // A null selection does nothing, not even the VIP badge refresh at the end.
      return;
    }
    
    // Apply frame based on type
    if (frameBean.getFrameType() == 0) {
      // Load frame from resource
      new ObservableCreate<>(new ResourceBitmapSource<Bitmap>(frameBean.getFrameRes()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PhotoEditFrameConsumer(activity));
      FrameSelectLayout fl = (FrameSelectLayout) activity._$_findCachedViewById(R.id.lyFrameSelect);
      fl.showUnlock(false);
    } 
    else if (frameBean.getFrameType() == 3) {
      // Load frame from path
      if (frameBean.getFrameRes() == -1) {
        // Clear the frame and hide the frame view
        EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        if (evPhoto != null) {
          // A bitmap is recycled only if it is not already recycled; nulling the field afterwards
          // leaves the view with no reference to it.
          if (evPhoto.photoFrameView.frameBitmap != null && !evPhoto.photoFrameView.frameBitmap.isRecycled()) {
            evPhoto.photoFrameView.frameBitmap.recycle();
            evPhoto.photoFrameView.frameBitmap = null;
          }
          // Recycle frameDrawItemBean bitmaps
          if (evPhoto.photoFrameView.frameDrawItemBean != null) {
            try {
              // Each draw item's bitmap is recycled and cleared; an empty or null list skips the
              // loop.
              if (evPhoto.photoFrameView.frameDrawItemBean.getDrawItemInfos() != null 
                && evPhoto.photoFrameView.frameDrawItemBean.getDrawItemInfos().size() > 0) {
                for (FrameDrawItemBean.FrameDrawItemInfo info : evPhoto.photoFrameView.frameDrawItemBean.getDrawItemInfos()) {
                  if (info.getImageBitmap() != null) {
                    info.getImageBitmap().recycle();
                    info.setImageBitmap(null);
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            evPhoto.photoFrameView.frameDrawItemBean = null;
          }
          // Redraws, then hides the frame view; both are requested whether or not anything was
          // recycled.
          evPhoto.photoFrameView.postInvalidate();
          evPhoto.photoFrameView.setVisibility(View.GONE);
        }
      } else {
        String framePath = frameBean.getFramePath();
        // A null path throws IllegalStateException here, before any load starts.
        Intrinsics.checkExpressionValueIsNotNull(framePath, "frameBean.framePath");
        new ObservableCreate<>(new BitmapFromAssetSource<Bitmap>(framePath))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new EditorBitmapConsumer(activity));
      }
      // Types 0 and 3 never show the unlock UI, whatever their VIP flags.
      FrameSelectLayout fl = (FrameSelectLayout) activity._$_findCachedViewById(R.id.lyFrameSelect);
      fl.showUnlock(false);
    } 
    else {
      // Types 4, 1 and any other type share the VIP lock check below.
      if (frameBean.getFrameType() == 4) {
        // Draw item frame - draw multiple bitmaps
        FrameDrawItemBean frameDrawItemBean = frameBean.getFrameDrawItemBean();
        Intrinsics.checkExpressionValueIsNotNull(frameDrawItemBean, "frameBean?.frameDrawItemBean");
        // With a null item list nothing loads, but the lock check still runs.
        if (frameDrawItemBean.getDrawItemInfos() != null) {
          new ObservableCreate<>(new FrameDrawItemLoader<>(frameDrawItemBean))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new FrameBeanConsumer(activity));
        }
      } 
      else if (frameBean.getFrameType() == 1) {
        // Load frame bitmap from path and apply to EditorView
        new ObservableCreate<>(new FrameBitmapSource<Bitmap>(frameBean))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap it) {
              if (it != null) {
                EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                if (evPhoto != null) {
                  evPhoto.setFrame(it);
                }
              }
            }
          });
      }
      else {
        // Default - apply as frame
        EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        if (evPhoto != null) {
          // Unlike the other branches, this one sets the frame at once on the calling thread,
          // passing the bean even if it is null.
          evPhoto.setFrame(frameBean.getFrameDrawItemBean());
        }
      }
      
      // Check VIP locked and show unlock UI
      if (frameBean.isVip() && !AppUtils.isVip() && !frameBean.isUnlocked()) {
        FrameSelectLayout fl = (FrameSelectLayout) activity._$_findCachedViewById(R.id.lyFrameSelect);
        fl.showUnlock(true, frameBean.isAllowUnlock());
      } else {
        FrameSelectLayout fl = (FrameSelectLayout) activity._$_findCachedViewById(R.id.lyFrameSelect);
        fl.showUnlock(false);
      }
    }
    
    // Refresh VIP badge
    activity.updateSaveVipIcon();
  }

  @Override
  public void onConfirm() {
    activity.toggleFrame();
  }

  @Override
  public void onUnlockClick(FrameItemBean bean) {
    // Show unlock dialogs
    if (bean != null ? bean.isAllowUnlock() : false) {
      // Starts loading the ad when the dialog opens, before the user asks to watch it.
      activity.loadRewardAd();
      String unlockTitle = activity.getString(R.string.watchAdUnlock);
      Intrinsics.checkExpressionValueIsNotNull(unlockTitle, "getString(R.string.watchAdUnlock)");
      activity.frameVipDialog = new UnlockAdsDialog(
        activity,
        unlockTitle,
        bean != null ? bean.getFramePath() : null,
        activity.getString(R.string.unlockAdLoading),
        activity.getString(R.string.retryUnlockAd),
        new UnlockAdsDialog.UnlockAdsListener() {
          @Override
          public void onRequestLoadAds() {
            FrameSelectLayout fl = (FrameSelectLayout) activity._$_findCachedViewById(R.id.lyFrameSelect);
            fl.setCurrentUnlockFrame(bean);
            // The flag stays true when the ad is not loaded yet, marking a show request as
            // outstanding; it is cleared only when the ad is shown right away.
            activity.pendingSecondAdShow = true;
            if (activity.secondRewardedAd != null && activity.secondRewardedAd.isLoaded()) {
              if (activity.secondRewardedAd != null) {
                activity.secondRewardedAd.show(activity, activity.secondAdShowCallback);
              }
              activity.pendingSecondAdShow = false;
            } else if (!activity.isSecondAdLoading) {
              activity.loadRewardAd();
            }
          }

          @Override
          public void onVipClick() {
            // Started for a result with frameVipRequestCode, so the outcome returns to the
            // activity under that code.
            BillingVipActivity.startResult(activity, activity.frameVipRequestCode);
          }
        });
      if (activity.frameVipDialog != null) activity.frameVipDialog.show();
    } else {
      String framePath;
      // A null bean or path becomes "", and the dialog tag is "edit_frame_vip_" followed by
      // whatever getFileName returns.
      if (bean == null || (framePath = bean.getFramePath()) == null) {
        framePath = "";
      }
      String fileName = FileUtils.INSTANCE.getFileName(framePath);
      activity.showPurchaseDialog("edit_frame_vip_" + fileName, 
        new VipPurchaseDialog.PurchaseDoneListener() {
          @Override
          public void onPurchaseSuccessDone() {
            // After a purchase, the badge and the frame list both refresh to drop their VIP locks.
            activity.updateSaveVipIcon();
            FrameSelectLayout fl = (FrameSelectLayout) activity._$_findCachedViewById(R.id.lyFrameSelect);
            fl.onVipSuccess();
          }
        });
    }
  }

}
