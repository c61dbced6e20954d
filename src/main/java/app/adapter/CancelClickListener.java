/*
 * On a click, passes the frame item captured for the row to onCancelSync on the adapter's
 * listener, which is read at click time.
 */
package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.FrameItemBean;

public final class CancelClickListener implements View.OnClickListener {
   public final FrameManageAdapter adapter;
   public final FrameItemBean frameItem;

   public CancelClickListener(FrameManageAdapter adapter, FrameItemBean frameItem) {
      this.adapter = adapter;
      this.frameItem = frameItem;
   }

   @Override
   public final void onClick(View view) {
      this.adapter.listener.onCancelSync(this.frameItem);
   }
}
