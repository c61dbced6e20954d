/*
 * Handles the mirror screen's save button. When needsVipSave is true, it opens a purchase dialog
 * and refreshes the save badge after a purchase. Otherwise it shows the progress bar, clears
 * sticker and text selection, and posts a MirrorSaveTask 500 ms later.
 */
package app.listener;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import app.dialog.VipPurchaseDialog;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;

/**
 * Listener for mirror save button click.
 */
public final class MirrorSaveClickListener implements View.OnClickListener {
  public final PhotoMirrorActivity activity;

  public MirrorSaveClickListener(PhotoMirrorActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    if (activity.needsVipSave()) {
      PhotoMirrorActivity.showPurchaseDialog(activity, "Mirror_Save_Vip", new VipPurchaseDialog.PurchaseDoneListener() {
        @Override
        public void onPurchaseSuccessDone() {
          activity.refreshSaveVipBadge();
        }
      });
    } else {
      ProgressBar pbMirror = (ProgressBar) activity._$_findCachedViewById(R.id.pbMirror);
      Intrinsics.checkExpressionValueIsNotNull(pbMirror, "pbMirror");
      pbMirror.setVisibility(View.VISIBLE);

      // Selection is cleared before the task is posted, giving the view 500 ms to redraw
      // unselected before MirrorSaveTask runs.
      if (activity.currentSticker != null) {
        activity.currentSticker.setInEdit(false);
      }
      if (activity.mirrorView != null) {
        activity.mirrorView.setCurrentTextSelect(false);
      }
      // A Handler built with no arguments uses the current thread's Looper, here the UI thread
      // that delivers clicks.
      Handler handle = new Handler();
      handle.postDelayed(new MirrorSaveTask(activity), 500);
    }
  }
}
