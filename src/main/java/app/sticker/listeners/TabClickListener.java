/*
 * Click handler for a tab icon. It first marks the layout as user-touched, then moves the pager to
 * the tab's index unless that page is already selected.
 */
package app.sticker.listeners;

import android.view.View;

import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class TabClickListener implements View.OnClickListener {
   public final StickerSelectLayout selectLayout;
   public final StickerSelectLayout.StickerIconHolder tabItem;

   public TabClickListener(StickerSelectLayout selectLayout, StickerSelectLayout.StickerIconHolder tabItem) {
      this.selectLayout = selectLayout;
      this.tabItem = tabItem;
   }

   public final void onClick(View view) {
      StickerSelectLayout layout = this.selectLayout;
      StickerSelectLayout.StickerIconHolder tab = this.tabItem;
      // Setting touchFlag before the page change lets TabPageChangeListener move the underline and
      // scroll the icon bar for this change.
      if (!layout.touchFlag) {
         layout.touchFlag = true;
      }

      int selected = layout.selectedIndex;
      int index = tab.index;
      // Clicking the current tab does nothing, since no page change would follow.
      if (selected != index) {
         layout.stickerPager.setCurrentItem(index);
      }

   }
}
