/*
 * Edits a watermark drawn by WatermarkPhotoView over a photo passed in through start. onCreate
 * reads the photo path and URI flag from the intent and wires the buttons to
 * WatermarkClickListener. It also hooks layout and touch listeners onto the views. Six toggle
 * methods show or hide their panel, and each of the color, size, spacing, font and rotation panels
 * attaches a listener on first open. That listener turns slider progress into view settings. Every
 * toggle that opens a panel calls closeOpenPanel first, so at most one panel is visible. Back
 * presses close the open panel first, then need a second press within three seconds to leave.
 */
package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flurry.android.FlurryAgent;

import app.dialog.WatermarkDialog;
import app.listener.BaseActivity;
import app.listener.WatermarkLayoutChangeListener;
import app.listener.WatermarkPhotoLoadListener;
import app.listener.WatermarkTouchListener;
import app.permission.AppUtils;
import app.editor.core.util.event.PageOpenedEvent;
import app.text.edit.TypefaceCache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.module.watermark.WatermarkColorLayout;
import photo.layout.collagemaker.module.watermark.WatermarkFontLayout;
import photo.layout.collagemaker.module.watermark.WatermarkIconsLayout;
import photo.layout.collagemaker.module.watermark.WatermarkPaddingLayout;
import photo.layout.collagemaker.module.watermark.WatermarkPhotoView;
import photo.layout.collagemaker.module.watermark.WatermarkRotateLayout;
import photo.layout.collagemaker.module.watermark.WatermarkSizeLayout;

import unnamed.WatermarkClickListener;

public final class WatermarkPhotoActivity extends BaseActivity {
    public static final int defaultMode = 0;

    /**
     * Request code for the font shop; onActivityResult reloads fonts only for this code with
     * RESULT_OK.
     */
    public final int shopRequestCode = 20;
    public final int fallbackRequestCode = 21;

    /**
     * onCreate overwrites this with the intent extra, which is null when absent.
     * glideShowPhoto checks for both null and empty.
     */
    public String photoPath = "";
    public boolean photoIsUri;
    public int imageWidth;
    public int imageHeight;
    public int displayWidth;
    public int displayHeight;

    /**
     * Takes the activity explicitly and loads photoPath with Glide into the photo view, attaching
     * WatermarkPhotoLoadListener. It does nothing when the path is null or empty.
     */
    public static final void glideShowPhoto(WatermarkPhotoActivity activity) {
        if (!TextUtils.isEmpty(activity.photoPath)) {
            RequestBuilder<Drawable> request = Glide.with(activity).load(activity.photoPath);
            request.listener(new WatermarkPhotoLoadListener(activity));
            request.into((ImageView) activity._$_findCachedViewById(R.id.ivWatermarkPhoto));
        }
    }

    /**
     * Packs the path and URI flag as the two extras that onCreate reads back. A null activity
     * throws before any intent is built.
     */
    public static void start(Activity activity, String photoPath, boolean isUri) {
        if (activity == null) {
            throw new NullPointerException("activity");
        }
        Intent intent = new Intent(activity, WatermarkPhotoActivity.class);
        intent.putExtra("extra_photo_path", photoPath);
        intent.putExtra("extra_photo_is_uri", isUri);
        activity.startActivity(intent);
    }

    /**
     * Time of the last back press that showed the exit hint. It is 0 until then, so the first
     * press shows the hint.
     */
    public long lastBackPressTime;

    /**
     * Each *PanelVisible flag tracks its panel's visibility and is flipped at the end of its
     * toggle. Each *ListenerAttached flag makes the panel's listener be set on first open only.
     * The icons panel has no such flag and sets a new listener every time it opens.
     */
    public boolean iconsPanelVisible;
    public boolean colorPanelVisible;
    public boolean colorListenerAttached;
    public boolean sizePanelVisible;
    public boolean sizeListenerAttached;
    public boolean paddingPanelVisible;
    public boolean paddingListenerAttached;
    public boolean fontPanelVisible;
    public boolean fontListenerAttached;
    public boolean rotatePanelVisible;
    public boolean rotateListenerAttached;

