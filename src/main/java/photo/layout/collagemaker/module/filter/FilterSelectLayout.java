package photo.layout.collagemaker.module.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;
import app.file.ResourceUtils;
import app.filter.icon.ConfirmClickListener;
import app.filter.icon.FilterBitmapUtils;
import app.filter.icon.FilterClickNoopListener;
import app.filter.icon.FilterIconCallbackOne;
import app.filter.icon.FilterIconCallbackTwo;
import app.filter.icon.FilterIconCallbackThree;
import app.filter.icon.FilterIconCallbackFour;
import app.filter.icon.FilterIconCallbackFive;
import app.filter.icon.FilterIconCallbackSix;
import app.filter.icon.FilterIconCallbackSeven;
import app.filter.icon.FilterIconCallbackEight;
import app.filter.icon.FilterIconCallbackNine;
import app.filter.icon.FilterIconCallbackTen;
import app.filter.icon.FilterIconCallbackEleven;
import app.filter.icon.FilterIconCallbackTwelve;
import app.filter.icon.FilterIconCallbackThirteen;
import app.filter.icon.FilterIconCallbackFourteen;
import app.filter.icon.FilterIconCallbackFifteen;
import app.filter.icon.FilterIconCallbackSixteen;
import app.filter.icon.FilterIconCallbackSeventeen;
import app.filter.icon.FilterIconCallbackEighteen;
import app.filter.icon.FilterIconCallbackNineteen;
import app.filter.icon.FilterSeekBarListener;
import app.filter.icon.FilterSelectListener;
import app.gpu.filter.LookupFilter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FilterItemBean;

/**
 * Horizontal filter picker with an intensity slider. The views are inflated in the constructor,
 * but the filter list and its adapter exist only after initFilters runs. Index 0 is always the
 * no-filter "origin" entry.
 */
public class FilterSelectLayout extends LinearLayout {
	public Context context;
	public RecyclerView recyclerView;
	public List<FilterItemBean> filterBeans;
	public FilterAdapter filterAdapter;
	public AppCompatSeekBar seekBar;

	public static final int DEFAULT_INDEX = 0;
	public boolean initialized = false;
	public FilterSelectListener filterListener = null;

	public FilterBitmapUtils.FilterChangeListener filterIconChangeListener = new IconChangeListener() {
		@Override
		public void onChangeIcon() {
			// The icon callbacks are registered in buildFilterList before filterAdapter is
			// assigned, so this can run while the adapter is still null.
			if (null != filterAdapter) {
				filterAdapter.notifyDataSetChanged();
			}
		}
	};

	public FilterAdapter.FilterListener filterItemClickListener = new FilterAdapter.FilterListener() {
		@Override
		public void onFilterSelected(int filterIdx) {
			// The adapter shows filterBeans in build order, so the tapped index is also the bean's
			// index. An index outside the list throws here.
			FilterItemBean usedFilterBean = filterBeans.get(filterIdx);
			recyclerView.scrollToPosition(filterIdx);
			// filterListener is set only by initFilters, so taps must not reach this before that
			// call.
			filterListener.onSelect(filterIdx, usedFilterBean);
		}
	};

