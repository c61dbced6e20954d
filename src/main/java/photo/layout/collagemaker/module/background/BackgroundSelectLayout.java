/*
 * Builds and shows a horizontal picker of collage backgrounds. loadBackgrounds assembles, on an io
 * thread, a top-level row: an add button, an entry for the first photo, white, black, entries that
 * open built-in groups, and one entry per background package found on disk. It also builds a map
 * from group name to the child list that each parent entry opens. On the main thread it hands both
 * to a new BackgroundAdapter and then asks BackgroundDownloader for packages. initViews wires the
 * confirm and unlock buttons to listener objects that receive this layout. getCurrentBgPath reads
 * the adapter's current group back to find an image path.
 */
package photo.layout.collagemaker.module.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BackgroundAdapter;
import app.data.BackgroundPackageRepository;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.background.BackgroundLayoutHolder;
import app.background.BackgroundPackageLoadCallback;
import app.background.ConfirmClickListener;
import app.background.DoNothingClickListener;
import app.background.VipUnlockClickListener;
import app.server.download.BackgroundDownloader;
import app.file.ResourceUtils;
import app.file.FileUtils;

import app.collage.util.CollageUtils;
import kotlin.collections.MapsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BackgroundBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;

/**
 * 点击背景的时候需要用到的选择布局
 */

public class BackgroundSelectLayout extends LinearLayout {

    /**
     * Only value named here; loadBackgrounds tests layoutMode against 1, so 0 selects the branch
     * where the photo entry opens the "photos" group.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Read inside the background subscribe, so the value in effect when that code runs decides the
     * photo entry. With 1 it is a plain selectable item; with any other value it is a parent entry
     * with group name "photos".
     */
    public int layoutMode = DEFAULT_MODE;

    /**
     * Assigned before initViews in both constructors because inflation needs it; later also given
     * to the layout manager and the adapter.
     */
    public Context context;
    /**
     * Clicks on this view go to a VipUnlockClickListener built around this layout.
     */
    public RelativeLayout adsUnlockLayout;
    /**
     * Recycler that shows the top-level row; loadBackgrounds gives it a new layout manager and
     * adapter on every call.
     */
    public RecyclerView recyclerView;

    /**
     * Photos chosen by the user. Element 0 feeds the top-level photo entry, and every element
     * becomes a child of the "photos" group.
     */
    public List<Uri> imageUris;
    /**
     * Null until the first load's result reaches the main thread, so getCurrentBgPath returns ""
     * before then; each later load replaces it with a new adapter.
     */
    public BackgroundAdapter adapter = null;
    /**
     * Held in a public field; no method of this class calls it, so callers elsewhere reach it
     * through this field.
     */
    public BackgroundListener listener = null;

    /**
     * Both constructors take an AttributeSet and run the same setup: store the context first, then
     * inflate, because initViews uses that context.
     */
    public BackgroundSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Same setup as the two-argument constructor, also passing the default style attribute to
     * LinearLayout.
     */
    public BackgroundSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * View.inflate with this as root attaches the layout to this view and returns it, so the
     * lookups below search the freshly inflated children.
     */
    public final void initViews() {
        View root = inflate(context, R.layout.layout_background_select, this);
        adsUnlockLayout = root.findViewById(R.id.rlAdsUnlockBackground);
        recyclerView = root.findViewById(R.id.rvBackground);
        // The confirm button's listener gets this layout, so it can read the layout's state when
        // clicked.
        root.findViewById(R.id.rlConfirmBackground).setOnClickListener(new ConfirmClickListener(this));
        // Giving the card a click listener makes it clickable, so taps on it are consumed by that
        // listener instead of reaching views behind it.
        root.findViewById(R.id.cvBackgroundSelect).setOnClickListener(DoNothingClickListener.INSTANCE);

        adsUnlockLayout.setOnClickListener(new VipUnlockClickListener(this));
    }

    /**
     * Sets a fresh horizontal layout manager, records the uri list, then builds the data off the
     * main thread. The list must hold at least one element, since element 0 is read
     * unconditionally for the photo entry. The adapter and the package fetch are created only
     * after the built data arrives on the main thread.
     */
    public final void loadBackgrounds(List<Uri> imageUris) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The previously stored list is cleared before the new one is kept, so the layout owns the
        // list it is given. Passing the same instance again keeps it intact.
        if (this.imageUris != null && this.imageUris != imageUris) {
            this.imageUris.clear();
            this.imageUris = null;
        }
        this.imageUris = imageUris;
        // Filled inside subscribe on the io thread and copied in the consumer. onNext runs only
        // after every add, and observeOn posts the result afterwards, so the copy sees the
        // complete row.
        List<BackgroundBean> items = new ArrayList<>();

