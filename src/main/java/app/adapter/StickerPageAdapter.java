/*
 * Serves a fixed list of prebuilt StickerPageView pages to a ViewPager. Each page is tagged with
 * its position as it is added, so getItemPosition can tell which pages to rebuild after a data
 * change.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import photo.layout.collagemaker.module.sticker.StickerPageView;

public class StickerPageAdapter extends PagerAdapter {
    public List<StickerPageView> pages = null;
    public int currentPosition;

    public StickerPageAdapter(List<StickerPageView> pages) {
        this.pages = pages;
    }


    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position);
        view.setTag(position);
        // Each page view is added as is, so it must not already have a parent when the pager
        // instantiates it.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int result = 0;
        try {
            View view = (View) object;
            int tag = (int) view.getTag();
            // With currentPosition 3, pages tagged 2, 3 and 4 return POSITION_NONE and are
            // recreated on notifyDataSetChanged; the rest stay.
            if (currentPosition == tag || tag == currentPosition + 1 || tag == currentPosition - 1) {
                result = POSITION_NONE;
            } else {
                result = POSITION_UNCHANGED;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing tag or an object that is not a View lands here and returns -1.
            return -1;
        }
        return result;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
