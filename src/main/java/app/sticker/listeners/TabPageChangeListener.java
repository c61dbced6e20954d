/*
 * Keeps the tab icon bar in step with the sticker pager. On every page selection it records the
 * new index in the layout and the pager adapter. Only when the layout's touchFlag is set does it
 * also show the new tab's underline, hide the old one and scroll the icon bar.
 */
package app.sticker.listeners;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.adapter.StickerPageAdapter;
import app.permission.AppUtils;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
   public final StickerSelectLayout selectLayout;

   public TabPageChangeListener(StickerSelectLayout selectLayout) {
      this.selectLayout = selectLayout;
   }

   public void onPageScrollStateChanged(int state) {
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public void onPageSelected(int position) {
      StickerSelectLayout layout = this.selectLayout;
      if (layout.touchFlag) {
         try {
            // Skips highlighting for a page whose tab holder has not been created yet.
            if (layout.iconHolders.size() > 0 && this.selectLayout.iconHolders.size() > position) {
               StickerSelectLayout.StickerIconHolder holder = this.selectLayout.iconHolders.get(position);
               holder.selectedLine.setVisibility(View.VISIBLE);
               // scroll so the selected icon sits near the middle of the icon bar
               int offset = holder.iconLayout.getLeft() - ((AppUtils.getScreenWidth() - AppUtils.dpToPx(36)) / 2 - AppUtils.dpToPx(50));
               // Only positive offsets scroll. With density 1 and a 396px screen, the subtracted
               // term is (396−36)/2−50 = 130. An icon at left 300 scrolls the bar to 170, and one
               // at 100 leaves the bar where it is.
               if (offset > 0) {
                  this.selectLayout.iconScrollView.scrollTo(offset, 0);
               }

               layout = this.selectLayout;
               // selectedIndex still holds the previous page here, because it is updated only
               // after this block.
               if (position != layout.selectedIndex) {
                  layout.iconHolders.get(layout.selectedIndex).selectedLine.setVisibility(View.GONE);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         StringBuilder message = new StringBuilder("Sticker Page allowScrollIconLayout ");
         message.append(this.selectLayout.touchFlag);
         Log.d("Sticker Page", message.toString());
      }

      // Written even without touchFlag, so programmatic page changes still update the index the
      // tab click listeners compare against.
      this.selectLayout.selectedIndex = position;
      StickerPageAdapter adapter = this.selectLayout.pagerAdapter;
      if (adapter != null) {
         adapter.currentPosition = position;
      }

   }
}
