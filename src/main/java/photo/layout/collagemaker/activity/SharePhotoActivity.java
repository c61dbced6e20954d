/*
 * Shows a just-saved photo and offers ways to pass it on: sharing to one app package or through
 * the system chooser, opening it in a viewer, editing, printing, buying VIP, and setting it as
 * wallpaper. onCreate copies the launch intent's extras into fields, points every tappable view at
 * onClick, and plays a scale-in animation on an overlay. onResume loads the image into the preview
 * once. onClick dispatches on the tapped view's id, and the photoIsUri field decides, for most
 * routes, whether photoPath is parsed as a URI string or converted from a file path. Views come
 * from a lazily built id-to-view cache, and the static start helpers set the extras that onCreate
 * reads.
 */
package photo.layout.collagemaker.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.print.PrintHelper;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.collage.core.util.event.PhotoSavedEvent;
import app.dialog.ConfirmDialog;
import app.file.ResourceUtils;
import app.listener.BitmapPrinter;
import app.listener.BaseActivity;
import app.listener.ShareBitmapLoader;
import app.permission.AppUtils;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;

import photo.layout.collagemaker.R;

public final class SharePhotoActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Replaced in onCreate by getStringExtra, which returns null when the extra is absent, so
     * later code must allow for both null and empty; TextUtils.isEmpty covers both cases.
     */
    public String photoPath = "";

    /**
     * When false, which is the default, onCreate logs an analytics event and posts PhotoSavedEvent
     * on EventBus; none of the start helpers below set this extra.
     */
    public boolean unPostSave;
    /**
     * Set to true only by startUri among the helpers shown; when false, photoPath is treated as a
     * file path and converted with AppUtils.PathToUri.
     */
    public boolean photoIsUri;
    public boolean showEdit;

    /**
     * One value shared by the billing launch in onClick and the check in onActivityResult, so both
     * must use this field for the VIP card to hide after a purchase.
     */
    public final int billingRequestCode = 201;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_photo);
        // Each extra key here must match the one written by the start helpers at the end of the
        // class, or the value silently falls back to its default.
        this.photoPath = getIntent().getStringExtra("extra_photo_path");
        this.unPostSave = getIntent().getBooleanExtra("EXTRA_UN_POST_SAVE", false);
        this.photoIsUri = getIntent().getBooleanExtra("extra_photo_is_uri", false);

        this.showEdit = getIntent().getBooleanExtra("EXTRA_SHOW_EDIT", false);
        // The edit entry is visible only when the caller passed EXTRA_SHOW_EDIT as true; only the
        // four-argument start helper can set it.
        if (this.showEdit) {
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlEditPhoto);
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlEditPhoto);
            relativeLayout2.setVisibility(View.GONE);
        }
        // The saved event and the analytics log run once per creation of the activity, so
        // recreating the activity, for example on rotation, posts them again.
        if (!this.unPostSave) {
            Bundle bundle2 = new Bundle();
            String str = "";
            // If the country lookup throws, the empty string is kept and still sent as the
            // debug_event parameter, so the event is logged either way.
            try {
                str = Locale.getDefault().getCountry();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle2.putString("debug_event", str);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            instance.logEvent("edit_done_to_share", bundle2);
            EventBus.getDefault().post(new PhotoSavedEvent());
        }
        ((LinearLayout) _$_findCachedViewById(R.id.llShareFacebook)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llShareIns)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llShareWhatsup)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llShareOther)).setOnClickListener(this);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivShareBack)).setOnClickListener(this);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlEditPhoto)).setOnClickListener(this);
        ((ImageView) _$_findCachedViewById(R.id.ivSharePhoto)).setOnClickListener(this);
        // The local only holds the id; the lines that follow register this activity as the single
        // click handler for every share, action and preview view.
        int i = R.id.llShareMessenger;
        ((LinearLayout) _$_findCachedViewById(i)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llShareLine)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llShareWechat)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llShareTwitter)).setOnClickListener(this);
        ((CardView) _$_findCachedViewById(R.id.cvShareBilling)).setOnClickListener(this);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlPrintPhoto)).setOnClickListener(this);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlSetWallpaper)).setOnClickListener(this);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlClickPhoto)).setScaleX(0.5f);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlClickPhoto)).setScaleY(0.5f);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlClickPhoto)).animate().scaleX(1.0f).scaleY(1.0f).setDuration(1200).setInterpolator(new OvershootInterpolator()).setStartDelay(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            // The overlay starts at half scale, waits 200 ms, then grows to full size over 1200 ms
            // with overshoot, so it is hidden about 1.4 s after onCreate; if the animation is
            // cancelled, the platform still calls onAnimationEnd, so it is hidden then too.
            @Override
            public void onAnimationEnd(Animator animator) {
                RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlClickPhoto);
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        }).start();

        // VIP status is checked once at creation; a purchase made later is picked up only through
        // onActivityResult.
        if (AppUtils.isVip()) {
            CardView cardView = (CardView) _$_findCachedViewById(R.id.cvShareBilling);
            cardView.setVisibility(View.GONE);
        } else {
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.cvShareBilling);
            cardView2.setVisibility(View.VISIBLE);
        }
        FlurryAgent.logEvent("page_save_share");
    }

    /**
     * Set in onResume so that the preview loads once, not on every return to the foreground.
     */
    public boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The flag is set before the load, so if Glide throws, the swallowed exception means
            // the next onResume does not try again.
            if (!this.loaded) {
                this.loaded = true;
                // A missing path leaves the preview empty instead of handing Glide a null or empty
                // model.
                if (!TextUtils.isEmpty(this.photoPath)) {
                    Glide.with(this).load(this.photoPath).into((ImageView) _$_findCachedViewById(R.id.ivSharePhoto));
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK, so the card hides only when the billing screen
        // finished with OK and AppUtils.isVip now reports true.
        if (requestCode == this.billingRequestCode && resultCode == -1 && AppUtils.isVip()) {
            CardView cardView = (CardView) _$_findCachedViewById(R.id.cvShareBilling);
            cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that AppUtils-style debounce in ResourceUtils.isFastClick treats as too quick are
        // dropped before any branch runs, which keeps a double tap from starting two activities.
        if (ResourceUtils.isFastClick()) {
            return;
        }
        // A null view gives a null id, so no branch matches and the tap does nothing; each
        // matching branch returns, so at most one action runs per tap.
        Integer num = view != null ? view.getId() : null;
        if (num != null && num == R.id.cvShareBilling) {
            int i = this.billingRequestCode;
            Intent intent = new Intent(this, BillingVipActivity.class);
            intent.putExtra("extra_from_page", "Share_Billing");
            startActivityForResult(intent, i);
            return;
        }
        // Every per-app branch passes a package name and a display name to shareToApp; the name
        // appears only in the failure toast and the error event.
        if (num != null && num == R.id.llShareFacebook) {
            String string = getString(R.string.facebook);
            shareToApp("com.facebook.katana", string);
            return;
        }
        if (num != null && num == R.id.llShareIns) {
            String string2 = getString(R.string.instagram);
            shareToApp("com.instagram.android", string2);
            return;
        }
        if (num != null && num == R.id.llShareWhatsup) {
            String string3 = getString(R.string.whatsapp);
            shareToApp("com.whatsapp", string3);
            return;
        }
        if (num != null && num == R.id.llShareMessenger) {
            String string4 = getString(R.string.messenger);
            shareToApp("com.facebook.orca", string4);
            return;
        }
        if (num != null && num == R.id.llShareLine) {
            String string5 = getString(R.string.lineApp);
            shareToApp("jp.naver.line.android", string5);
            return;
        }
        if (num != null && num == R.id.llShareWechat) {
            String string6 = getString(R.string.wechatApp);
            shareToApp("com.tencent.mm", string6);
            return;
        }
        if (num != null && num == R.id.llShareTwitter) {
            String string7 = getString(R.string.wechatApp);
            shareToApp("com.twitter.android", string7);
            return;
        }
        if (num != null && num == R.id.ivSharePhoto) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The read grant lets the viewer open a content URI; any failure, including a
                // missing viewer or a bad URI, shows a toast and logs a Flurry error instead of
                // crashing.
                intent.setDataAndType(this.photoIsUri ? Uri.parse(this.photoPath) : AppUtils.PathToUri(this.photoPath), "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                return;
            } catch (Exception ignored) {
                AppUtils.show("Photo load fail!");
                Pair[] pairArr = {new Pair<>("SharePhoto", "Photo preview fail")};
                FlurryAgent.logEvent("error", MapsKt.mutableMapOf(pairArr));
                return;
            }
        }
        if (num != null && num == R.id.llShareOther) {
            try {
                String str = this.photoPath;
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                intent2.setType("*/*");
                intent2.putExtra("android.intent.extra.STREAM", this.photoIsUri ? Uri.parse(str) : AppUtils.PathToUri(str));
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent2, ResourceUtils.getString(R.string.sendTo)));
                return;
            } catch (ActivityNotFoundException ignored) {
                AppUtils.show("No share app, please share from album");
                return;
            }
        }
        if (num != null && num == R.id.ivShareBack) {
            finish();
            return;
        }
        // Request code 401 is not checked in onActivityResult, which only acts on
        // billingRequestCode.
        if (num != null && num == R.id.rlEditPhoto) {
            String paramString = this.photoPath;
            Intent intent3 = new Intent(this, PhotoEditActivity.class);
            intent3.putExtra("extra_selected_photo", paramString);
            startActivityForResult(intent3, 401);
            return;
        }
        if (num != null && num == R.id.rlPrintPhoto) {
            // The PrintHelper sits in a Ref.ObjectRef holder so that BitmapPrinter can reach it
            // when the bitmap arrives; SCALE_MODE_FIT scales the whole image to fit inside the
            // page.
            Ref.ObjectRef<PrintHelper> cropJob2 = new Ref.ObjectRef<>();
            PrintHelper printRequestState = new PrintHelper(this);
            cropJob2.element = printRequestState;
            printRequestState.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            ShareBitmapLoader emitter = new ShareBitmapLoader<>(this);
            // ShareBitmapLoader produces the bitmap on the io scheduler, and BitmapPrinter
            // receives it on the main thread, where printing starts.
            Observable.create(emitter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BitmapPrinter(cropJob2));
            return;
        }
        if (num != null && num == R.id.rlSetWallpaper) {
            try {
                // Setting a wallpaper first asks for confirmation; nothing happens until the
                // dialog's onConfirm runs, and any exception thrown while building or showing the
                // dialog is swallowed.
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder();

                builder.context = this;
                builder.listener = new ConfirmDialog.ConfirmListener() {
                    @Override
                    public final void onConfirm() {
                        // photoPath is read when the user confirms, not when the dialog is built,
                        // and an empty path makes the confirm a no-op.
                        SharePhotoActivity activity = SharePhotoActivity.this;
                        String str = activity.photoPath;
                        if (activity != null && !TextUtils.isEmpty(str)) {
                            Uri uri = AppUtils.PathToUri(str);
                            // The result picks one of three routes: a gallery wallpaper screen, a
                            // theme-manager wallpaper screen, or the platform crop-and-set screen.
                            boolean isHuaweiRom =
                                    !TextUtils.isEmpty(AppUtils.getHuaweiRomVersion())
                                            && !AppUtils.getHuaweiRomVersion().equals("");
                            if (isHuaweiRom) {
                                Log.d("RomUtil", "isHuaweiRom: true");
                            } else {
                                Log.d("RomUtil", "isHuaweiRom: false");
                            }

                            // The property probe is skipped when the first ROM check already
                            // matched, so at most one vendor route is chosen.
                            boolean isMiuiRom = false;
                            if (!isHuaweiRom) {
                                // MIUI is detected by reading its version system property
                                String miuiVersion = null;
                                BufferedReader reader = null;
                                try {
                                    // The getprop child process prints the property value; only
                                    // its first line is read, and no output or an IOException
                                    // leaves miuiVersion null, which counts as false.
                                    Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
                                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                                    String line = reader.readLine();
                                    reader.close();
                                    miuiVersion = line;
                                } catch (IOException e1) {
                                    Log.e("RomUtil", "Unable to read sysprop " + "ro.miui.ui.version.name", e1);
                                } finally {
                                    if (reader != null) {
                                        try {
                                            reader.close();
                                        } catch (IOException e1) {
                                            Log.e("RomUtil", "Exception while closing InputStream", e1);
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(miuiVersion)) {
                                    Log.d("RomUtil", "isMiuiRom: true");
                                    isMiuiRom = true;
                                } else {
                                    Log.d("RomUtil", "isMiuiRom: false");
                                }
                            }

                            // Both vendor routes start an explicit component with the image and a
                            // read grant; if that throws, the fallback decodes the file at
                            // photoPath and sets it directly through WallpaperManager, with no
                            // crop step.
                            if (isHuaweiRom) {
                                try {
                                    ComponentName componentName = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper");
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(uri, "image/*");
                                    intent.putExtra("mimeType", "image/*");
                                    intent.setComponent(componentName);
                                    activity.startActivity(intent);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    try {
                                        // An IOException from setBitmap is only printed, so the
                                        // user gets no feedback if the fallback also fails.
                                        WallpaperManager.getInstance(activity.getApplicationContext()).setBitmap(AppUtils.decodeBitmapFromFile(str));
                                    } catch (IOException e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            } else if (isMiuiRom) {
                                try {
                                    ComponentName componentName2 = new ComponentName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity");
                                    Intent intent2 = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");
                                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent2.setDataAndType(uri, "image/*");
                                    intent2.putExtra("mimeType", "image/*");
                                    intent2.setComponent(componentName2);
                                    activity.startActivity(intent2);
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                    try {
                                        WallpaperManager.getInstance(activity.getApplicationContext()).setBitmap(AppUtils.decodeBitmapFromFile(str));
                                    } catch (IOException e5) {
                                        e5.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    // Other devices use the platform crop-and-set screen.
                                    // FLAG_ACTIVITY_NEW_TASK is required because the start goes
                                    // through the application context rather than an
                                    // activity.
                                    Intent cropAndSetWallpaperIntent = WallpaperManager.getInstance(activity.getApplicationContext()).getCropAndSetWallpaperIntent(uri);
                                    // Without this flag, starting from a non-activity context
                                    // throws AndroidRuntimeException, which is not caught here.
                                    cropAndSetWallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.getApplicationContext().startActivity(cropAndSetWallpaperIntent);
                                } catch (IllegalArgumentException ignored) {
                                    try {
                                        Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(activity.getApplicationContext().getContentResolver(), uri);
                                        // A null bitmap leaves the current wallpaper unchanged,
                                        // and an IOException is only printed.
                                        if (imageBitmap != null) {
                                            WallpaperManager.getInstance(activity.getApplicationContext()).setBitmap(imageBitmap);
                                        }
                                    } catch (IOException e6) {
                                        e6.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                };
                // The dialog is built from the builder that holds the context and listener, so
                // both must be set before this line, as done above.
                builder.dialog = new ConfirmDialog(builder, ResourceUtils.getString(R.string.confirm), ResourceUtils.getString(R.string.wallpaperConfirm));
                builder.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * packageName is the target package and appName the readable app name used only in the failure toast.
     * photoIsUri decides whether photoPath is parsed as a URI string or converted from a file
     * path.
     */
    public final void shareToApp(String packageName, String appName) {
        // Any exception in this block, including a failed start, shows a toast naming appName and
        // logs an error event whose value embeds that name.
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            // setPackage limits the chooser to the one target package, so the user is not offered
            // other apps.
            intent.setPackage(packageName);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.shareTo));
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.shareContent));
            Uri parse = this.photoIsUri ? Uri.parse(this.photoPath) : AppUtils.PathToUri(this.photoPath);
            // A null URI, which the file-path conversion can return, is reported with a
            // photo-not-found message and logged before any activity is started.
            if (parse == null) {
                AppUtils.show(R.string.photoNotFind);
                Pair[] pairArr = {new Pair<>("SharePhoto", "Uri is null")};
                FlurryAgent.logEvent("error", MapsKt.mutableMapOf(pairArr));
                return;
            }
            intent.putExtra("android.intent.extra.STREAM", parse);
            // The read grant lets the receiving app read a content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.sharePhoto)));
        } catch (Exception e) {
            AppUtils.show("Share fail! Please make sure your phone has installed " + appName);
            Pair[] pairArr2 = {new Pair<>("SharePhoto", "Error " + appName)};
            FlurryAgent.logEvent("error", MapsKt.mutableMapOf(pairArr2));
        }
    }

    /**
     * Raw map from view id to view, created on first lookup and used only by
     * _$_findCachedViewById.
     */
    public HashMap cachedViews;

    /**
     * This is a cache-aside lookup: on a miss it calls findViewById and stores the result. If that
     * result is null, it is stored as null, so the next call misses again and repeats the lookup.
     */
    public View _$_findCachedViewById(int viewId) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            cachedViews.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    public static final int NO_FLAG = 0;

    /**
     * The start helpers differ only in their extras and launch mode: this one and startUri use
     * startActivity, while the overloads with a request code use startActivityForResult. Only
     * startUri marks the path as a URI, and only the last overload sets showEdit.
     */
    public static final void start(Activity activity, String path) {
        Intent intent = new Intent(activity, SharePhotoActivity.class);
        intent.putExtra("extra_photo_path", path);
        activity.startActivity(intent);
    }

    /**
     * The request code is returned to the caller's onActivityResult; this activity never calls
     * setResult in the code shown, so the result code is the platform default.
     */
    public static final void start(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, SharePhotoActivity.class);
        intent.putExtra("extra_photo_path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final void start(Activity activity, String path, int requestCode, boolean showEdit) {
        Intent intent = new Intent(activity, SharePhotoActivity.class);
        intent.putExtra("extra_photo_path", path);
        intent.putExtra("EXTRA_SHOW_EDIT", showEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets extra_photo_is_uri so that the share and preview routes parse photoPath with Uri.parse
     * instead of converting it from a file path.
     */
    public static final void startUri(Activity activity, String path) {
        Intent intent = new Intent(activity, SharePhotoActivity.class);
        intent.putExtra("extra_photo_path", path);
        intent.putExtra("extra_photo_is_uri", true);
        activity.startActivity(intent);
    }
}
