/*
 * Builds the bottom text-editing panel: a row of category buttons, each opening one section (text
 * color, font, shadow, background, gradient, stroke, border, fill image, format, opacity) inside
 * the shared textMenuDetail container. The constructors inflate the portrait or landscape layout
 * and route the buttons to onClick. onClick records the open section in currentMenu, hides the
 * previous section with hideCurrentMenu and slides the container up. Each section's grids, pagers
 * and seek bars are built the first time it opens, guarded by a per-section flag, and wired either
 * to the single TextSettingListener or to helper listener objects that receive this layout. Text
 * images are loaded on an io thread and displayed through applyTextImages.
 */
package photo.layout.collagemaker.module.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ids.ResIds;
import app.adapter.ColorPickerAdapter;
import app.adapter.FontAdapter;
import app.adapter.GradientAdapter;
import app.adapter.ImageAdapter;
import app.adapter.ViewPagerAdapter;
import app.data.FontPackageManager;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.text.edit.AddFontClickListener;
import app.text.edit.BgCornerSeekListener;
import app.text.edit.BgHorizontalPaddingSeekListener;
import app.text.edit.BgVerticalPaddingSeekListener;
import app.text.edit.BorderSizeSeekListener;
import app.text.edit.FirstLayoutTab0ClickListener;
import app.text.edit.FirstLayoutTab1ClickListener;
import app.text.edit.FourTabPageListener;
import app.text.edit.TextGradientPickListener;
import app.text.edit.PageSelectedListener;
import app.text.edit.PagerTab0ClickListener;
import app.text.edit.PagerTab1ClickListener;
import app.text.edit.PagerTab2ClickListener;
import app.text.edit.PagerTab3ClickListener;
import app.text.edit.SecondPagerTab0ClickListener;
import app.text.edit.SecondPagerTab1ClickListener;
import app.text.edit.SecondPagerTab2ClickListener;
import app.text.edit.SecondPagerTab3ClickListener;
import app.text.edit.SecondPagerTab4ClickListener;
import app.text.edit.TextAlphaSeekListener;
import app.text.edit.TextAlphaTouchSeekListener;
import app.text.edit.TextBgColorListener;
import app.text.edit.TextBgCornerListener;
import app.text.edit.TextBgGradientListener;
import app.text.edit.TextBgHorizontalPaddingListener;
import app.text.edit.TextBgVerticalPaddingListener;
import app.text.edit.TextBorderColorListener;
import app.text.edit.TextBorderGradientListener;
import app.text.edit.TextColorPickListener;
import app.text.edit.TextImageListConsumer;
import app.text.edit.TextImageLoader;
import app.text.edit.TextShadowColorListener;
import app.text.edit.TextStrokeColorListener;
import app.text.edit.TextStrokeSizeListener;
import app.text.edit.TwoTabPageListener;
import app.file.FileUtils;
import app.file.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.bean.TextImageBean;
import photo.layout.collagemaker.database.model.FontPackageInfo;
import photo.layout.collagemaker.widget.ScrollViewPager;
import photo.layout.collagemaker.widget.VerticalSeekbar;

/**
 * 底部文本（字体、颜色等）编辑面板：颜色、字体、渐变、阴影、背景、描边/厚度、透明度、样式（粗体、斜体等）、文字填充图片与字体包入口。
 */
public class TextSettingLayout extends CardView implements View.OnClickListener {

    /**
     * Gives the image picker's click handler the layout whose listener receives the chosen image.
     */
    public static final class ResourceHost implements ImageAdapter.TextSettingCallback {
        /**
         * Set once in the constructor; setImagesInAdapter creates a new host, bound to this
         * layout, for every ImageAdapter it builds.
         */
        public final TextSettingLayout layout;

        public ResourceHost(TextSettingLayout layout) {
            this.layout = layout;
        }
    }

    /** 通过 {@link #setOnTextSettingListener} 注册的设置回调 */
    public interface TextSettingListener {
        /**
         * Called by the text-color grid's helper listener; the int is whatever ColorPickerAdapter
         * reports for the tapped swatch.
         */
        void onChangeColor(int newColor);

        void onChangeGradient(GradientData gradientData);

        /**
         * Called straight from the font list's click callback with the tapped bean; the first
         * entry has TYPE_NONE and an empty path, and the others are asset or downloaded fonts.
         */
        void onChangeFont(FontTypefaceBean typefaceBean);

        void onAddTextFont();

        /**
         * Fired directly by the shadow seek bar, only for user drags, with its int progress
         * widened to float, so progress 35 arrives as 35.0f.
         */
        void onChangeShadowRadius(float progress);

        void onChangeShadowColor(int newColor);

        void onChangeBorderSize(float progress);

        void onChangeBorderColor(int newColor);

        void onChangeBorderGradient(GradientData gradientData);

        void onChangeBgHorizontalPadding(float progress);

        /**
         * The parameter is named ratio here while the other padding and corner callbacks name
         * theirs progress; its scale is set by the vertical-padding seek listener that calls it.
         */
        void onChangeBgVerticalPadding(float ratio);

        void onChangeBgCorner(float progress);