        // Runs on an io thread. Every child list built here starts with an ic_arrow_back bean
        // whose parent flag is true, so position 0 of each group is that bean and real choices
        // start at position 1.
        ObservableOnSubscribe<Map<String, ArrayList<BackgroundBean>>> observableOnSubscribe = new ObservableOnSubscribe<Map<String, ArrayList<BackgroundBean>>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, ArrayList<BackgroundBean>>> e) throws Exception {
                ArrayList<BackgroundBean> emoji = CollectionsKt.arrayListOf(
                        new BackgroundBean(R.mipmap.ic_arrow_back, true, BackgroundBean.TYPE_IMAGE));
                // Each step passes two resource ids, a title and the list to
                // CollageUtils.addBackgroundBean, then marks the returned bean flat, retitles it
                // and appends it here. Across the six steps the titles run E1 to E12.
                BackgroundBean emojiBean = CollageUtils.addBackgroundBean(R.mipmap.bg_emoji_01, true, "E1", emoji, R.mipmap.bg_emoji_02);
                emojiBean.setFlat(true);
                emojiBean.setTitle("E2");
                emoji.add(emojiBean);
                emojiBean = CollageUtils.addBackgroundBean(R.mipmap.bg_emoji_03, true, "E3", emoji, R.mipmap.bg_emoji_04);
                emojiBean.setFlat(true);
                emojiBean.setTitle("E4");
                emoji.add(emojiBean);
                emojiBean = CollageUtils.addBackgroundBean(R.mipmap.bg_emoji_05, true, "E5", emoji, R.mipmap.bg_emoji_06);
                emojiBean.setFlat(true);
                emojiBean.setTitle("E6");
                emoji.add(emojiBean);
                emojiBean = CollageUtils.addBackgroundBean(R.mipmap.bg_emoji_07, true, "E7", emoji, R.mipmap.bg_emoji_08);
                emojiBean.setFlat(true);
                emojiBean.setTitle("E8");
                emoji.add(emojiBean);
                emojiBean = CollageUtils.addBackgroundBean(R.mipmap.bg_emoji_09, true, "E9", emoji, R.mipmap.bg_emoji_10);
                emojiBean.setFlat(true);
                emojiBean.setTitle("E10");
                emoji.add(emojiBean);
                emojiBean = CollageUtils.addBackgroundBean(R.mipmap.bg_emoji_11, true, "E11", emoji, R.mipmap.bg_emoji_12);
                emojiBean.setFlat(true);
                emojiBean.setTitle("E12");
                emoji.add(emojiBean);

                ArrayList<BackgroundBean> unicorn = CollectionsKt.arrayListOf(
                        new BackgroundBean(R.mipmap.ic_arrow_back, true, BackgroundBean.TYPE_IMAGE));
                // Same pattern as the emoji group, with titles U1 to U20 across ten helper calls.
                BackgroundBean unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_1, true, "U1", unicorn, R.mipmap.bg_unicon_2);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U2");
                unicorn.add(unicornBean);
                unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_3, true, "U3", unicorn, R.mipmap.bg_unicon_4);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U4");
                unicorn.add(unicornBean);
                unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_5, true, "U5", unicorn, R.mipmap.bg_unicon_6);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U6");
                unicorn.add(unicornBean);
                unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_7, true, "U7", unicorn, R.mipmap.bg_unicon_8);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U8");
                unicorn.add(unicornBean);
                unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_9, true, "U9", unicorn, R.mipmap.bg_unicon_10);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U10");
                unicorn.add(unicornBean);
                unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_11, true, "U11", unicorn, R.mipmap.bg_unicon_12);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U12");
                unicorn.add(unicornBean);
                unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_13, true, "U13", unicorn, R.mipmap.bg_unicon_14);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U14");
                unicorn.add(unicornBean);
                unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_15, true, "U15", unicorn, R.mipmap.bg_unicon_16);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U16");
                unicorn.add(unicornBean);
                unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_17, true, "U17", unicorn, R.mipmap.bg_unicon_18);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U18");
                unicorn.add(unicornBean);
                unicornBean = CollageUtils.addBackgroundBean(R.mipmap.bg_unicon_19, true, "U19", unicorn, R.mipmap.bg_unicon_20);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U20");
                unicorn.add(unicornBean);
                // Resource 21 has no partner for the helper, so it is built with the one-argument
                // constructor and appended on its own as U21.
                unicornBean = new BackgroundBean(R.mipmap.bg_unicon_21);
                unicornBean.setFlat(true);
                unicornBean.setTitle("U21");
                unicorn.add(unicornBean);

                ArrayList<BackgroundBean> watercolor = CollectionsKt.arrayListOf(
                        new BackgroundBean(R.mipmap.ic_arrow_back, true, BackgroundBean.TYPE_IMAGE));
                // Same pattern as the emoji group. Eleven helper calls give titles W1 to W22, and
                // W23 is built directly below.
                BackgroundBean watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_01, true, "W1", watercolor, R.mipmap.bg_watercolor_02);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W2");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_03, true, "W3", watercolor, R.mipmap.bg_watercolor_04);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W4");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_05, true, "W5", watercolor, R.mipmap.bg_watercolor_06);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W6");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_07, true, "W7", watercolor, R.mipmap.bg_watercolor_08);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W8");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_09, true, "W9", watercolor, R.mipmap.bg_watercolor_10);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W10");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_11, true, "W11", watercolor, R.mipmap.bg_watercolor_13);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W12");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_14, true, "W13", watercolor, R.mipmap.bg_watercolor_15);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W14");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_16, true, "W15", watercolor, R.mipmap.bg_watercolor_17);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W16");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_18, true, "W17", watercolor, R.mipmap.bg_watercolor_19);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W18");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_20, true, "W19", watercolor, R.mipmap.bg_watercolor_21);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W20");
                watercolor.add(watercolorBean);
                watercolorBean = CollageUtils.addBackgroundBean(R.mipmap.bg_watercolor_22, true, "W21", watercolor, R.mipmap.bg_watercolor_23);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W22");
                watercolor.add(watercolorBean);
                watercolorBean = new BackgroundBean(R.mipmap.bg_watercolor_24);
                watercolorBean.setFlat(true);
                watercolorBean.setTitle("W23");
                watercolor.add(watercolorBean);

                // Each string is in #RRGGBB form, which Color.parseColor accepts and turns into an
                // opaque ARGB int.
                List<String> colorStrings = Arrays.asList(new String[]{"#BBBBBB", "#4E4E4E", "#212121", "#F8D8CF", "#EEAEA0", "#DB6564", "#EA3223", "#BB4047", "#FDF2CE", "#F9E483", "#E9B168", "#EC854D", "#DB4D29", "#FCF1F1", "#FAE2E4", "#F2A8B9", "#ED719E", "#E74478", "#E4D6E6", "#AF6BAB", "#99448A", "#5D2987", "#A5D1F5", "#8AADE5", "#3761A4", "#163084", "#161E7D", "#B3E5F4", "#95E1FB", "#4EAECC", "#3C8ABB", "#1C447A", "#E1EDE9", "#B8CFC5", "#67AD9D", "#43867C", "#2E644F", "#D6E4AC", "#B1CC8E", "#A5AE4D", "#718139", "#718039", "#405F36", "#E2D9C3", "#CDC5C2", "#D3C398", "#6C4833", "#3C312A", "#A7A7A7", "#905754", "#DFD6D7", "#CAC0D2", "#A07E80", "#D4D3CF", "#787283", "#695155", "#666563", "#EEE5F9", "#E9D1D5", "#DDCDD1", "#C4C9DD", "#929493", "#7F7D60", "#E2E4E1", "#8896A3", "#ECECEC", "#99A38E", "#BEC0BF", "#B9C4B4", "#A1A7B8", "#FEFAF7", "#7F8872", "#EE7869", "#EB4875", "#F2A566", "#5AA1D2", "#7587EA", "#6FD785", "#EBC6CD", "#4599E8", "#3377A2", "#9E86ED", "#79E0D2", "#ECC251", "#E3562B", "#5FCE93", "#E75650", "#44497E", "#691564", "#7B9B47", "#CBE185", "#102C3A", "#F6C443", "#841E3F", "#EC6342"});
                ArrayList<BackgroundBean> color = new ArrayList<>();
                color.add(new BackgroundBean(R.mipmap.ic_arrow_back, true, BackgroundBean.TYPE_IMAGE));
                // Starts at 1 because position 0 holds the back bean, so a color's title number
                // equals its list position: "#BBBBBB" lands at position 1 as C1, "#4E4E4E" at
                // position 2 as C2.
                int index = 1;
                for (String s : colorStrings) {
                    int parseColor = Color.parseColor(s);
                    BackgroundBean bean = new BackgroundBean(parseColor);
                    bean.setType(BackgroundBean.TYPE_COLOR);
                    bean.setParent(false);
                    bean.setTitle("C" + index);
                    color.add(bean);
                    index += 1;
                }

                // The back bean for this group uses TYPE_GRADIENT instead of TYPE_IMAGE, so it
                // shares the type of its siblings.
                ArrayList<BackgroundBean> gradients = CollectionsKt.arrayListOf(new BackgroundBean(R.mipmap.ic_arrow_back, true, BackgroundBean.TYPE_GRADIENT));
                // Every gradient bean has resource -1, is not a parent, and carries a
                // GradientData. All 22 pass 1 as the first argument and CLAMP as the tile mode;
                // only the four floats and the two colors differ.
                BackgroundBean g1 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g1.setGradientData(new GradientData(1, 0.0f, 0.0f, 1.0f, 1.0f,
                        Color.parseColor("#D7FFFE"), Color.parseColor("#FFFEFF"), Shader.TileMode.CLAMP));
                g1.setTitle("G1");

                BackgroundBean g2 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g2.setGradientData(new GradientData(1, 0.0f, 0.0f, 1.0f, 1.0f,
                        Color.parseColor("#FFE6FA"), Color.parseColor("#E3FDF5"), Shader.TileMode.CLAMP));
                g2.setTitle("G2");

                BackgroundBean g3 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g3.setGradientData(new GradientData(1, 0.0f, 2.0f, 1.0f, 2.0f,
                        Color.parseColor("#24C6DC"), Color.parseColor("#DD2476"), Shader.TileMode.CLAMP));
                g3.setTitle("G3");

                BackgroundBean g4 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g4.setGradientData(new GradientData(1, 0.0f, 2.0f, 1.0f, 2.0f,
                        Color.parseColor("#84fab0"), Color.parseColor("#8fd3f4"), Shader.TileMode.CLAMP));
                g4.setTitle("G4");

                BackgroundBean g5 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g5.setGradientData(new GradientData(1, 0.0f, 0.0f, 1.0f, 1.0f,
                        Color.parseColor("#43e97b"), Color.parseColor("#38f9d7"), Shader.TileMode.CLAMP));
                g5.setTitle("G5");

                BackgroundBean g6 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g6.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#cd9cf2"), Color.parseColor("#f6f3ff"), Shader.TileMode.CLAMP));
                g6.setTitle("G6");

                BackgroundBean g7 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g7.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#f43b47"), Color.parseColor("#453a94"), Shader.TileMode.CLAMP));
                g7.setTitle("G7");

                BackgroundBean g8 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g8.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#0250c5"), Color.parseColor("#d43f8d"), Shader.TileMode.CLAMP));
                g8.setTitle("G8");

                BackgroundBean g9 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g9.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#ff0844"), Color.parseColor("#ffb199"), Shader.TileMode.CLAMP));
                g9.setTitle("G9");

                BackgroundBean g10 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g10.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#ee9ca7"), Color.parseColor("#ffdde1"), Shader.TileMode.CLAMP));
                g10.setTitle("G10");

                BackgroundBean g11 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g11.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#f09819"), Color.parseColor("#ff5858"), Shader.TileMode.CLAMP));
                g11.setTitle("G11");

                BackgroundBean g12 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g12.setGradientData(new GradientData(1, 0.0f, 0.0f, 1.0f, 1.0f,
                        Color.parseColor("#f4d03f"), Color.parseColor("#16a085"), Shader.TileMode.CLAMP));
                g12.setTitle("G12");

                BackgroundBean g13 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g13.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#68e0cf"), Color.parseColor("#209cff"), Shader.TileMode.CLAMP));
                g13.setTitle("G13");

                BackgroundBean g14 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g14.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#f9f047"), Color.parseColor("#0fd850"), Shader.TileMode.CLAMP));
                g14.setTitle("G14");

                BackgroundBean g15 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g15.setGradientData(new GradientData(1, 0.0f, 2.0f, 1.0f, 2.0f,
                        Color.parseColor("#7ac5d8"), Color.parseColor("#eea2a2"), Shader.TileMode.CLAMP));
                g15.setTitle("G15");

                BackgroundBean g16 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g16.setGradientData(new GradientData(1, 0.0f, 0.0f, 1.0f, 1.0f,
                        Color.parseColor("#eef1f5"), Color.parseColor("#e6e9f0"), Shader.TileMode.CLAMP));
                g16.setTitle("G16");

                BackgroundBean g17 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g17.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#e7f0fd"), Color.parseColor("#accbee"), Shader.TileMode.CLAMP));
                g17.setTitle("G17");

                BackgroundBean g18 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g18.setGradientData(new GradientData(1, 0.0f, 0.0f, 1.0f, 1.0f,
                        Color.parseColor("#fbfcdb"), Color.parseColor("#e9defa"), Shader.TileMode.CLAMP));
                g18.setTitle("G18");

                BackgroundBean g19 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g19.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#020f75"), Color.parseColor("#fcc5e4"), Shader.TileMode.CLAMP));
                g19.setTitle("G19");

                BackgroundBean g20 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g20.setGradientData(new GradientData(1, 2.0f, 0.0f, 2.0f, 1.0f,
                        Color.parseColor("#f7c978"), Color.parseColor("#3f51b1"), Shader.TileMode.CLAMP));
                g20.setTitle("G20");

                BackgroundBean g21 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g21.setGradientData(new GradientData(1, 0.0f, 0.0f, 1.0f, 1.0f,
                        Color.parseColor("#686868"), Color.parseColor("#929292"), Shader.TileMode.CLAMP));
                g21.setTitle("G21");

                BackgroundBean g22 = new BackgroundBean(-1, false, BackgroundBean.TYPE_GRADIENT);
                g22.setGradientData(new GradientData(1, 0.0f, 0.0f, 1.0f, 1.0f,
                        Color.parseColor("#8989ba"), Color.parseColor("#a7a6cb"), Shader.TileMode.CLAMP));
                g22.setTitle("G22");
                // Appended in title order after the back bean, so Gn sits at list position n, for
                // example G1 at 1 and G22 at 22.
                gradients.add(g1);
                gradients.add(g2);
                gradients.add(g3);
                gradients.add(g4);
                gradients.add(g5);
                gradients.add(g6);
                gradients.add(g7);
                gradients.add(g8);
                gradients.add(g9);
                gradients.add(g10);
                gradients.add(g11);
                gradients.add(g12);
                gradients.add(g13);
                gradients.add(g14);
                gradients.add(g15);
                gradients.add(g16);
                gradients.add(g17);
                gradients.add(g18);
                gradients.add(g19);
                gradients.add(g20);
                gradients.add(g21);
                gradients.add(g22);

                // Prebuilt image resources titled G1 to G14. These titles are numbered separately
                // from the gradient group, so a title such as "G3" exists in both groups and only
                // the group name tells them apart.
                ArrayList<BackgroundBean> imageEx = CollectionsKt.arrayListOf(new BackgroundBean(R.mipmap.ic_arrow_back, true, BackgroundBean.TYPE_IMAGE),
                        new BackgroundBean(R.mipmap.bg_gradient1, "G1"),
                        new BackgroundBean(R.mipmap.bg_gradient2, "G2"),
                        new BackgroundBean(R.mipmap.bg_gradient3, "G3"),
                        new BackgroundBean(R.mipmap.bg_gradient4, "G4"),
                        new BackgroundBean(R.mipmap.bg_gradient5, "G5"),
                        new BackgroundBean(R.mipmap.bg_gradient6, "G6"),
                        new BackgroundBean(R.mipmap.bg_gradient7, "G7"),
                        new BackgroundBean(R.mipmap.bg_gradient8, "G8"),
                        new BackgroundBean(R.mipmap.bg_gradient9, "G9"),
                        new BackgroundBean(R.mipmap.bg_gradient10, "G10"),
                        new BackgroundBean(R.mipmap.bg_gradient12, "G11"),
                        new BackgroundBean(R.mipmap.bg_gradient13, "G12"),
                        new BackgroundBean(R.mipmap.bg_gradient17, "G13"),
                        new BackgroundBean(R.mipmap.bg_gradient18, "G14")
                );

                // Keys here must equal the group names set on the top-level parent entries below,
                // for example colorPicker uses "local_color_picker". The map must be mutable
                // because "photos" and package names are added to it later.
                Map<String, ArrayList<BackgroundBean>> groupMap = MapsKt.mutableMapOf(new Pair<String, ArrayList<BackgroundBean>>("local_color_picker", color),
                        new Pair<String, ArrayList<BackgroundBean>>("local_emoji_picker", emoji),
                        new Pair<String, ArrayList<BackgroundBean>>("local_gradient", gradients),
                        new Pair<String, ArrayList<BackgroundBean>>("local_image1", unicorn),
                        new Pair<String, ArrayList<BackgroundBean>>("local_gradient_image", imageEx),
                        new Pair<String, ArrayList<BackgroundBean>>("local_emoji_watercolor", watercolor)
                );
                // 1. 添加按钮
                BackgroundBean addBackgroundBean = new BackgroundBean(-1);
                // The add button is a selectable entry with no resource, not a parent, so it opens
                // no group.
                addBackgroundBean.setParent(false);
                addBackgroundBean.setType(BackgroundBean.TYPE_ADD);
                addBackgroundBean.setTitle(ResourceUtils.getString(R.string.add));
                // Added first, so the add button is always position 0 of the top-level row.
                items.add(addBackgroundBean);
                // 2. 添加原图
                if (layoutMode == 1) {
                    // In mode 1 the photo entry is selectable by itself and has no group name. The
                    // "photos" group is still put into the map below, but no entry in the row
                    // names it.
                    BackgroundBean origin = new BackgroundBean(-1);
                    origin.setParent(false);
                    origin.setType(BackgroundBean.TYPE_IMAGE_PATH);
                    origin.setTitle(ResourceUtils.getString(R.string.image));
                    // This is the list passed to this call, captured from the parameter. A null
                    // first element leaves the entry's path unset, not an empty string.
                    Uri uri = imageUris.get(0);
                    if (uri != null) {
                        origin.setBgImagePath(AppUtils.getImageAbsolutePath(AppApplication.appContext, uri));
                    }
                    items.add(origin);
                } else {
                    BackgroundBean origin = new BackgroundBean(-1);
                    // Parent entry whose group name "photos" matches the map key added after the
                    // loop, so it opens the list of all selected photos.
                    origin.setParent(true);
                    origin.setType(BackgroundBean.TYPE_IMAGE_PATH);
                    Uri uri = imageUris.get(0);
                    if (uri != null) {
                        origin.setBgImagePath(AppUtils.getImageAbsolutePath(AppApplication.appContext, uri));
                    }

                    origin.setGroupName("photos");
                    origin.setTitle(ResourceUtils.getString(R.string.image));
                    items.add(origin);
                }

                // 2.1 选中图片作为背景
                ArrayList<BackgroundBean> selectImageList = CollectionsKt.arrayListOf(new BackgroundBean(R.mipmap.ic_arrow_back, true, BackgroundBean.TYPE_IMAGE_PATH));
                // Titles start at I1 because position 0 of selectImageList is the back bean; with
                // three uris the children become I1, I2, I3 at positions 1 to 3.
                int iIndex = 1;
                for (Uri imageUri : imageUris) {
                    BackgroundBean imageBg = new BackgroundBean(-1);
                    imageBg.setType(BackgroundBean.TYPE_IMAGE_PATH);
                    imageBg.setBack(false);
                    imageBg.setParent(false);
                    // Each uri, including element 0, is resolved to an absolute path with the
                    // application context, so the first photo appears both in the row and as I1.
                    imageBg.setBgImagePath(AppUtils.getImageAbsolutePath(AppApplication.appContext, imageUri));
                    imageBg.setGroupName("photos");
                    imageBg.setTitle("I" + iIndex);
                    selectImageList.add(imageBg);
                    iIndex++;
                }
                // Added without checking layoutMode, so the map always contains "photos".
                groupMap.put("photos", selectImageList);

                // 3. 白色图片和黑色背景
                List<BackgroundBean> normal = new ArrayList<>();
                // The row so far is add at 0 and photo at 1, so white lands at position 2 and
                // black at 3 once normal is appended.
                BackgroundBean white = new BackgroundBean(ResourceUtils.getColor(R.color.white), false, BackgroundBean.TYPE_COLOR);
                white.setTitle(ResourceUtils.getString(R.string.white));
                white.setParent(false);
                BackgroundBean black = new BackgroundBean(ResourceUtils.getColor(R.color.black), false, BackgroundBean.TYPE_COLOR);
                black.setTitle(ResourceUtils.getString(R.string.black));
                black.setParent(false);
                // Each of the six parent entries from here on carries a group name equal to one of
                // the keys in groupMap, which is how a tap on it finds its children.
                BackgroundBean colorPicker = new BackgroundBean(R.mipmap.ic_color_picker);
                colorPicker.setParent(true);
                colorPicker.setGroupName("local_color_picker");
                colorPicker.setTitle(ResourceUtils.getString(R.string.color));
                BackgroundBean emojiItem = new BackgroundBean(R.mipmap.ic_bg_emoji);
                emojiItem.setParent(true);
                emojiItem.setGroupName("local_emoji_picker");
                emojiItem.setTitle(ResourceUtils.getString(R.string.emoji));
                BackgroundBean gradientItem = new BackgroundBean(R.mipmap.ic_gradient_picker);
                gradientItem.setParent(true);
                gradientItem.setGroupName("local_gradient");
                gradientItem.setTitle(ResourceUtils.getString(R.string.gradient));

                BackgroundBean unicornItem = new BackgroundBean(R.mipmap.ic_bg_unicorn);
                unicornItem.setParent(true);
                unicornItem.setGroupName("local_image1");
                unicornItem.setTitle(ResourceUtils.getString(R.string.unicorn));

                BackgroundBean gradientExItem = new BackgroundBean(R.mipmap.ic_bg_gradient_image);
                gradientExItem.setParent(true);
                gradientExItem.setGroupName("local_gradient_image");
                gradientExItem.setTitle(ResourceUtils.getString(R.string.gradient2));

                BackgroundBean watercolorItem = new BackgroundBean(R.mipmap.ic_bg_watercolor);
                watercolorItem.setParent(true);
                watercolorItem.setGroupName("local_emoji_watercolor");
                watercolorItem.setTitle(ResourceUtils.getString(R.string.waterColor));

                normal.add(white);
                normal.add(black);
                normal.add(colorPicker);
                normal.add(emojiItem);
                normal.add(gradientItem);
                normal.add(unicornItem);
                normal.add(gradientExItem);
                normal.add(watercolorItem);
                // Appended in a fixed order: white, black, color, emoji, gradient, unicorn,
                // gradient2 and watercolor take positions 2 to 9. Any package entries follow from
                // position 10.
                items.addAll(normal);

                // 4. 从本地数据库中读出所有的数据包信息
                List<BackgroundPackageInfo> packageInfoList = BackgroundPackageRepository.getInstance().getAllBackgroundPackages();
                if (!packageInfoList.isEmpty()) {
                    for (BackgroundPackageInfo packageInfo : packageInfoList) {
                        String packageName = packageInfo.getName();
                        // Unnamed packages are skipped because the name builds both the folder
                        // path and the group key.
                        if (TextUtils.isEmpty(packageName))
                            continue;

                        // Nothing is inserted between getCacheDir and "backgrounds". A package
                        // named "spring" maps to getCacheDir() + "backgrounds/spring/" on a system
                        // whose separator is "/".
                        String bgImageFolder = StoragePaths.getCacheDir() + "backgrounds" + File.separator + packageName + File.separator;
                        if (!FileUtils.isExist(bgImageFolder)) {
                            continue;
                        }
                        File bgImageDir = new File(bgImageFolder);
                        // File.list returns null when the path is not a readable directory, and
                        // names come back in no guaranteed order, so child titles follow whatever
                        // order the file system gives.
                        String[] bgImageFiles = bgImageDir.list();
                        BackgroundBean groupBackgroundBean = null;
                        String bgIndex = "B";
                        // The first character of the name, upper-cased, prefixes child titles: a
                        // package "spring" gives S1, S2 and so on.
                        if (!TextUtils.isEmpty(packageInfo.getName())) {
                            bgIndex = packageInfo.getName().substring(0, 1).toUpperCase();
                        }
                        if (bgImageFiles != null && bgImageFiles.length > 0) {
                            int imageIndex = 1;
                            ArrayList<BackgroundBean> groupBackgrounds = CollectionsKt.arrayListOf(new BackgroundBean(R.mipmap.ic_arrow_back, true, BackgroundBean.TYPE_IMAGE_PATH));
                            for (String bgImageFile : bgImageFiles) {
                                // Any file whose name contains "icon" becomes the group's parent
                                // entry instead of a child. If several match, each one overwrites
                                // the previous, so the last one listed is kept.
                                if (bgImageFile.contains("icon")) {
                                    groupBackgroundBean = new BackgroundBean(-1);
                                    groupBackgroundBean.setParent(true);
                                    groupBackgroundBean.setType(BackgroundBean.TYPE_IMAGE_PATH);
                                    groupBackgroundBean.setBgImagePath(bgImageFolder + bgImageFile);
                                    groupBackgroundBean.setGroupName(packageInfo.getName());
                                    groupBackgroundBean.setFlat(packageInfo.isFlat());
                                    groupBackgroundBean.setTitle(packageInfo.getName());
                                    groupBackgroundBean.setVip(packageInfo.isNeedVip());
                                    groupBackgroundBean.setUnlocked(packageInfo.isUnlocked());
                                    groupBackgroundBean.setAllowUnlock(packageInfo.isAllowUnlock());
                                } else {
                                    // Children keep the package's flat flag and group name.
                                    // imageIndex counts only non-icon files, so titles have no
                                    // gaps where the icon was listed.
                                    BackgroundBean backgroundBean = new BackgroundBean(-1);
                                    backgroundBean.setType(BackgroundBean.TYPE_IMAGE_PATH);
                                    backgroundBean.setBack(false);
                                    backgroundBean.setParent(false);
                                    backgroundBean.setFlat(packageInfo.isFlat());
                                    backgroundBean.setBgImagePath(bgImageFolder + bgImageFile);
                                    backgroundBean.setGroupName(packageInfo.getName());
                                    backgroundBean.setTitle(bgIndex + imageIndex);
                                    groupBackgrounds.add(backgroundBean);
                                    imageIndex++;
                                }
                            }
                            // A package with no icon file adds nothing: its children are built and
                            // then dropped, and no map entry is made.
                            if (groupBackgroundBean != null) {
                                items.add(groupBackgroundBean);
                                // Keyed by package name, the same value as the parent's group
                                // name. If two packages share a name, both parents enter the row
                                // but the later put replaces the earlier child list.
                                groupMap.put(packageInfo.getName(), groupBackgrounds);
                            }

                        }
                    }

                }

                // Emits the map once. The top-level row does not travel in the emission; it
                // reaches the consumer through the captured items list.
                e.onNext(groupMap);
            }
        };


        // subscribeOn(io) keeps resource, database and file work off the main thread;
        // observeOn(mainThread) makes the adapter and RecyclerView calls below run on the UI
        // thread.
        Observable.create(observableOnSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, ArrayList<BackgroundBean>>>() {
                    @Override
                    public void accept(Map<String, ArrayList<BackgroundBean>> stringListMap) throws Exception {
                        // Copies the row into a new ArrayList for the adapter, which also receives
                        // the group map.
                        ArrayList<BackgroundBean> arrayList = new ArrayList<>(items);
                        // BackgroundLayoutHolder wraps this layout, giving the adapter a way back
                        // to it.
                        adapter = new BackgroundAdapter(context, arrayList, stringListMap, new BackgroundLayoutHolder(BackgroundSelectLayout.this));
                        recyclerView.setAdapter(adapter);
                        BackgroundDownloader downloader = BackgroundDownloader.getInstance();
                        BackgroundPackageRepository repository = BackgroundPackageRepository.getInstance();
                        // The package fetch starts only after the adapter is set. Its callback
                        // receives this layout together with the same repository and downloader
                        // instances.
                        downloader.fetchBackgroundPackages(0, new BackgroundPackageLoadCallback(BackgroundSelectLayout.this, repository, downloader));
                    }
                });
    }

    /**
     * Returns "" when no adapter exists yet or no group is recorded. Otherwise it returns the path
     * of the first non-null bean in allBackgrounds whose group name equals groupName. That
     * is null if the matching bean never had a path set.
     */
    public String getCurrentBgPath() {
        String bgImagePath = "";
        if (adapter == null) {
            return bgImagePath;
        }
        if (adapter.groupName == null) {
            return bgImagePath;
        }
        // Scans in list order and stops at the first match, so when several beans share the
        // current group name, only the earliest path is returned.
        for (BackgroundBean backgroundBean : adapter.allBackgrounds) {
            if (backgroundBean == null) {
                continue;
            }
            // Intrinsics.areEqual is a null-safe equals, so a bean with no group name never
            // matches a non-null groupName.
            if (Intrinsics.areEqual(backgroundBean.getGroupName(), adapter.groupName)) {
                return backgroundBean.getBgImagePath();
            }
        }

        return bgImagePath;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnBackgroundListener(BackgroundListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for background choices, the add button, unlocking and confirming. This layout only
     * stores the implementation, so the calls come from the classes that hold a reference to it.
     */
    public interface BackgroundListener {
        void onSetColor(int color);

        /**
         * The flag is passed next to the bitmap as given; this interface does not define how it is
         * used.
         */
        void onSetBitmap(Bitmap bitmap, boolean hasGrid);

        void onSetGradient(GradientData gradient);

        void onAddClick();

        void onVipUnlock();

        void onConfirm();
    }
}
