/*
 * Handles clicks on the shop screen. Type 0 closes ShopActivity, and types 1 to 3 move the vpShop
 * pager to pages 0, 1 and 2, so type minus one is the page index. The pager is looked up with
 * findViewById on every click, and other types do nothing.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.widget.ScrollViewPager;

public final class ShopTabClickListener implements View.OnClickListener {
    /**
     * Tab types rely on the pager having at least three pages for type 3 to reach its page.
     */
    public final int type;
    public final Object owner;

    @Override
    public final void onClick(View it) {
        switch(this.type) {
            case 0:
                ((ShopActivity)this.owner).finish();
                return;
            case 1:
                ViewPager pager = (ScrollViewPager)((ShopActivity)this.owner).findViewById(R.id.vpShop);
                pager.setCurrentItem(0);
                return;
            case 2:
                pager = (ScrollViewPager)((ShopActivity)this.owner).findViewById(R.id.vpShop);
                pager.setCurrentItem(1);
                return;
            case 3:
                pager = (ScrollViewPager)((ShopActivity)this.owner).findViewById(R.id.vpShop);
                pager.setCurrentItem(2);
                return;
            default:
                return;
        }
    }

    public ShopTabClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
