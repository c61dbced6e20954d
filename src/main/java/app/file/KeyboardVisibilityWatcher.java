/*
 * Detects the soft keyboard being hidden by checking the activity content view's height on every
 * global layout pass. The first nonzero height becomes the baseline, and each later change is
 * compared with it. A return to the baseline counts as hidden, and onHidden is then called on the
 * OnTextEditListener of the edit layout held by the listener. The listener field is assigned from
 * outside and must be a DrawEditTextLayoutHolder. Nothing is reported while it is null.
 */
package app.file;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.text.edit.DrawEditTextLayoutHolder;

import photo.layout.collagemaker.module.text.DrawEditTextLayout;

public class KeyboardVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
   public KeyboardListener listener;
   public Activity activity;
   public int lastHeight;
   public int initialHeight;
   public View contentView;

   public KeyboardVisibilityWatcher(Activity activity) {
      if (activity == null) {
         return;
      }
      this.activity = activity;
      contentView = activity.findViewById(android.R.id.content);
      if (contentView != null) {
         contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
      }

   }

   @Override
   public void onGlobalLayout() {
      boolean heightChanged = false;
      int height = contentView.getHeight();
      // A height of zero means the view has not been measured yet, so this pass is ignored.
      if (height == 0) {
         return;
      }

      // A lastHeight of 0 marks the first measured pass, which only records the baseline.
      if (lastHeight == 0) {
         lastHeight = height;
         initialHeight = height;
      } else if (lastHeight != height) {
         heightChanged = true;
         lastHeight = height;
      }
      if (heightChanged) {
         // Back at the initial height means the keyboard is hidden
         boolean isShowing = initialHeight != height;

         if (isShowing) {
            Rect visibleFrame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            activity.getWindow().getDecorView().getRootView().getHeight();
         }

         if (listener != null) {
            DrawEditTextLayoutHolder holder = (DrawEditTextLayoutHolder) listener;
            if (!isShowing) {
               DrawEditTextLayout.OnTextEditListener editListener = holder.editLayout.listener;
               if (editListener != null) {
                  editListener.onHidden();
               }
            }
         }
      }

   }

   public interface KeyboardListener {
   }
}
