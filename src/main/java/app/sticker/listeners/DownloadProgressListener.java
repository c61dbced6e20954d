/*
 * Animator update handler that drives a sticker page's download display. Each frame writes the
 * animated integer into the progress bar and the label, and hides the unlock icon. Once the value
 * reaches 100 it hides the handle panel, marks the page paid and refreshes its status.
 */
package app.sticker.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import photo.layout.collagemaker.module.sticker.StickerPageView;

public class DownloadProgressListener implements ValueAnimator.AnimatorUpdateListener {
   public final StickerPageView pageView;

   public DownloadProgressListener(StickerPageView pageView) {
      this.pageView = pageView;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      // The animator must yield Integer values; for example, 42 sets the bar to 42 and the label
      // to "42%".
      int progress = (Integer)animator.getAnimatedValue();
      this.pageView.downloadProgress.setProgress(progress);
      this.pageView.unlockIcon.setVisibility(View.GONE);
      TextView progressText = this.pageView.downloadOrUnlockText;
      StringBuilder builder = new StringBuilder();
      builder.append(progress);
      builder.append("%");
      progressText.setText(builder.toString());
      // Uses >= rather than ==, so the completion step still runs if the final frame is above 100.
      if (progress >= 100) {
         this.pageView.handlePanel.setVisibility(View.GONE);
         StickerPageView pageView = this.pageView;
         pageView.isPaid = true;
         pageView.updateStatus();
      }

   }
}
