/*
 * Builds the watermark font picker: a vertical list whose first entry means no font, followed by
 * four bundled asset fonts and then every downloaded font package whose file still exists in the
 * cache. Tapping an entry passes its FontTypefaceBean to the listener's onChangeFont. loadFonts
 * builds a fresh adapter each time it runs, so calling it again refreshes the list after a new
 * download. The add-font card is handled by WatermarkFontAddClick, which is given this layout.
 */
package photo.layout.collagemaker.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FontAdapter;
import app.data.FontPackageManager;
import app.permission.StoragePaths;
import e.a.a.h.watermark.WatermarkFontAddClick;
import e.a.a.h.watermark.WatermarkFontClick;
import app.file.FileUtils;
import app.file.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.database.model.FontPackageInfo;

public class WatermarkFontLayout extends LinearLayout {
    public RecyclerView fontList;
    public OnWatermarkFontListener listener;
    /**
     * Null until loadFonts runs. After that it holds the adapter from the most recent call.
     */
    public FontAdapter fontAdapter = null;

    public static final int DEFAULT_FONT_STATE = 0;

    public WatermarkFontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkFontLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_font, this);

        findViewById(R.id.llWatermarkFontContainer).setOnClickListener(WatermarkFontClick.INSTANCE);
        findViewById(R.id.cvAddTextFont).setOnClickListener(new WatermarkFontAddClick(this));

        fontList = findViewById(R.id.rvFontList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fontList.setLayoutManager(layoutManager);

        // Must run after fontList is found and given its layout manager, because loadFonts sets
        // the adapter on it.
        loadFonts();
    }

    /**
     * 加载fonts界面中的字体
     */
    public final void loadFonts() {
        // The order of insertion is the display order: the no-font entry, then bundled fonts, then
        // downloaded ones.
        ArrayList<FontTypefaceBean> typefaceBeanArrayList = new ArrayList<>();
        // The no-font entry has an empty path and TYPE_NONE. Its preview text is the English
        // sample string.
        typefaceBeanArrayList.add(new FontTypefaceBean("", FontTypefaceBean.TYPE_NONE, ResourceUtils.getString(R.string.helloEn)));

        String fontPath = "fonts/DoubleFeature20.ttf";
        typefaceBeanArrayList.add(new FontTypefaceBean(fontPath, FontTypefaceBean.TYPE_ASSET, ResourceUtils.getString(R.string.helloEn)));
        fontPath = "fonts/ashy.ttf";
        typefaceBeanArrayList.add(new FontTypefaceBean(fontPath, FontTypefaceBean.TYPE_ASSET, ResourceUtils.getString(R.string.helloEn)));
        fontPath = "fonts/OctemberScript.ttf";
        typefaceBeanArrayList.add(new FontTypefaceBean(fontPath, FontTypefaceBean.TYPE_ASSET, ResourceUtils.getString(R.string.helloEn)));
        fontPath = "fonts/india.ttf";
        // Unlike the other bundled fonts, this one previews with the helloHi string.
        typefaceBeanArrayList.add(new FontTypefaceBean(fontPath, FontTypefaceBean.TYPE_ASSET, ResourceUtils.getString(R.string.helloHi)));

        // 取出已下载的数据库数据
        List<FontPackageInfo> fontPackageInfoList = FontPackageManager.getInstance().getAllFontPackages();
        // getAllFontPackages must not return null, or size() throws. An empty list adds nothing.
        if (fontPackageInfoList.size() > 0) {
            for (FontPackageInfo item : fontPackageInfoList) {
                if (item.getIsDownload()) {
                    // No separator is inserted after the cache dir, so the path is correct only if
                    // getCacheDir ends with one. For example, "/data/cache/" with font path
                    // "a.ttf" gives "/data/cache/fonts/a.ttf".
                    String path = StoragePaths.getCacheDir() + "fonts" + File.separator + item.getFontPath();
                    // Records marked as downloaded whose file has since disappeared are skipped
                    // silently, so they never show up as broken entries.
                    if (FileUtils.INSTANCE.isExist(path)) {
                        typefaceBeanArrayList.add(new FontTypefaceBean(path, FontTypefaceBean.TYPE_PATH, item.getShowText()));
                    }
                }
            }
        }

        // The tap callback hands over the tapped bean as it is. Taps are ignored while no listener
        // is set.
        fontAdapter = new FontAdapter(getContext(), typefaceBeanArrayList, new FontAdapter.OnFontClickListener() {
            @Override
            public void onClick(FontTypefaceBean item) {
                if (listener != null) {
                    listener.onChangeFont(item);
                }
            }
        });

        // Replacing the adapter drops the previous list and its state.
        fontList.setAdapter(fontAdapter);
    }

    public void setOnWatermarkFontListener(OnWatermarkFontListener listener) {
        this.listener = listener;
    }

    public interface OnWatermarkFontListener {
        void onChangeFont(FontTypefaceBean fontPath);

        void onAddFont();
    }
}
