/*
 * Shows a two-page ScrollViewPager. Page 0 is a four-column grid of watermark icons, and page 1
 * holds four layout-style cards. Picking an icon passes the adapter's icon resource id to the
 * listener's onChangeIcon. The style cards and the two tab headers get click handlers built around
 * this layout. A page-change listener keeps exactly one of the two underline views visible,
 * matching the current page.
 */
package photo.layout.collagemaker.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ViewPagerAdapter;
import e.a.a.h.watermark.WatermarkIconAdapter;
import e.a.a.h.watermark.WatermarkIconNoopClick;
import e.a.a.h.watermark.WatermarkIconStyle1Click;
import e.a.a.h.watermark.WatermarkIconStyle2Click;
import e.a.a.h.watermark.WatermarkIconStyle3Click;
import e.a.a.h.watermark.WatermarkIconStyle4Click;
import e.a.a.h.watermark.WatermarkIconTab0Click;
import e.a.a.h.watermark.WatermarkIconTab1Click;

import java.util.ArrayList;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.widget.ScrollViewPager;

public class WatermarkIconsLayout extends LinearLayout {
    /**
     * Page index 0 is the icon grid and index 1 is the style page, following the order in which
     * views are added to the list below.
     */
    public ScrollViewPager viewPager;

    /**
     * Underline under the icons tab. It is visible only while page 0 is selected.
     */
    public View iconsLine;
    public View styleLine;

    public OnWatermarkIconListener listener;

    public static final int DEFAULT_ICON_STATE = 0;

    public WatermarkIconsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkIconsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_icons, this);

        findViewById(R.id.llWatermarkIconsContainer).setOnClickListener(WatermarkIconNoopClick.INSTANCE);
        viewPager = findViewById(R.id.vpWatermarkIcons);

        iconsLine = findViewById(R.id.selectedIconsLine);
        styleLine = findViewById(R.id.selectedStyleLine);

        ArrayList<View> list = new ArrayList<>();

        // The grid is built in code rather than inflated, then used directly as page 0.
        RecyclerView watermarkIconList = new RecyclerView(context, null);
        // 设置RecyclerView样式样式等
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        watermarkIconList.setLayoutManager(gridLayoutManager);

        // The adapter reports a drawable resource id. That id reaches the listener through
        // onChangeIcon's parameter named position.
        WatermarkIconAdapter watermarkIconAdapter = new WatermarkIconAdapter(getContext(), new WatermarkIconAdapter.IconSelectListener() {
            @Override
            public void onSelectIcon(int iconRes) {
                if (listener != null) {
                    listener.onChangeIcon(iconRes);
                }
            }
        });
        watermarkIconList.setAdapter(watermarkIconAdapter);
        watermarkIconAdapter.notifyDataSetChanged();

        // Inflated with no parent, so it is not attached here. It becomes a pager page through the
        // adapter.
        View iconsStyle = LayoutInflater.from(context).inflate(R.layout.layout_watermark_style, null);
        // The numeric suffixes of the handlers follow the layoutStyle numbering documented in
        // WatermarkPhotoView (1 image above, 2 image left, 3 text above, 4 text left), not the
        // order of the cards. That is why this card gets Style1 and the next gets Style3.
        iconsStyle.findViewById(R.id.rlStyleUpImageDownText).setOnClickListener(new WatermarkIconStyle1Click(this));
        iconsStyle.findViewById(R.id.rlStyleUpTextDownImage).setOnClickListener(new WatermarkIconStyle3Click(this));
        iconsStyle.findViewById(R.id.rlStyleLeftImageRightText).setOnClickListener(new WatermarkIconStyle2Click(this));
        iconsStyle.findViewById(R.id.rlStyleLeftTextRightImage).setOnClickListener(new WatermarkIconStyle4Click(this));

        // The list index is the page position, and onPageSelected relies on the icon grid being
        // first.
        list.add(watermarkIconList);
        list.add(iconsStyle);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(list);
        viewPager.setAdapter(viewPagerAdapter);

        // Both tab headers get handlers that hold this layout, which gives them access to
        // viewPager.
        findViewById(R.id.llIndexWatermarkIcons).setOnClickListener(new WatermarkIconTab0Click(this));
        findViewById(R.id.llIndexWatermarkStyle).setOnClickListener(new WatermarkIconTab1Click(this));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every position other than 0 counts as the style page. With two pages that means
                // position 1.
                if (position == 0) {
                    iconsLine.setVisibility(VISIBLE);
                    styleLine.setVisibility(INVISIBLE);
                } else {
                    iconsLine.setVisibility(INVISIBLE);
                    styleLine.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setOnWatermarkIconListener(OnWatermarkIconListener listener) {
        this.listener = listener;
    }

    public interface OnWatermarkIconListener {
        void onChangeIcon(int position);

        void onChageStyle(int position);
    }
}