	/**
	 * Only the views are set up here; call initFilters before the list is used.
	 */
	public FilterSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public FilterSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	public final void initViews() {
		// Passing this as the root attaches the layout to this view, so rootView is this layout.
		View rootView = LayoutInflater.from(context).inflate(R.layout.layout_filter_select, this);
		recyclerView = rootView.findViewById(R.id.rvFilterList);
		seekBar = rootView.findViewById(R.id.sbFilterAdjust);

		// A view with a click listener is clickable and consumes taps, so taps on the panel
		// background do not reach views behind it.
		rootView.findViewById(R.id.llFilterLayoutContainer).setOnClickListener(FilterClickNoopListener.INSTANCE);
		rootView.findViewById(R.id.rlConfirmFilter).setOnClickListener(new ConfirmClickListener(this));

		seekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this));

	}

	public void changeSelectIndex(int position, FilterItemBean bean) {
		if (filterAdapter != null) {
			// The position is written before notifyDataSetChanged so the redraw shows the new
			// highlight.
			filterAdapter.selectedPosition = position;
			filterAdapter.notifyDataSetChanged();
		}

		//控制调节显示
		if (bean.isAllowAdjust() && bean.getFilterId() != 102 && bean.getFilterId() != 208) {
			seekBar.setVisibility(VISIBLE);
			seekBar.setProgress(bean.getDefaultAdjustValue());
		} else {
			seekBar.setVisibility(GONE);
		}
	}

	public FilterItemBean getCurrentFilterBean() {
		int selectedIdx = getCurrentSelectIndex();
		// 0 is the origin entry and -1 means no selection. Both mean no effect, so null is
		// returned. An index past the list also returns null.
		if (selectedIdx == 0 || selectedIdx == -1) {
			//默认无滤镜特效
			return null;
		}
		// Reads filterBeans in build order, not the reordered list the adapter may hold.
		if (filterBeans != null && selectedIdx < filterBeans.size()) {
			return filterBeans.get(selectedIdx);
		}
		return null;
	}

	public int getCurrentSelectIndex() {
		// Before the adapter exists this reports DEFAULT_INDEX, the origin entry.
		return filterAdapter != null ? filterAdapter.selectedPosition : DEFAULT_INDEX;
	}

	public void initFilters(FilterSelectListener filterSelectChangeListener) {
		// Runs once only. A later call keeps the first listener and does not rebuild the list.
		if (initialized) {
			return;
		}
		// The layout manager is set before buildFilterList attaches the adapter.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);

		buildFilterList();

		filterListener = filterSelectChangeListener;
		initialized = true;
	}

	/**
	 * Builds 34 entries: origin, then 9 Y, 8 A, 8 B and 8 S filters. Each icon path is looked up
	 * by its label. When the path is empty, saveFilterIcon is given the base drawable, and its
	 * callback later triggers filterIconChangeListener to redraw the list. Calling this again
	 * replaces filterBeans and the adapter.
	 */
	public final void buildFilterList() {
		HashMap<String, SoftReference<LookupFilter>> bitmapCache = FilterBitmapUtils.filterBitmapCache;
		filterBeans = new ArrayList<>();

		//空
		FilterItemBean none = new FilterItemBean(0, R.mipmap.girl_smile, "", ResourceUtils.getString(R.string.origin), false
				, 1);
		// Must stay at index 0, because selection and reordering treat index 0 as no filter.
		filterBeans.add(none);

		String iconPathY1 = FilterBitmapUtils.getCachedIconPath("Y-1");
		FilterItemBean filterYy1 = new FilterItemBean(101, R.mipmap.girl_smile,
				iconPathY1, "Y-1", false, 3, "SUNNY");
		if (TextUtils.isEmpty(iconPathY1)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.girl_smile, filterYy1, new FilterIconCallbackOne(filterYy1, filterIconChangeListener));
		}

		String iconPathY2 = FilterBitmapUtils.getCachedIconPath("Y-2");
		FilterItemBean filterYy2 = new FilterItemBean(102, R.mipmap.girl_smile,
				iconPathY2, "Y-2", false, 3, "BLACK_RING");
		// Y-2 gets a default of 60, but changeSelectIndex never shows the slider for id 102.
		filterYy2.setAllowAdjust(true);
		filterYy2.setDefaultAdjustValue(60);
		if (TextUtils.isEmpty(iconPathY2)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.girl_smile, filterYy2, new FilterIconCallbackTwo(filterYy2, filterIconChangeListener));
		}

		String iconPathY3 = FilterBitmapUtils.getCachedIconPath("Y-3");
		FilterItemBean filterYy3 = new FilterItemBean(103, R.mipmap.girl_smile,
				iconPathY3, "Y-3", false, 2, "DAISY");
		if (TextUtils.isEmpty(iconPathY3)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.girl_smile, filterYy3, new FilterIconCallbackThree(filterYy3, filterIconChangeListener));
		}

		String iconPathY4 = FilterBitmapUtils.getCachedIconPath("Y-4");
		FilterItemBean filterYy4 = new FilterItemBean(104, R.mipmap.girl_smile,
				iconPathY4, "Y-4", false, 2, "JEJU");
		if (TextUtils.isEmpty(iconPathY4)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.girl_smile, filterYy4, new FilterIconCallbackFour(filterYy4, filterIconChangeListener));
		}

		String iconPathY5 = FilterBitmapUtils.getCachedIconPath("Y-5");
		FilterItemBean filterYy5 = new FilterItemBean(105, R.mipmap.girl_smile,
				iconPathY5, "Y-5", true, 2, "PINK");
		if (TextUtils.isEmpty(iconPathY5)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.girl_smile, filterYy5, new FilterIconCallbackFive(filterYy5, filterIconChangeListener));
		}

		String iconPathY6 = FilterBitmapUtils.getCachedIconPath("Y-6");
		FilterItemBean filterYy6 = new FilterItemBean(106, R.mipmap.girl_smile,
				iconPathY6, "Y-6", false, 2, "MILD");
		if (TextUtils.isEmpty(iconPathY6)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.girl_smile, filterYy6, new FilterIconCallbackSix(filterYy6, filterIconChangeListener));
		}

		String iconPathY7 = FilterBitmapUtils.getCachedIconPath("Y-7");
		FilterItemBean filterYy7 = new FilterItemBean(107, R.mipmap.girl_smile,
				iconPathY7, "Y-7", false, 2, "TOKYO");
		if (TextUtils.isEmpty(iconPathY7)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.girl_smile, filterYy7, new FilterIconCallbackSeven(filterYy7, filterIconChangeListener));
		}

		String iconPathY8 = FilterBitmapUtils.getCachedIconPath("Y-8");
		FilterItemBean filterYy8 = new FilterItemBean(108, R.mipmap.girl_smile,
				iconPathY8, "Y-8", true, 2, "SUGAR");
		if (TextUtils.isEmpty(iconPathY8)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.girl_smile, filterYy8, new FilterIconCallbackEight(filterYy8, filterIconChangeListener));
		}

		String iconPathY9 = FilterBitmapUtils.getCachedIconPath("Y-9");
		FilterItemBean filterYy9 = new FilterItemBean(201, R.mipmap.girl_smile,
				iconPathY9, "Y-9", false, 19);
		if (TextUtils.isEmpty(iconPathY9)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.girl_smile, filterYy9, new FilterIconCallbackNine(filterYy9, filterIconChangeListener));
		}

		//A TOON ART
		FilterItemBean filterToon = new FilterItemBean(203, R.mipmap.filter_toon, "", "A-1", true, 3, "ART");
		FilterItemBean filterSmooth = new FilterItemBean(204, R.mipmap.filter_smooth_toon,
				"", "A-2", true, 3, "ART2");

		//WHIRL
		String iconPathA3 = FilterBitmapUtils.getCachedIconPath("A-3");
		// are adjustable, with defaults of 100, 75, 25 and 25.
		FilterItemBean filterSwirl = new FilterItemBean(205, R.mipmap.building_sunset,
				iconPathA3, "A-3", true, 3, "SWIRL");
		filterSwirl.setAllowAdjust(true);
		filterSwirl.setDefaultAdjustValue(100);
		if (TextUtils.isEmpty(iconPathA3)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.building_sunset, filterSwirl, new FilterIconCallbackTen(filterSwirl, filterIconChangeListener));
		}

		String iconPathA4 = FilterBitmapUtils.getCachedIconPath("A-4");
		FilterItemBean filterBulge = new FilterItemBean(206, R.mipmap.building_sunset,
				iconPathA4, "A-4", false, 3);
		filterBulge.setAllowAdjust(true);
		filterBulge.setDefaultAdjustValue(75);
		if (TextUtils.isEmpty(iconPathA4)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.building_sunset, filterBulge, new FilterIconCallbackEleven(filterBulge, filterIconChangeListener));
		}

		String iconPathA5 = FilterBitmapUtils.getCachedIconPath("A-5");
		FilterItemBean filterStretch = new FilterItemBean(207, R.mipmap.building_sunset,
				iconPathA5, "A-5", true, 3);
		filterStretch.setAllowAdjust(true);
		filterStretch.setDefaultAdjustValue(25);
		if (TextUtils.isEmpty(iconPathA5)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.building_sunset, filterStretch, new FilterIconCallbackTwelve(filterStretch, filterIconChangeListener));
		}

		String iconPathA6 = FilterBitmapUtils.getCachedIconPath("A-6");
		FilterItemBean filterPinch = new FilterItemBean(208, R.mipmap.building_sunset,
				iconPathA6, "A-6", false, 3);
		filterPinch.setAllowAdjust(true);
		filterPinch.setDefaultAdjustValue(25);
		if (TextUtils.isEmpty(iconPathA6)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.building_sunset, filterPinch, new FilterIconCallbackThirteen(filterPinch, filterIconChangeListener));
		}

		String iconPathA7 = FilterBitmapUtils.getCachedIconPath("A-7");
		FilterItemBean filterMirror = new FilterItemBean(209, R.mipmap.building_sunset,
				iconPathA7, "A-7", true, 3);
		if (TextUtils.isEmpty(iconPathA7)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.building_sunset, filterMirror, new FilterIconCallbackFourteen(filterMirror, filterIconChangeListener));
		}

		String iconPathA8 = FilterBitmapUtils.getCachedIconPath("A-8");
		FilterItemBean filterSmallRefection = new FilterItemBean(210, R.mipmap.building_sunset,
				iconPathA8, "A-8", false, 3);
		if (TextUtils.isEmpty(iconPathA8)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.building_sunset, filterSmallRefection, new FilterIconCallbackFifteen(filterSmallRefection, filterIconChangeListener));
		}

		String iconPathB1 = FilterBitmapUtils.getCachedIconPath("B-1");
		FilterItemBean filterB1 = new FilterItemBean(109, R.mipmap.ic_building_bridge,
				iconPathB1, "B-1", true, 2, "BREEZE");
		if (TextUtils.isEmpty(iconPathB1)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.ic_building_bridge, filterB1, new FilterIconCallbackSixteen(filterB1, filterIconChangeListener));
		}

		String iconPathB2 = FilterBitmapUtils.getCachedIconPath("B-2");
		FilterItemBean filterB2 = new FilterItemBean(110, R.mipmap.ic_building_bridge,
				iconPathB2, "B-2", true, 2, "COLD");
		if (TextUtils.isEmpty(iconPathB2)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.ic_building_bridge, filterB2, new FilterIconCallbackSeventeen(filterB2, filterIconChangeListener));
		}

		String iconPathB3 = FilterBitmapUtils.getCachedIconPath("B-3");
		FilterItemBean filterB3 = new FilterItemBean(111, R.mipmap.ic_building_bridge,
				iconPathB3, "B-3", false, 2, "GLOOMY");
		if (TextUtils.isEmpty(iconPathB3)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.ic_building_bridge, filterB3, new FilterIconCallbackEighteen(filterB3, filterIconChangeListener));
		}

		String iconPathB4 = FilterBitmapUtils.getCachedIconPath("B-4");
		FilterItemBean filterB4 = new FilterItemBean(302, R.mipmap.ic_building_bridge,
				iconPathB4, "B-4", false, 3, "HUE");
		if (TextUtils.isEmpty(iconPathB4)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.ic_building_bridge, filterB4, new FilterIconCallbackNineteen(filterB4, filterIconChangeListener));
		}

		String iconPathB5 = FilterBitmapUtils.getCachedIconPath("B-5");
		FilterItemBean filterB5 = new FilterItemBean(303, R.mipmap.ic_building_bridge,
				iconPathB5, "B-5", true, 3, "COLOR_INVERT");
		if (TextUtils.isEmpty(iconPathB5)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.ic_building_bridge, filterB5, new FilterIconCallbackOne(filterB5, filterIconChangeListener));
		}

		String iconPathB6 = FilterBitmapUtils.getCachedIconPath("B-6");
		FilterItemBean filterB6 = new FilterItemBean(301, R.mipmap.ic_building_bridge,
				iconPathB6, "B-6", false, 3, "SEPIA_TONNE");
		if (TextUtils.isEmpty(iconPathB6)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.ic_building_bridge, filterB6, new FilterIconCallbackTwo(filterB6, filterIconChangeListener));
		}

		String iconPathB7 = FilterBitmapUtils.getCachedIconPath("B-7");
		FilterItemBean filterB7 = new FilterItemBean(307, R.mipmap.ic_building_bridge,
				iconPathB7, "B-7", false, 3);
		if (TextUtils.isEmpty(iconPathB7)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.ic_building_bridge, filterB7, new FilterIconCallbackThree(filterB7, filterIconChangeListener));
		}

		String iconPathB8 = FilterBitmapUtils.getCachedIconPath("B-8");
		FilterItemBean filterB8 = new FilterItemBean(304, R.mipmap.ic_building_bridge,
				iconPathB8, "B-8", false, 3);
		filterB8.setAllowAdjust(true);
		filterB8.setDefaultAdjustValue(100);
		if (TextUtils.isEmpty(iconPathB8)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.ic_building_bridge, filterB8, new FilterIconCallbackFour(filterB8, filterIconChangeListener));
		}

		String iconPathS1 = FilterBitmapUtils.getCachedIconPath("S-1");
		// S-1 to S-5 carry id 0, like the origin entry, and are the only entries marked
		// setFilterBitmap(true).
		FilterItemBean filterS1 = new FilterItemBean(0, R.mipmap.castle,
				iconPathS1, "S-1", true, 8);
		filterS1.setFilterBitmap(true);
		filterB8.setAllowAdjust(true);
		filterB8.setDefaultAdjustValue(100);
		if (TextUtils.isEmpty(iconPathS1)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.castle, filterS1, new FilterIconCallbackFive(filterS1, filterIconChangeListener));
		}

		String iconPathS2 = FilterBitmapUtils.getCachedIconPath("S-2");
		FilterItemBean filterS2 = new FilterItemBean(0, R.mipmap.castle,
				iconPathS2, "S-2", true, 9);
		filterS2.setFilterBitmap(true);
		if (TextUtils.isEmpty(iconPathS2)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.castle, filterS2, new FilterIconCallbackSix(filterS2, filterIconChangeListener));
		}

		String iconPathS3 = FilterBitmapUtils.getCachedIconPath("S-3");
		FilterItemBean filterS3 = new FilterItemBean(0, R.mipmap.castle,
				iconPathS3, "S-3", false, 16);
		filterS3.setFilterBitmap(true);
		if (TextUtils.isEmpty(iconPathS3)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.castle, filterS3, new FilterIconCallbackSeven(filterS3, filterIconChangeListener));
		}

		
		String iconPathS4 = FilterBitmapUtils.getCachedIconPath("S-4");
		FilterItemBean filterS4 = new FilterItemBean(0, R.mipmap.castle,
				iconPathS4, "S-4", true, 17);
		filterS4.setFilterBitmap(true);
		if (TextUtils.isEmpty(iconPathS4)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.castle, filterS4, new FilterIconCallbackEight(filterS4, filterIconChangeListener));
		}

		String iconPathS5 = FilterBitmapUtils.getCachedIconPath("S-5");
		FilterItemBean filterS5 = new FilterItemBean(0, R.mipmap.castle,
				iconPathS5, "S-5", true, 18);
		filterS5.setFilterBitmap(true);
		if (TextUtils.isEmpty(iconPathS5)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.castle, filterS5, new FilterIconCallbackNine(filterS5, filterIconChangeListener));
		}


		String iconPathS6 = FilterBitmapUtils.getCachedIconPath("S-6");
		FilterItemBean filterS6 = new FilterItemBean(306, R.mipmap.castle,
				iconPathS6, "S-6", false, 3);
		if (TextUtils.isEmpty(iconPathS6)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.castle, filterS6, new FilterIconCallbackTen(filterS6, filterIconChangeListener));
		}

		String iconPathS7 = FilterBitmapUtils.getCachedIconPath("S-7");
		FilterItemBean filterS7 = new FilterItemBean(305, R.mipmap.castle,
				iconPathS7, "S-7", false, 3);
		if (TextUtils.isEmpty(iconPathS7)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.castle, filterS7, new FilterIconCallbackEleven(filterS7, filterIconChangeListener));
		}

		String iconPathS8 = FilterBitmapUtils.getCachedIconPath("S-8");
		FilterItemBean filterS8 = new FilterItemBean(112, R.mipmap.castle,
				iconPathS8, "S-8", false, 2, "QUIET");
		if (TextUtils.isEmpty(iconPathS8)) {
			FilterBitmapUtils.saveFilterIcon(R.mipmap.castle, filterS8, new FilterIconCallbackTwelve(filterS8, filterIconChangeListener));
		}

		// The add order fixes the adapter positions. Y-1 starts at index 1, the slot that
		// onFilterSelected checks and fills.
		filterBeans.add(filterYy1);
		filterBeans.add(filterYy2);
		filterBeans.add(filterYy3);
		filterBeans.add(filterYy4);
		filterBeans.add(filterYy5);
		filterBeans.add(filterYy6);
		filterBeans.add(filterYy7);
		filterBeans.add(filterYy8);
		filterBeans.add(filterYy9);

		filterBeans.add(filterToon);
		filterBeans.add(filterSmooth);
		filterBeans.add(filterSwirl);
		filterBeans.add(filterBulge);
		filterBeans.add(filterStretch);
		filterBeans.add(filterPinch);
		filterBeans.add(filterMirror);
		filterBeans.add(filterSmallRefection);

		filterBeans.add(filterB1);
		filterBeans.add(filterB2);
		filterBeans.add(filterB3);
		filterBeans.add(filterB4);
		filterBeans.add(filterB5);
		filterBeans.add(filterB6);
		filterBeans.add(filterB7);
		filterBeans.add(filterB8);

		filterBeans.add(filterS1);
		filterBeans.add(filterS2);
		filterBeans.add(filterS3);
		filterBeans.add(filterS4);
		filterBeans.add(filterS5);
		filterBeans.add(filterS6);
		filterBeans.add(filterS7);
		filterBeans.add(filterS8);

		// The adapter shows filterBeans itself, in build order.
		filterAdapter = new FilterAdapter(getContext(), filterBeans, filterItemClickListener);
		recyclerView.setAdapter(filterAdapter);

	}

	/**
	 * Resets the highlight to the origin entry. Slider visibility is left as it was.
	 */
	public void initSelectIndex() {
		if (filterAdapter != null) {
			filterAdapter.selectedPosition = 0;
			filterAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only redraws the rows. The list is not rebuilt.
	 */
	public void refreshVipStatus() {
		if (filterAdapter != null) {
			filterAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The listener the icon callbacks notify once a filter icon is written to disk.
	 */
	public interface IconChangeListener extends FilterBitmapUtils.FilterChangeListener {
		void onChangeIcon();
	}

}