    public WatermarkDialog loadingDialog;
    public boolean pendingFlag;
    public HashMap viewCache;

    /**
     * Closes the first visible panel in the order icons, color, size, spacing, font, rotate, and
     * returns true; returns false when none is open. Every opening toggle calls this first, so
     * only one panel can be visible, and closing the first one found closes all of them.
     */
    public final boolean closeOpenPanel() {
        if (iconsPanelVisible) { toggleIconsPanel(); return true; }
        if (colorPanelVisible) { toggleColorPanel(); return true; }
        if (sizePanelVisible) { toggleSizePanel(); return true; }
        if (paddingPanelVisible) { togglePaddingPanel(); return true; }
        if (fontPanelVisible) { toggleFontPanel(); return true; }
        if (rotatePanelVisible) { toggleRotatePanel(); return true; }
        return false;
    }

    /**
     * When open, hides the icons panel. When closed, it first closes any other panel, then shows
     * this one and sets its listener. The flag flips only at the end, so the nested closeOpenPanel
     * still sees this panel as closed and never calls back into it.
     */
    public final void toggleIconsPanel() {
        if (iconsPanelVisible) {
            WatermarkIconsLayout lyWatermarkIcons = (WatermarkIconsLayout) _$_findCachedViewById(R.id.lyWatermarkIcons);
            Intrinsics.checkExpressionValueIsNotNull(lyWatermarkIcons, "lyWatermarkIcons");
            lyWatermarkIcons.setVisibility(View.GONE);
        } else {
            closeOpenPanel();
            WatermarkIconsLayout lyWatermarkIcons2 = (WatermarkIconsLayout) _$_findCachedViewById(R.id.lyWatermarkIcons);
            Intrinsics.checkExpressionValueIsNotNull(lyWatermarkIcons2, "lyWatermarkIcons");
            lyWatermarkIcons2.setVisibility(View.VISIBLE);
            ((WatermarkIconsLayout) _$_findCachedViewById(R.id.lyWatermarkIcons))
                    .setOnWatermarkIconListener(new WatermarkIconsLayout.OnWatermarkIconListener() {
                        @Override
                        public void onChageStyle(int style) {
                            WatermarkPhotoView lyWatermark3 = (WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark);
                            Intrinsics.checkExpressionValueIsNotNull(lyWatermark3, "lyWatermark");
                            lyWatermark3.setLayoutStyle(style);
                        }

                        @Override
                        public void onChangeIcon(final int iconResId) {
                            // Resource id 0 removes the icon; any other id is decoded.
                            if (iconResId == 0) {
                                ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                        .setIconBitmap(null);
                            } else {
                                // Decode the icon off the main thread, then apply it on the main thread
                                ObservableCreate<Bitmap> observable = new ObservableCreate<>(new ObservableOnSubscribe<Bitmap>() {
                                    @Override
                                    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
                                        if (emitter == null) {
                                            throw new NullPointerException("emitter");
                                        }
                                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), iconResId);
                                        // A null decode emits nothing, so the current icon stays
                                        // in place.
                                        if (bmp != null) {
                                            emitter.onNext(bmp);
                                        }
                                    }
                                });
                                // Decoding runs on the IO scheduler and the view is updated on the
                                // main thread, where Android views must be touched.
                                observable.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer() {
                                            @Override
                                            public void accept(Object iconBitmap) {
                                                Bitmap bmp2 = (Bitmap) iconBitmap;
                                                if (bmp2 != null) {
                                                    ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                                            .setIconBitmap(bmp2);
                                                }
                                            }
                                        });
                            }
                        }
                    });
        }
        iconsPanelVisible = !iconsPanelVisible;
    }

    public final void toggleColorPanel() {
        if (colorPanelVisible) {
            WatermarkColorLayout colorLayout = (WatermarkColorLayout) _$_findCachedViewById(R.id.lyWatermarkColorSeek);
            Intrinsics.checkExpressionValueIsNotNull(colorLayout, "lyWatermarkColorSeek");
            colorLayout.setVisibility(View.GONE);
        } else {
            closeOpenPanel();
            WatermarkColorLayout colorLayout2 = (WatermarkColorLayout) _$_findCachedViewById(R.id.lyWatermarkColorSeek);
            Intrinsics.checkExpressionValueIsNotNull(colorLayout2, "lyWatermarkColorSeek");
            colorLayout2.setVisibility(View.VISIBLE);
            // Attached only once; later opens reuse the same listener.
            if (!colorListenerAttached) {
                ((WatermarkColorLayout) _$_findCachedViewById(R.id.lyWatermarkColorSeek))
                        .setOnWatermarkColorListener(new WatermarkColorLayout.OnWatermarkColorListener() {
                            @Override
                            public void onChangeAlphaProgress(final int progress, boolean fromUser) {
                                // Maps 0..100 to 0..255 with truncation: progress 50 gives 127.5,
                                // which becomes 127, and progress 100 gives 255.
                                int alpha = (int)(255.0f * (((float) progress) / 100.0f));
                                ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                        .setTextAlpha(alpha);
                                // Text alpha follows every change; icon alpha changes only when
                                // the change is flagged fromUser.
                                if (fromUser) {
                                    ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                            .setIconAlpha(alpha);
                                }
                            }

                            @Override
                            public void onColorChanged(final int color, boolean fromUser) {
                                ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                        .setTextColor(color);
                                // As with alpha, the icon color follows only changes flagged
                                // fromUser, while the text color follows all of them.
                                if (fromUser) {
                                    ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                            .setIconColor(color);
                                }
                            }
                        });
                colorListenerAttached = true;
            }
        }
        colorPanelVisible = !colorPanelVisible;
    }

    public final void toggleSizePanel() {
        if (sizePanelVisible) {
            WatermarkSizeLayout sizeLayout = (WatermarkSizeLayout) _$_findCachedViewById(R.id.lyWatermarkSize);
            Intrinsics.checkExpressionValueIsNotNull(sizeLayout, "lyWatermarkSize");
            sizeLayout.setVisibility(View.GONE);
        } else {
            closeOpenPanel();
            WatermarkSizeLayout sizeLayout2 = (WatermarkSizeLayout) _$_findCachedViewById(R.id.lyWatermarkSize);
            Intrinsics.checkExpressionValueIsNotNull(sizeLayout2, "lyWatermarkSize");
            sizeLayout2.setVisibility(View.VISIBLE);
            if (!sizeListenerAttached) {
                ((WatermarkSizeLayout) _$_findCachedViewById(R.id.lyWatermarkSize))
                        .setOnWatermarkSizeListener(new WatermarkSizeLayout.OnWatermarkSizeChangeListener() {
                            @Override
                            public void onChangeIconSizeProgress(final int progress) {
                                // Float division: progress 10 gives an icon scale of 1.0, 50 gives
                                // 5.0, and 100 gives 10.0.
                                float scale = ((float) progress) / 50 * 5;
                                ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                        .setIconScaleTimes(scale);
                            }

                            @Override
                            public void onChangeTextSizeProgress(final int progress) {
                                // Linear, two units of text size per step: progress 25 gives 50,
                                // and 50 gives 100.
                                float size = ((float) progress) / 50 * 100;
                                ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                        .setTextSize(size);
                            }
                        });
                sizeListenerAttached = true;
            }
        }
        sizePanelVisible = !sizePanelVisible;
    }

    public final void togglePaddingPanel() {
        if (paddingPanelVisible) {
            WatermarkPaddingLayout paddingLayout = (WatermarkPaddingLayout) _$_findCachedViewById(R.id.lyWatermarkPadding);
            Intrinsics.checkExpressionValueIsNotNull(paddingLayout, "lyWatermarkPadding");
            paddingLayout.setVisibility(View.GONE);
        } else {
            closeOpenPanel();
            WatermarkPaddingLayout paddingLayout2 = (WatermarkPaddingLayout) _$_findCachedViewById(R.id.lyWatermarkPadding);
            Intrinsics.checkExpressionValueIsNotNull(paddingLayout2, "lyWatermarkPadding");
            paddingLayout2.setVisibility(View.VISIBLE);
            if (!paddingListenerAttached) {
                ((WatermarkPaddingLayout) _$_findCachedViewById(R.id.lyWatermarkPadding))
                        .setOnWatermarkSizeListener(new WatermarkPaddingLayout.OnWatermarkSizeListener() {
                            // Spacing is twice the progress, so progress 15 gives a column space
                            // of 30. The vertical slider does the same for line space.
                            @Override
                            public void onChangeHorizontalProgress(int progress) {
                                ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                        .setColumnSpace(progress * 2);
                            }

                            @Override
                            public void onChangeVerticalProgress(int progress) {
                                ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                        .setLineSpace(progress * 2);
                            }
                        });
                paddingListenerAttached = true;
            }
        }
        paddingPanelVisible = !paddingPanelVisible;
    }

    public final void toggleFontPanel() {
        if (fontPanelVisible) {
            WatermarkFontLayout fontLayout = (WatermarkFontLayout) _$_findCachedViewById(R.id.lyWatermarkFont);
            Intrinsics.checkExpressionValueIsNotNull(fontLayout, "lyWatermarkFont");
            fontLayout.setVisibility(View.GONE);
        } else {
            closeOpenPanel();
            WatermarkFontLayout fontLayout2 = (WatermarkFontLayout) _$_findCachedViewById(R.id.lyWatermarkFont);
            Intrinsics.checkExpressionValueIsNotNull(fontLayout2, "lyWatermarkFont");
            fontLayout2.setVisibility(View.VISIBLE);
            if (!fontListenerAttached) {
                ((WatermarkFontLayout) _$_findCachedViewById(R.id.lyWatermarkFont))
                        .setOnWatermarkFontListener(new WatermarkFontLayout.OnWatermarkFontListener() {
                            @Override
                            public void onAddFont() {
                                // Opens the shop under shopRequestCode, so onActivityResult can
                                // reload the font list when the shop returns RESULT_OK.
                                ShopActivity.startTypeResult(WatermarkPhotoActivity.this,
                                        803, shopRequestCode);
                            }

                            @Override
                            public void onChangeFont(FontTypefaceBean font) {
                                // A null font is ignored and TYPE_NONE clears the typeface. Any
                                // other type is looked up in TypefaceCache, and the current
                                // typeface stays if that lookup returns null.
                                if (font == null) {
                                    return;
                                }
                                if (font.getType() == FontTypefaceBean.TYPE_NONE) {
                                    ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                            .setTypeface(null);
                                } else {
                                    Typeface typeface = TypefaceCache.get(WatermarkPhotoActivity.this, font);
                                    if (typeface != null) {
                                        ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                                .setTypeface(typeface);
                                    }
                                }
                            }
                        });
                fontListenerAttached = true;
            }
        }
        fontPanelVisible = !fontPanelVisible;
    }

    public final void toggleRotatePanel() {
        if (rotatePanelVisible) {
            WatermarkRotateLayout rotateLayout = (WatermarkRotateLayout) _$_findCachedViewById(R.id.lyWatermarkRotate);
            Intrinsics.checkExpressionValueIsNotNull(rotateLayout, "lyWatermarkRotate");
            rotateLayout.setVisibility(View.GONE);
        } else {
            closeOpenPanel();
            WatermarkRotateLayout rotateLayout2 = (WatermarkRotateLayout) _$_findCachedViewById(R.id.lyWatermarkRotate);
            Intrinsics.checkExpressionValueIsNotNull(rotateLayout2, "lyWatermarkRotate");
            rotateLayout2.setVisibility(View.VISIBLE);
            if (!rotateListenerAttached) {
                ((WatermarkRotateLayout) _$_findCachedViewById(R.id.lyWatermarkRotate))
                        .setOnWatermarkRotateListener(new WatermarkRotateLayout.OnWatermarkRotateListener() {
                            @Override
                            public void onChangeProgress(int progress) {
                                // Progress 0..50 maps to -180..0 degrees, 50..100 maps back from 180 to 0
                                float factor;
                                // Traced: progress 0 gives 0°, 25 gives -90°, 50 gives -180°.
                                // Above 50 the value is mirrored: 75 becomes 25 and gives 90°, 51
                                // becomes 49 and gives 176 after truncation, and 100 gives 0°.
                                // Both ends mean no rotation, and the middle is the half-turn.
                                if (progress > 50) {
                                    factor = 180;
                                    progress = 100 - progress;
                                } else {
                                    factor = -180;
                                }
                                int angle = (int) (progress / 50.0f * factor);
                                ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                                        .setAngleDegree(angle);
                            }
                        });
                rotateListenerAttached = true;
            }
        }
        rotatePanelVisible = !rotatePanelVisible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the shop result is handled. A result other than RESULT_OK leaves the font list as
        // it was, and other request codes do nothing beyond the super call.
        if (requestCode == shopRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                ((WatermarkFontLayout) _$_findCachedViewById(R.id.lyWatermarkFont)).loadFonts();
                return;
            }
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All buttons share WatermarkClickListener and are told apart by the index in its first
        // argument, 0 to 7 in the order listed.
        setContentView(R.layout.activity_watermark);
        ((RelativeLayout) _$_findCachedViewById(R.id.btnWatermarkIcon))
                .setOnClickListener(new WatermarkClickListener(0, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnWatermarkText))
                .setOnClickListener(new WatermarkClickListener(1, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnWatermarkColor))
                .setOnClickListener(new WatermarkClickListener(2, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnWatermarkSize))
                .setOnClickListener(new WatermarkClickListener(3, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnWatermarkPadding))
                .setOnClickListener(new WatermarkClickListener(4, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnWatermarkFont))
                .setOnClickListener(new WatermarkClickListener(5, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnWatermarkRotate))
                .setOnClickListener(new WatermarkClickListener(6, this));
        ((LinearLayout) _$_findCachedViewById(R.id.llSaveWatermark))
                .setOnClickListener(new WatermarkClickListener(7, this));
        ((WatermarkPhotoView) _$_findCachedViewById(R.id.lyWatermark))
                .setOnWatermarkListener(new WatermarkTouchListener(this));

        // The path becomes null when the extra is absent, and the URI flag defaults to false.
        photoPath = getIntent().getStringExtra("extra_photo_path");
        photoIsUri = getIntent().getBooleanExtra("extra_photo_is_uri", false);

        ((ImageView) _$_findCachedViewById(R.id.ivWatermarkPhoto))
                .addOnLayoutChangeListener(new WatermarkLayoutChangeListener(this));

        // Posts a page-opened event on the default EventBus, then logs the visit to Flurry.
        EventBus.getDefault().post(new PageOpenedEvent());

        FlurryAgent.logEvent("watermark_photo_in");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and cleared only while it is showing. Any exception during
        // dismissal is swallowed because the activity is already being torn down.
        try {
            if (loadingDialog != null) {
                boolean showing = loadingDialog != null
                        ? loadingDialog.isShowing() : false;
                if (showing) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open panel and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && closeOpenPanel()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // Leaving needs two back presses within 3000 ms. A press at 10000 after one at 5000 is
            // 5000 ms apart, so it shows the hint and records 10000. A press at 11500 is then only
            // 1500 ms later, so it goes to super for default handling.
            if (now - lastBackPressTime >= 3000) {
                lastBackPressTime = now;
                AppUtils.show(R.string.clickAgainExit);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same lazy id-to-view cache as in the splash page; a null lookup result is looked up again on
     * each call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
