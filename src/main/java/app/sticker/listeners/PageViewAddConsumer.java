/*
 * Consumer that, whenever a value arrives, appends its page view to the layout's page list and
 * refreshes the pager adapter.
 */
package app.sticker.listeners;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.module.sticker.StickerPageView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class PageViewAddConsumer implements Consumer {
   public final StickerSelectLayout selectLayout;
   public final StickerPageView pageView;

   public PageViewAddConsumer(StickerSelectLayout selectLayout, StickerPageView pageView) {
      this.selectLayout = selectLayout;
      this.pageView = pageView;
   }

   public void accept(Object value) throws Exception {
      // The value is cast but not consulted, so a false value still adds the page. A non-Boolean
      // value throws before anything is added.
      Boolean ready = (Boolean)value;
      this.selectLayout.pageViews.add(this.pageView);
      this.selectLayout.pagerAdapter.notifyDataSetChanged();
   }
}