        void onChangeBgColor(int newColor);

        void onChangeBgGradient(GradientData gradientData);

        void onChangeStrokeSize(float progress);

        void onChangeStrokeColor(int newColor);

        /**
         * Expected to receive the fill image chosen in the text-image grid, which gives clicks to
         * its ResourceHost.
         */
        void onChangePaintBitmap(Bitmap bitmap);

        void onChangeTextAlpha(int alpha);

        /**
         * The five format callbacks fire directly from onClick, one per format row, and none of
         * them opens, closes or switches a section.
         */
        void onTextFormatRegular();

        void onTextFormatBold();

        void onTextFormatItalic();

        void onTextFormatUnderline();

        void onTextFormatDeleteLine();
    }

    /** 布局类型，1 为横屏布局 */
    public int layoutType = 0;
    /**
     * These containers are shown one at a time inside textMenuDetail; hideCurrentMenu maps each
     * currentMenu value to the view it hides.
     */
    public RelativeLayout textMenuDetail, fontPickerMenu, textFormatMenu;
    public LinearLayout shadowMenu, backgroundMenu, strokeMenu, borderMenu, opacityMenu;
    /**
     * colorPicker and gradientPicker here are the text-color and text-gradient grids; the
     * background, stroke and border sections build their own grids as local variables with the
     * same names.
     */
    public RecyclerView colorPicker, gradientPicker, fontPicker, shadowColorPicker, textImagePicker;
    public AppCompatSeekBar shadowSizeSeekBar;
    /**
     * Each pager gets its adapter and page listener only on the first opening of its section, so
     * listeners are never added twice.
     */
    public ScrollViewPager backgroundPager, strokePager, borderPager;
    /**
     * This class only makes the color line of each group visible, once at first setup; no other
     * line is changed here.
     */
    public View bgColorLine, bgGradientLine, bgPaddingLine, bgCornerLine;
    public View borderColorLine, borderGradientLine, borderPaddingLine, borderCornerLine, borderSizeLine;
    public View strokeColorLine, strokeSizeLine;

    /**
     * Same object that View.getContext returns, because it is the context passed to super; both
     * are used interchangeably below.
     */
    public Context context;
    /** 当前展开的分类：颜色 / 字体 / 阴影 / 背景 / 渐变 / 描边 / 边框 / 图片 / 样式 / 透明度 */
    public int currentMenu = 0;
    /**
     * Each flag turns true once its section is built, so reopening reuses the existing views; only
     * fontInitialized is cleared again, by refreshTextFont.
     */
    public boolean colorInitialized = false, gradientInitialized = false, fontInitialized = false,
            shadowInitialized = false, strokeInitialized = false, backgroundInitialized = false,
            borderInitialized = false, bitmapInitialized = false, opacityInitialized = false;
    /**
     * Set only by the color and shadow branches of onClick; the background, stroke and border
     * grids keep their adapters in local variables.
     */
    public ColorPickerAdapter colorAdapter = null, shadowAdapter = null;
    public GradientAdapter gradientAdapter = null;
    public FontAdapter fontAdapter = null;
    public ImageAdapter imageAdapter = null;
    /**
     * May stay null; every call to it made directly in this class checks for null first.
     */
    public TextSettingListener listener = null;
    public List<TextImageBean> textImages = null;
    /**
     * Only consulted when layoutType is not 1: it raises the grid columns from 6 to 10.
     */
    public boolean wideGrid = false;

    public TextSettingLayout(Context context, AttributeSet attrs) {
        // The context is stored before initViews because initViews reads this.context to obtain
        // the styled attributes and to inflate.
        super(context, attrs);
        this.context = context;
        initViews(attrs);
    }

