package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.MirrorItemBean;

public final class MirrorClickListener implements View.OnClickListener {
   public final MirrorAdapter adapter;
   public final int position;
   public final MirrorItemBean item;

   public MirrorClickListener(MirrorAdapter adapter, int position, MirrorItemBean item) {
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      MirrorAdapter adapter = this.adapter;
      int position = this.position;
      MirrorItemBean item = this.item;
      MirrorAdapter.ItemListener pickListener = adapter.listener;
      if(pickListener != null) {
         boolean vip = item.isVip();
         // The pick listener (the mirror layout) hands the bound position and the item's VIP flag
         // to the layout's own listener.
         pickListener.onChange(position, vip);
      }

   }
}
