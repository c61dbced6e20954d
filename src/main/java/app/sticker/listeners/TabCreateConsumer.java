/*
 * Adds a tab for each emitted StickerIconBean. It creates a holder through the layout, records it,
 * attaches its view to the icon container and refreshes the pager adapter. If the layout returns a
 * null holder, nothing is added, and any exception is swallowed.
 */
package app.sticker.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.bean.StickerIconBean;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class TabCreateConsumer implements Consumer {
   public final StickerSelectLayout selectLayout;

   public TabCreateConsumer(StickerSelectLayout selectLayout) {
      this.selectLayout = selectLayout;
   }

   public void accept(Object value) throws Exception {
      StickerIconBean bean = (StickerIconBean)value;

      try {
         LayoutInflater inflater = LayoutInflater.from(this.selectLayout.context);
         StickerSelectLayout layout = this.selectLayout;
         // The index is the holder count before adding. With 3 holders, the new tab gets index 3,
         // which matches its position in iconHolders.
         StickerSelectLayout.StickerIconHolder holder = layout.createIconHolder(inflater, layout.iconHolders.size(), bean);
         if (holder == null) {
            return;
         }

         // The holder is recorded even when its view or the container is null, so the list and
         // visible tabs can differ.
         this.selectLayout.iconHolders.add(holder);
         View itemView = holder.itemView;
         if (itemView != null) {
            LinearLayout container = this.selectLayout.iconContainer;
            if (container != null) {
               container.addView(itemView);
            }
         }

         PagerAdapter adapter = this.selectLayout.pagerAdapter;
         if (adapter != null) {
            // Refreshes the pager so it reflects pages added alongside this tab.
            adapter.notifyDataSetChanged();
         }
      } catch (Exception e) {
      }

   }
}