    public TextSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Same sequence as the two-argument constructor, with the style attribute passed on to
        // CardView.
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(attrs);
    }

    /** 把加载好的文字图片列表交给面板显示 */
    public static void applyTextImages(TextSettingLayout layout, List<TextImageBean> list) {
        // Static entry so code holding only the layout can reach the private setImagesInAdapter;
        // each call replaces the image adapter with a new one built from the list.
        layout.setImagesInAdapter(list);
    }

    /** 仅隐藏当前分类区域，不折叠整块 textMenuDetail，用于切换 Tab。 */
    public final void hideCurrentMenu() {
        // Reads currentMenu, so callers must call it before assigning the new section number; with
        // currentMenu 0 no case matches and nothing is hidden.
        switch (currentMenu) {
            case 1: colorPicker.setVisibility(GONE); break;
            case 2: fontPickerMenu.setVisibility(GONE); break;
            case 3: shadowMenu.setVisibility(GONE); break;
            case 4: backgroundMenu.setVisibility(GONE); break;
            case 5: gradientPicker.setVisibility(GONE); break;
            case 6: strokeMenu.setVisibility(GONE); break;
            case 7: borderMenu.setVisibility(GONE); break;
            case 8: textImagePicker.setVisibility(GONE); break;
            case 9: textFormatMenu.setVisibility(GONE); break;
            case 10: opacityMenu.setVisibility(GONE); break;
        }
    }

    /** 收起整块；与 {@link #hideCurrentMenu} 不同，会回到 currentMenu=0 */
    public void close() {
        // The container is hidden first, then the open section, so a later onClick starts from the
        // fully collapsed state that currentMenu 0 expects.
        textMenuDetail.setVisibility(GONE);
        hideCurrentMenu();
        currentMenu = 0;
    }

    public final void initViews(AttributeSet attrs) {
        ResourceUtils.getColor(R.color.selectColor);
        // Reset before the attributes are read, so a null attrs or a missing layoutType attribute
        // both end in the portrait layout.
        layoutType = 0;
        if (attrs != null) {
            // Attribute indexes follow ResIds.textSettingLayout. The array must be recycled after
            // reading.
            TypedArray array = context.obtainStyledAttributes(attrs, ResIds.textSettingLayout);
            array.getColor(R.styleable.TextSettingLayout_selectedColor, ResourceUtils.getColor(R.color.selectColor));
            layoutType = array.getInt(R.styleable.TextSettingLayout_layoutType, 0);
            // A missing wideGrid attribute leaves the portrait grids at 6 columns.
            wideGrid = array.getBoolean(R.styleable.TextSettingLayout_wideGrid, false);
            array.recycle();
        }
        View view;
        // inflate with this as root attaches the layout to this CardView and returns this, so view
        // and this are the same view for the lookups below.
        if (layoutType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.land_layout_text_setting, this);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_text_setting, this);
        }
        textMenuDetail = view.findViewById(R.id.rlTextMenuDetail);
        colorPicker = view.findViewById(R.id.rvColorPicker);
        gradientPicker = view.findViewById(R.id.rvGradientPicker);
        fontPickerMenu = view.findViewById(R.id.rlFontPicker);
        fontPicker = view.findViewById(R.id.rvFontPicker);
        shadowMenu = view.findViewById(R.id.llShadow);
        backgroundMenu = view.findViewById(R.id.llBackground);
        strokeMenu = view.findViewById(R.id.llStroke);
        borderMenu = view.findViewById(R.id.llBorder);

        // The opacity seek bar is not looked up here; the opacity branch of onClick finds it on
        // first opening, as a different class per layout.
        opacityMenu = view.findViewById(R.id.llOpacity);
        bgColorLine = view.findViewById(R.id.selectedBgColorLine);
        bgGradientLine = view.findViewById(R.id.selectedBgGradientLine);
        bgPaddingLine = view.findViewById(R.id.selectedBgPaddingLine);
        bgCornerLine = view.findViewById(R.id.selectedBgCornerLine);
        borderColorLine = view.findViewById(R.id.selectedBorderColorLine);
        borderGradientLine = view.findViewById(R.id.selectedBorderGradientLine);
        borderPaddingLine = view.findViewById(R.id.selectedBorderPaddingLine);
        borderCornerLine = view.findViewById(R.id.selectedBorderCornerLine);
        borderSizeLine = view.findViewById(R.id.selectedBorderSizeLine);
        strokeColorLine = view.findViewById(R.id.selectedStrokeColorLine);
        strokeSizeLine = view.findViewById(R.id.selectedStrokeSizeLine);

        shadowColorPicker = view.findViewById(R.id.rvColorShadowPicker);
        shadowSizeSeekBar = view.findViewById(R.id.sbShadowSize);
        backgroundPager = view.findViewById(R.id.vpBackgroundSetting);
        strokePager = view.findViewById(R.id.vpStrokeSetting);
        borderPager = view.findViewById(R.id.vpBorderSetting);

        textImagePicker = view.findViewById(R.id.rvTextImagePicker);

        textFormatMenu = view.findViewById(R.id.rlTextFormat);

        // fromUser filters out progress set from code, so only drags reach the listener; an unset
        // listener drops the value.
        shadowSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser && listener != null) listener.onChangeShadowRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // This container is routed to onClick but matches no case there, so its clicks end there
        // without further effect.
        view.findViewById(R.id.llTextSettingContainer).setOnClickListener(this);
        // The ten category buttons below all toggle: a second tap on the open section's button
        // closes the panel instead of reopening it.
        view.findViewById(R.id.btnTextColorPicker).setOnClickListener(this);
        view.findViewById(R.id.btnFontPicker).setOnClickListener(this);
        view.findViewById(R.id.btnTextShadow).setOnClickListener(this);
        view.findViewById(R.id.btnTextOpacity).setOnClickListener(this);
        view.findViewById(R.id.btnTextBackground).setOnClickListener(this);
        view.findViewById(R.id.btnTextGradientPicker).setOnClickListener(this);
        view.findViewById(R.id.btnTextBitmapPicker).setOnClickListener(this);
        view.findViewById(R.id.btnTextStroke).setOnClickListener(this);
        view.findViewById(R.id.btnTextBorder).setOnClickListener(this);
        view.findViewById(R.id.btnTextFormat).setOnClickListener(this);
        // The format rows only forward to the listener and never change currentMenu.
        view.findViewById(R.id.rlTextFormatRegular).setOnClickListener(this);
        view.findViewById(R.id.rlTextFormatBold).setOnClickListener(this);
        view.findViewById(R.id.rlTextFormatItalic).setOnClickListener(this);
        view.findViewById(R.id.rlTextFormatUnderline).setOnClickListener(this);
        view.findViewById(R.id.rlTextFormatDeleteLine).setOnClickListener(this);

        // Background tabs are wired to helper listeners numbered 0 to 3, matching the order in
        // which the background pages are listed in onClick: color, gradient, padding, corner.
        view.findViewById(R.id.llBgColor).setOnClickListener(new PagerTab0ClickListener(this));
        view.findViewById(R.id.llBgGradient).setOnClickListener(new PagerTab1ClickListener(this));
        view.findViewById(R.id.llBgPadding).setOnClickListener(new PagerTab2ClickListener(this));
        view.findViewById(R.id.llBgCorner).setOnClickListener(new PagerTab3ClickListener(this));
        // Stroke has two tabs, numbered like its two pages, color then size.
        view.findViewById(R.id.llStrokeColor).setOnClickListener(new FirstLayoutTab0ClickListener(this));
        view.findViewById(R.id.llStrokeSize).setOnClickListener(new FirstLayoutTab1ClickListener(this));
        // Border tabs 0 to 4 match the border page order built in onClick: color, gradient, size,
        // padding, corner.
        view.findViewById(R.id.llBorderColor).setOnClickListener(new SecondPagerTab0ClickListener(this));
        view.findViewById(R.id.llBorderGradient).setOnClickListener(new SecondPagerTab1ClickListener(this));
        view.findViewById(R.id.llBorderSize).setOnClickListener(new SecondPagerTab2ClickListener(this));
        view.findViewById(R.id.llBorderPadding).setOnClickListener(new SecondPagerTab3ClickListener(this));
        view.findViewById(R.id.llBorderCorner).setOnClickListener(new SecondPagerTab4ClickListener(this));

        // The add-font card gets its own helper listener rather than a case in onClick.
        view.findViewById(R.id.cvAddTextFont).setOnClickListener(new AddFontClickListener(this));

    }

    public void setOnTextSettingListener(TextSettingListener listener) {
        this.listener = listener;
    }

    /**
     * 先加内置字体，再加入 {@link FontPackageManager} 中已下载且文件存在的字体。
     */
    public final void loadFonts() {
        // Guarded so that reopening the font section keeps the existing list and adapter;
        // refreshTextFont clears the flag to force a rebuild.
        if (fontInitialized) return;
        Context context = getContext();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        fontPicker.setLayoutManager(manager);
        ArrayList<FontTypefaceBean> fonts = new ArrayList<>();
        // The first entry has an empty path and TYPE_NONE, so the list always starts with a choice
        // that applies no custom font file.
        fonts.add(new FontTypefaceBean("", FontTypefaceBean.TYPE_NONE, ResourceUtils.getString(R.string.helloEn)));
        // Asset fonts are given paths relative to the assets folder, and each shows a sample
        // string; the india font uses the helloHi string and the others helloEn.
        fonts.add(new FontTypefaceBean("fonts/DoubleFeature20.ttf", FontTypefaceBean.TYPE_ASSET, ResourceUtils.getString(R.string.helloEn)));
        fonts.add(new FontTypefaceBean("fonts/ashy.ttf", FontTypefaceBean.TYPE_ASSET, ResourceUtils.getString(R.string.helloEn)));
        fonts.add(new FontTypefaceBean("fonts/OctemberScript.ttf", FontTypefaceBean.TYPE_ASSET, ResourceUtils.getString(R.string.helloEn)));
        fonts.add(new FontTypefaceBean("fonts/india.ttf", FontTypefaceBean.TYPE_ASSET, ResourceUtils.getString(R.string.helloHi)));

        //已下载的字体包
        ArrayList<FontPackageInfo> tempFonts = (ArrayList<FontPackageInfo>) FontPackageManager.getInstance().getAllFontPackages();
        if(tempFonts.size() > 0){
            for(FontPackageInfo fontPackageInfo : tempFonts){
                // Packages not marked downloaded are skipped, and so are those whose file is
                // absent from disk.
                if(!fontPackageInfo.getIsDownload()) continue;
                // The path is the cache dir followed by "fonts", the separator and the package's
                // font path; a package path "a.ttf" gives cacheDir + "fonts/a.ttf".
                String filpath = StoragePaths.getCacheDir() + "fonts" + File.separator + fontPackageInfo.getFontPath();
                if(!FileUtils.INSTANCE.isExist(filpath)) continue;
                // Downloaded fonts use TYPE_PATH and show the package's own sample text instead of
                // a string resource.
                fonts.add(new FontTypefaceBean(filpath, FontTypefaceBean.TYPE_PATH, fontPackageInfo.getShowText()));
            }
        }

        // A new adapter replaces any previous one, so after a refresh the list reflects the
        // packages on disk at that moment.
        fontAdapter = new FontAdapter(getContext(), fonts, new FontAdapter.OnFontClickListener() {
            @Override
            public void onClick(FontTypefaceBean bean) {
                if (listener != null) listener.onChangeFont(bean);
            }
        });
        fontPicker.setAdapter(fontAdapter);
        fontAdapter.notifyDataSetChanged();
        // Set only after the adapter is attached, so an exception earlier in the method leaves the
        // flag false and a later call tries again.
        fontInitialized = true;
    }

    /** 重新加载字体列表 */
    public void refreshTextFont() {
        // Clearing the flag makes loadFonts rebuild the layout manager and adapter instead of
        // returning early.
        fontInitialized = false;
        loadFonts();
    }

    @Override
    public void onClick(View v) {
        // When ResourceUtils.isFastClick reports true the whole click is dropped, including
        // format-row clicks.
        if (ResourceUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btnTextColorPicker: {
                // Tapping the open section's button again hides the container, resets currentMenu
                // to 0 and hides the section.
                if (currentMenu == 1) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    colorPicker.setVisibility(GONE);
                } else {
                    // Must run before currentMenu changes, since it hides the section named by the
                    // old value.
                    hideCurrentMenu();
                    currentMenu = 1;
                    if (!colorInitialized) {
                        // Grid sizing: landscape gives 4 columns with imageSize 240dp, portrait
                        // wideGrid gives 10 columns with the screen width, and the default is 6
                        // columns with the screen width; both values are passed to the adapter.
                        int spanCount = 6;
                        int imageSize = AppUtils.getScreenWidth();
                        if (layoutType == 1) {
                            spanCount = 4;
                            imageSize = AppUtils.dpToPx(240);
                        } else if (wideGrid) {
                            spanCount = 10;
                        }
                        Context context = getContext();
                        LinearLayoutManager manager = new GridLayoutManager(context, spanCount);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        colorPicker.setLayoutManager(manager);
                        Context context1 = getContext();
                        String path = StoragePaths.baseDir;
                        // 43 fixed swatches; at 6 columns they fill 8 rows, the last holding one
                        // swatch, and at 4 columns 11 rows.
                        String[] colors = {"#FFFFFF", "#CCCCCC", "#FFCCCC", "#FF9999", "#CC9999", "#FF6666", "#CC3333"
                                , "#FF6666", "#CC0033", "#990033", "#FF0033", "#993333", "#FFCC99", "#FF9900", "#FF9933"
                                , "#FF6600", "#CC6600", "#FFFF00", "#CCCC00", "#99CC99", "#33CC33", "#99CC33", "#009966"
                                , "#339933", "#006633", "#66CCCC", "#009999", "#003366", "#3399CC", "#99CCFF", "#336699"
                                , "#CCCCFF", "#9999FF", "#6666FF", "#003399", "#333366", "#FF99CC", "#CC99CC", "#FF33CC"
                                , "#990066", "#666666", "#999999", "#000000"};
                        colorAdapter = new ColorPickerAdapter(context1, colors,
                                spanCount, imageSize, new TextColorPickListener(this));
                        colorPicker.setAdapter(colorAdapter);
                        colorAdapter.notifyDataSetChanged();
                        colorInitialized = true;
                    }
                    // Moves from one full own height below (Y delta 1 of RELATIVE_TO_SELF) to its
                    // resting place, so the container slides up over 200 ms.
                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    // Made visible before the animation starts, so the slide runs on a shown view.
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);
                    colorPicker.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.btnFontPicker: {
                if (currentMenu == 2) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    fontPickerMenu.setVisibility(GONE);
                } else {
                    hideCurrentMenu();
                    currentMenu = 2;
                    // loadFonts builds the list only on the first opening or after
                    // refreshTextFont; later openings just show the existing list.
                    loadFonts();
                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);
                    fontPickerMenu.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.btnTextShadow: {
                if (currentMenu == 3) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    shadowMenu.setVisibility(GONE);
                } else {
                    hideCurrentMenu();
                    // This branch shows the container before building the grid as well as again
                    // below; both calls set the same state.
                    textMenuDetail.setVisibility(VISIBLE);
                    currentMenu = 3;
                    if (!shadowInitialized) {
                        int spanCount = 6;
                        int imageSize = AppUtils.getScreenWidth();
                        if (layoutType == 1) {
                            spanCount = 4;
                            // The shadow grid is the one landscape grid sized to 200dp instead of
                            // 240dp.
                            imageSize = AppUtils.dpToPx(200);
                        } else if (wideGrid) {
                            spanCount = 10;
                        }
                        Context context = getContext();
                        LinearLayoutManager manager = new GridLayoutManager(context, spanCount);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        shadowColorPicker.setLayoutManager(manager);
                        Context context2 = getContext();
                        String path = StoragePaths.baseDir;
                        // 15 shadow swatches; at 6 columns they fill 3 rows, the last holding
                        // three.
                        String[] colors = {"#FFFFFF", "#FF5349", "#C8E7E7", "#C0D9C2", "#EFDECD"
                                , "#FDFC74", "#33C778", "#FAEAA1", "#EDF3E9", "#1DACD6", "#E635E4"
                                , "#99CCCC", "#CCCCFF", "#009966", "#FF99CC"};
                        shadowAdapter = new ColorPickerAdapter(context2, colors,
                                spanCount, imageSize, new TextShadowColorListener(this));
                        shadowColorPicker.setAdapter(shadowAdapter);
                        shadowAdapter.notifyDataSetChanged();
                        shadowInitialized = true;
                    }
                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);
                    shadowMenu.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.btnTextBackground: {
                if (currentMenu == 4) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    backgroundMenu.setVisibility(GONE);
                } else {
                    hideCurrentMenu();
                    currentMenu = 4;
                    // Builds the four background pages once; later openings only show
                    // backgroundMenu with the pages as they were left.
                    if (!backgroundInitialized) {
                        int spanCount = 6;
                        int imageSize = AppUtils.getScreenWidth();
                        if (layoutType == 1) {
                            spanCount = 4;
                            imageSize = AppUtils.dpToPx(240);
                        } else if (wideGrid) {
                            spanCount = 10;
                        }

                        //色块
                        RecyclerView colorPicker = new RecyclerView(context, null);
                        Context context1 = getContext();
                        LinearLayoutManager manager = new GridLayoutManager(context1, spanCount);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        colorPicker.setLayoutManager(manager);
                        context1 = getContext();
                        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(context1, StoragePaths.getTextBackgroundColor(),
                                spanCount, imageSize, new TextBgColorListener(this));
                        colorPicker.setAdapter(colorAdapter);
                        colorAdapter.notifyDataSetChanged();

                        //渐变选色
                        imageSize = AppUtils.getScreenWidth();
                        if (layoutType == 1) {
                            spanCount = 4;
                            imageSize = AppUtils.dpToPx(240);
                        } else if (wideGrid) {
                            spanCount = 10;
                        }
                        // Another local that shadows a field; the gradientAdapter below is local
                        // too, so the text-gradient field is not replaced.
                        RecyclerView gradientPicker = new RecyclerView(context, null);
                        context1 = getContext();
                        manager = new GridLayoutManager(context1, spanCount);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        gradientPicker.setLayoutManager(manager);
                        context1 = getContext();
                        GradientAdapter gradientAdapter = new GradientAdapter(context1, new TextBgGradientListener(this),
                                spanCount, imageSize);
                        gradientPicker.setAdapter(gradientAdapter);
                        gradientAdapter.notifyDataSetChanged();

                        //设置文字背景间距
                        View bgpadding = LayoutInflater.from(context).inflate(R.layout.layout_text_bg_padding, null);
                        AppCompatSeekBar horizontalSeekBar = bgpadding.findViewById(R.id.sbHorizontalPadding);
                        horizontalSeekBar.setOnSeekBarChangeListener(new TextBgHorizontalPaddingListener(this));
                        horizontalSeekBar = bgpadding.findViewById(R.id.sbVerticalPadding);
                        horizontalSeekBar.setOnSeekBarChangeListener(new TextBgVerticalPaddingListener(this));

                        View bgcorner = LayoutInflater.from(context).inflate(R.layout.layout_text_corner, null);
                        horizontalSeekBar = bgcorner.findViewById(R.id.sbCornerRadius);
                        horizontalSeekBar.setOnSeekBarChangeListener(new TextBgCornerListener(this));

                        // Page order here must stay in step with the numbered tab listeners set in
                        // initViews: color, gradient, padding, corner.
                        ArrayList<View> pages = new ArrayList<>();
                        pages.add(colorPicker);
                        pages.add(gradientPicker);
                        pages.add(bgpadding);
                        pages.add(bgcorner);
                        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
                        backgroundPager.setCanScrool(true);
                        backgroundPager.setAdapter(adapter);
                        // Added only inside the init block, so the pager never carries more than
                        // one page listener from this class.
                        backgroundPager.addOnPageChangeListener(new FourTabPageListener(this));

                        // Shows the color tab's line once at setup; later page changes go to
                        // FourTabPageListener.
                        bgColorLine.setVisibility(VISIBLE);
                        backgroundInitialized = true;
                    }

                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);
                    backgroundMenu.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.btnTextGradientPicker: {
                if (currentMenu == 5) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    gradientPicker.setVisibility(GONE);
                } else {
                    hideCurrentMenu();
                    // Unlike the other sections, currentMenu is assigned after the grid and
                    // animation are set up; hideCurrentMenu has already run, so the order still
                    // holds.
                    if (!gradientInitialized) {
                        int spanCount = 6;
                        int imageSize = AppUtils.getScreenWidth();
                        if (layoutType == 1) {
                            spanCount = 4;
                            imageSize = AppUtils.dpToPx(240);
                        } else if (wideGrid) {
                            spanCount = 10;
                        }
                        Context context = getContext();
                        LinearLayoutManager manager = new GridLayoutManager(context, spanCount);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        gradientPicker.setLayoutManager(manager);
                        Context context1 = getContext();
                        // Assigned to the field, unlike the background and border branches, which
                        // keep their gradient adapters local.
                        gradientAdapter = new GradientAdapter(context1, new TextGradientPickListener(this),
                                spanCount, imageSize);
                        gradientPicker.setAdapter(gradientAdapter);
                        gradientAdapter.notifyDataSetChanged();
                        gradientInitialized = true;
                    }

                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);

                    currentMenu = 5;
                    gradientPicker.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.btnTextBitmapPicker: {
                if (currentMenu == 8) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    textImagePicker.setVisibility(GONE);
                } else {
                    hideCurrentMenu();
                    // The flag is set as soon as the subscription starts, so reopening while the
                    // load runs does not start a second one; until setImagesInAdapter runs, this
                    // class sets no adapter on the image grid.
                    if (!bitmapInitialized) {
                        // TextImageLoader runs on an io thread and TextImageListConsumer receives
                        // its result on the main thread, where views may be touched.
                        Observable.create(new TextImageLoader(this))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TextImageListConsumer(this));
                        bitmapInitialized = true;
                    }
                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);

                    currentMenu = 8;
                    textImagePicker.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.btnTextStroke: {
                if (currentMenu == 6) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    strokeMenu.setVisibility(GONE);
                } else {
                    hideCurrentMenu();
                    currentMenu = 6;
                    if (!strokeInitialized) {
                        int spanCount = 6;
                        int imageSize = AppUtils.getScreenWidth();
                        if (layoutType == 1) {
                            spanCount = 4;
                            imageSize = AppUtils.dpToPx(240);
                        } else if (wideGrid) {
                            spanCount = 10;
                        }
                        // Local grid shadowing the field colorPicker; it takes its colors from the
                        // same StoragePaths.getTextBackgroundColor source as the background grid.
                        RecyclerView colorPicker = new RecyclerView(context, null);
                        Context context1 = getContext();
                        LinearLayoutManager manager = new GridLayoutManager(context1, spanCount);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        colorPicker.setLayoutManager(manager);
                        context1 = getContext();
                        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(context1, StoragePaths.getTextBackgroundColor(),
                                spanCount, imageSize, new TextStrokeColorListener(this));
                        colorPicker.setAdapter(colorAdapter);
                        colorAdapter.notifyDataSetChanged();

                        // Despite the variable name, this view holds the stroke-size seek bar, the
                        // stroke pager's second page.
                        View bgpadding = LayoutInflater.from(context).inflate(R.layout.layout_text_stroke_size, null);
                        AppCompatSeekBar horizontalSeekBar = bgpadding.findViewById(R.id.sbStrokeSize);
                        horizontalSeekBar.setOnSeekBarChangeListener(new TextStrokeSizeListener(this));

                        ArrayList<View> pages = new ArrayList<>();
                        pages.add(colorPicker);
                        pages.add(bgpadding);
                        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
                        strokePager.setCanScrool(true);
                        strokePager.setAdapter(adapter);
                        // Two pages, color then size, matched by the two stroke tab listeners and
                        // TwoTabPageListener.
                        strokePager.addOnPageChangeListener(new TwoTabPageListener(this));

                        strokeColorLine.setVisibility(VISIBLE);
                        strokeInitialized = true;
                    }
                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);
                    strokeMenu.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.btnTextBorder: {
                if (currentMenu == 7) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    borderMenu.setVisibility(GONE);
                } else {
                    hideCurrentMenu();
                    currentMenu = 7;
                    // Builds five border pages once; color and gradient grids use the same sizing
                    // rules as the other sections.
                    if (!borderInitialized) {
                        int spanCount = 6;
                        int imageSize = AppUtils.getScreenWidth();
                        if (layoutType == 1) {
                            spanCount = 4;
                            imageSize = AppUtils.dpToPx(240);
                        } else if (wideGrid) {
                            spanCount = 10;
                        }
                        //色块
                        RecyclerView colorPicker = new RecyclerView(context, null);
                        Context context1 = getContext();
                        LinearLayoutManager manager = new GridLayoutManager(context1, spanCount);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        colorPicker.setLayoutManager(manager);
                        context1 = getContext();
                        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(context1, StoragePaths.getTextBackgroundColor(),
                                spanCount, imageSize, new TextBorderColorListener(this));
                        colorPicker.setAdapter(colorAdapter);
                        colorAdapter.notifyDataSetChanged();
                        //渐变选色
                        RecyclerView gradientPicker = new RecyclerView(context, null);
                        context1 = getContext();
                        imageSize = AppUtils.getScreenWidth();
                        if (layoutType == 1) {
                            spanCount = 4;
                            imageSize = AppUtils.dpToPx(240);
                        } else if (wideGrid) {
                            spanCount = 10;
                        }
                        manager = new GridLayoutManager(context1, spanCount);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        gradientPicker.setLayoutManager(manager);
                        context1 = getContext();
                        GradientAdapter gradientAdapter = new GradientAdapter(context1, new TextBorderGradientListener(this),
                                spanCount, imageSize);
                        gradientPicker.setAdapter(gradientAdapter);
                        gradientAdapter.notifyDataSetChanged();

                        // The border-size page sits third, between the gradient grid and the
                        // padding page, in line with the third border tab, llBorderSize.
                        View borderSize = LayoutInflater.from(context).inflate(R.layout.layout_text_border_size, null);
                        AppCompatSeekBar horizontalSeekBar = borderSize.findViewById(R.id.sbBorderSize);
                        horizontalSeekBar.setOnSeekBarChangeListener(new BorderSizeSeekListener(this));

                        // Reuses the background padding and corner layouts, but wires them to the
                        // Bg*SeekListener classes instead of the TextBg* listeners used by the
                        // background section.
                        View bgpadding = LayoutInflater.from(context).inflate(R.layout.layout_text_bg_padding, null);
                        horizontalSeekBar = bgpadding.findViewById(R.id.sbHorizontalPadding);
                        horizontalSeekBar.setOnSeekBarChangeListener(new BgHorizontalPaddingSeekListener(this));
                        horizontalSeekBar = bgpadding.findViewById(R.id.sbVerticalPadding);
                        horizontalSeekBar.setOnSeekBarChangeListener(new BgVerticalPaddingSeekListener(this));

                        View bgcorner = LayoutInflater.from(context).inflate(R.layout.layout_text_corner, null);
                        horizontalSeekBar = bgcorner.findViewById(R.id.sbCornerRadius);
                        horizontalSeekBar.setOnSeekBarChangeListener(new BgCornerSeekListener(this));

                        ArrayList<View> pages = new ArrayList<>();
                        pages.add(colorPicker);
                        pages.add(gradientPicker);
                        pages.add(borderSize);
                        pages.add(bgpadding);
                        pages.add(bgcorner);
                        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
                        borderPager.setCanScrool(true);
                        borderPager.setAdapter(adapter);
                        // PageSelectedListener follows the five-page border pager; borderColorLine
                        // is shown once below for the starting color page.
                        borderPager.addOnPageChangeListener(new PageSelectedListener(this));

                        borderColorLine.setVisibility(VISIBLE);
                        borderInitialized = true;
                    }
                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);
                    borderMenu.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.btnTextFormat: {
                if (currentMenu == 9) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    textFormatMenu.setVisibility(GONE);
                } else {
                    hideCurrentMenu();
                    // The format section has nothing to build, so it has no init flag and simply
                    // shows the format rows.
                    currentMenu = 9;
                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);
                    textFormatMenu.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.btnTextOpacity: {
                if (currentMenu == 10) {
                    textMenuDetail.setVisibility(GONE);
                    currentMenu = 0;
                    opacityMenu.setVisibility(GONE);
                } else {
                    hideCurrentMenu();
                    currentMenu = 10;
                    if (!opacityInitialized) {
                        // The same id sbTextOpacity is a VerticalSeekbar in the landscape layout
                        // and an AppCompatSeekBar in the portrait one; looking it up as the wrong
                        // type would throw ClassCastException.
                        if (layoutType == 1) {
                            VerticalSeekbar seekbar = findViewById(R.id.sbTextOpacity);
                            // Listeners are attached once, on first opening, rather than in
                            // initViews.
                            seekbar.setOnSeekBarChangeListener(new TextAlphaSeekListener(this));
                        } else {
                            AppCompatSeekBar seekbar = findViewById(R.id.sbTextOpacity);
                            seekbar.setOnSeekBarChangeListener(new TextAlphaTouchSeekListener(this));
                        }
                        opacityInitialized = true;
                    }
                    TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(200);
                    animate.setInterpolator(new AccelerateDecelerateInterpolator());
                    textMenuDetail.setVisibility(VISIBLE);
                    textMenuDetail.startAnimation(animate);
                    opacityMenu.setVisibility(VISIBLE);
                }
                break;
            }
            case R.id.rlTextFormatRegular: {
                // Format rows forward to the listener and leave the open section as it is.
                if (listener != null) listener.onTextFormatRegular();
                break;
            }
            case R.id.rlTextFormatBold: {
                if (listener != null) listener.onTextFormatBold();
                break;
            }
            case R.id.rlTextFormatItalic: {
                if (listener != null) listener.onTextFormatItalic();
                break;
            }
            case R.id.rlTextFormatUnderline: {
                if (listener != null) listener.onTextFormatUnderline();
                break;
            }
            case R.id.rlTextFormatDeleteLine: {
                if (listener != null) listener.onTextFormatDeleteLine();
                break;
            }
        }
    }

    private void setImagesInAdapter(List<TextImageBean> data) {
        // Uses the same column and size rules as the color grids: 6 columns at screen width, 4 at
        // 240dp in landscape, 10 with wideGrid.
        int spanCount = 6;
        int imageSize = AppUtils.getScreenWidth();
        if (layoutType == 1) {
            spanCount = 4;
            imageSize = AppUtils.dpToPx(240);
        } else if (wideGrid) {
            spanCount = 10;
        }
        Context context = getContext();
        // A new layout manager and adapter are set on every call, so a second list replaces the
        // first instead of being appended.
        LinearLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setOrientation(RecyclerView.VERTICAL);
        textImagePicker.setLayoutManager(manager);
        // A click on an image is handed to this layout's listener through the host.
        imageAdapter = new ImageAdapter(getContext(), data, new ResourceHost(this), spanCount, imageSize);
        textImagePicker.setAdapter(imageAdapter);
        // The adapter is new, so this notify just prompts the grid to draw the list it was given.
        imageAdapter.notifyDataSetChanged();
    }
}
