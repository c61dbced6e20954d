package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.MirrorItemBean;
import photo.layout.collagemaker.module.mirror.MirrorSelectLayout;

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
      MirrorAdapter.MirrorPickListener pickListener = adapter.listener;
      if(pickListener != null) {
         boolean vip = item.isVip();
         // The pick listener must be a MirrorSelectLayout.MirrorSelectAdapterListener, or this
         // cast throws ClassCastException. The layout's listener receives the bound position and
         // the item's VIP flag.
         MirrorSelectLayout.MirrorSelectListener selectListener = ((MirrorSelectLayout.MirrorSelectAdapterListener)pickListener).layout.listener;
         if(selectListener != null) {
            selectListener.onChange(position, vip);
         }
      }

   }
}
