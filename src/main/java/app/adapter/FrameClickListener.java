package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.module.frame.FrameSelectScrollLayout;

public final class FrameClickListener implements View.OnClickListener {
   public final FrameAdapter2 adapter;
   public final int position;
   public final FrameItemBean item;

   public FrameClickListener(FrameAdapter2 adapter, int position, FrameItemBean item) {
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      FrameAdapter2 adapter = this.adapter;
      int position = this.position;
      FrameItemBean item = this.item;
      // Clicking the row that is already selected does nothing.
      if(adapter.selectedPosition != position) {
         // The listener must be a FrameSelectScrollLayout.FrameSelectAdapterListener, or this cast
         // throws.
         FrameSelectScrollLayout layout = ((FrameSelectScrollLayout.FrameSelectAdapterListener)adapter.listener).layout;
         // currentFrame is set before the change listener runs, so the listener already sees the
         // new frame.
         layout.currentFrame = item;
         FrameSelectScrollLayout.FrameChangeListener changeListener = layout.listener;
         if(changeListener != null) {
            changeListener.onChanged(item);
         }
         adapter.selectedPosition = position;
         // A full rebind hides the old row's marker and shows the new one.
         adapter.notifyDataSetChanged();
      }

   }
}
