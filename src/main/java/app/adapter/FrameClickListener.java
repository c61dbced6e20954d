package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.FrameItemBean;

public final class FrameClickListener implements View.OnClickListener {
   public final PhotoFrameAdapter adapter;
   public final int position;
   public final FrameItemBean item;

   public FrameClickListener(PhotoFrameAdapter adapter, int position, FrameItemBean item) {
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      PhotoFrameAdapter adapter = this.adapter;
      int position = this.position;
      FrameItemBean item = this.item;
      // Clicking the row that is already selected does nothing.
      if(adapter.selectedPosition != position) {
         // The adapter's listener (the frame layout) sets its current frame before it tells its
         // own change listener, so that listener already sees the new frame.
         PhotoFrameAdapter.FrameAdapterListener changeListener = adapter.listener;
         if(changeListener != null) {
            changeListener.onChanged(item);
         }
         adapter.selectedPosition = position;
         // A full rebind hides the old row's marker and shows the new one.
         adapter.notifyDataSetChanged();
      }

   }
}
