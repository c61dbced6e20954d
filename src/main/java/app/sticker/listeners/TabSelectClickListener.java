/*
 * Click handler for a tab icon that moves the pager to the tab's index when it differs from the
 * selected one.
 */
package app.sticker.listeners;

import android.view.View;

import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class TabSelectClickListener implements View.OnClickListener {
   public final StickerSelectLayout selectLayout;
   public final StickerSelectLayout.StickerIconHolder tabItem;

   public TabSelectClickListener(StickerSelectLayout selectLayout, StickerSelectLayout.StickerIconHolder tabItem) {
      this.selectLayout = selectLayout;
      this.tabItem = tabItem;
   }

   public final void onClick(View view) {
      StickerSelectLayout layout = this.selectLayout;
      StickerSelectLayout.StickerIconHolder tab = this.tabItem;

      int selected = layout.selectedIndex;
      int index = tab.index;
      // Unlike TabClickListener it leaves touchFlag alone, so the underline and icon-bar scroll
      // follow only if a touch already set the flag.
      if (selected != index) {
         layout.stickerPager.setCurrentItem(index);
      }

   }
}
