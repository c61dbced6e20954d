/*
 * Forwards a click on an album row to the adapter's listener with the album captured at bind time;
 * the listener is read at click time, and a null one makes the click do nothing.
 */
package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.album.AlbumBean;

public final class AlbumItemClickListener implements View.OnClickListener {
   public final AlbumAdapter adapter;
   public final AlbumBean albumBean;

   public AlbumItemClickListener(AlbumAdapter adapter, AlbumBean albumBean) {
      this.adapter = adapter;
      this.albumBean = albumBean;
   }

   @Override
   public final void onClick(View view) {
      AlbumAdapter.AlbumClickListener listener = this.adapter.listener;
      if(listener != null) {
         listener.onClickItem(this.albumBean);
      }

   }
}
