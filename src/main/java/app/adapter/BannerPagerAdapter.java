/*
 * Builds the page views for a ViewPager of banners, one page per entry in the banners array, each
 * showing an image and an optional styled title. Each page view is both added to the container and
 * returned as the page key, so isViewFromObject can compare by identity and destroyItem can remove
 * it directly. Touching a page calls the listener to pause auto-scrolling on press and resume it
 * on move or release.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BannerBean;

public class BannerPagerAdapter extends PagerAdapter {

    public Context context;
    public BannerBean[] banners;
    public BannerScrollListener scrollListener;

    public BannerPagerAdapter(Context context, BannerBean[] bannerItems, BannerScrollListener listener) {
        this.context = context;
        banners = bannerItems;
        scrollListener = listener;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of failing.
        return banners == null ? 0 : banners.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, because the view is attached to the container by hand further
        // down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_carousel_banner, null);
        ImageView ivBanner = view.findViewById(R.id.ivItemBanner);
        TextView tvBannerTitle = view.findViewById(R.id.tvBannerTitle);
        // The title stays hidden unless the banner has non-empty text.
        tvBannerTitle.setVisibility(View.GONE);
        final BannerBean banner = banners[position];
        ivBanner.setImageResource(banner.getImgId());
        String title = banner.getBannerTitle();
        if (!TextUtils.isEmpty(title)) {
            tvBannerTitle.setVisibility(View.VISIBLE);
            tvBannerTitle.setText(title);
            // Zero means no value was given, so the layout's own text colour and background are
            // kept.
            if (banner.getTitleColor() != 0)
                tvBannerTitle.setTextColor(banner.getTitleColor());
            if (banner.getBgDrawable() != 0)
                tvBannerTitle.setBackgroundResource(banner.getBgDrawable());
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollListener.stopScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        scrollListener.startScroll();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the pager still receives it and
                // can handle swipes.
                return false;
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the page touch handler; the owner pauses and resumes its auto-scroll here.
     */
    public interface BannerScrollListener {
        void stopScroll();

        void startScroll();
    }

}
