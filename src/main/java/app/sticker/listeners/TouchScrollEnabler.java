/*
 * Touch handler that sets the layout's touchFlag on any touch, so later page changes move the tab
 * highlight.
 */
package app.sticker.listeners;

import android.view.MotionEvent;
import android.view.View;

import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class TouchScrollEnabler implements View.OnTouchListener {
   public final StickerSelectLayout selectLayout;

   public TouchScrollEnabler(StickerSelectLayout selectLayout) {
      this.selectLayout = selectLayout;
   }

   public boolean onTouch(View view, MotionEvent event) {
      StickerSelectLayout layout = this.selectLayout;
      if (!layout.touchFlag) {
         layout.touchFlag = true;
      }

      // Returning false leaves the event to the view's normal handling, such as scrolling or
      // clicks.
      return false;
   }
}
