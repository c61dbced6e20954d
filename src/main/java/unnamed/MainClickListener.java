/*
 * Handles taps on the main screen, each listener running the one entry chosen by its clickId
 * against the MainActivity passed as owner. Most entries call MainActivity.mainClicked and then
 * check a permission through PermissionHelper. If the permission is missing they request it under
 * the activity's request* code; otherwise they open the target screen, mostly for a result under
 * the matching result* code. Every entry from 0 to 19 then logs one main_click event to Flurry
 * carrying a fixed item label. Entries 5, 6 and 7 need no permission: they show the rate dialog,
 * share the app text or open the billing screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

import app.dialog.RateUsDialog;
import app.permission.AppUtils;
import app.permission.PermissionHelper;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.AlbumActivity;
import photo.layout.collagemaker.activity.BannerSizeSelectActivity;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.CameraActivity;
import photo.layout.collagemaker.activity.FrameSelectActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.MainActivity;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;
import photo.layout.collagemaker.activity.PosterBackgroundActivity;
import photo.layout.collagemaker.activity.SettingActivity;
import photo.layout.collagemaker.activity.ShopActivity;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Checked once per tap in the switch. Each entry from 0 to 19 logs exactly one main_click
     * event, whichever inner branch it takes.
     */
    public final int clickId;
    /**
     * Cast to MainActivity where used. In entries that call mainClicked, that cast comes first, so
     * a wrong owner type throws before any permission request, screen launch or log.
     */
    public final Object owner;

    /**
     * clickId fixes the branch for the whole life of the listener. Values outside 0–19 are
     * ignored by onClick.
     */
    public MainClickListener(int clickId, Object owner) {
        this.clickId = clickId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // clickId selects which entry of the main screen was tapped
        switch (this.clickId) {
            // Each case has its own braces so local names such as activity and permissionHelper
            // can be reused from branch to branch.
            case 0: {
                // mainClicked runs before the permission check, so it runs on every tap of this
                // entry, whether or not the album opens.
                MainActivity.mainClicked((MainActivity) this.owner);
                // PermissionHelper.INSTANCE is the single Kotlin object instance, and each branch
                // reads it again.
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    // Without storage permission the album is not opened on this tap; only the
                    // permission request is made, tagged with the activity's requestAlbum code.
                    permissionHelper.requestStoragePermission(activity, activity.requestAlbum);
                } else {
                    Activity albumActivity = (MainActivity) this.owner;
                    // The album, frame, blender and billing entries use plain startActivity and
                    // expect no result; every other screen launch here uses startActivityForResult
                    // with a result* code.
                    albumActivity.startActivity(new Intent(albumActivity, AlbumActivity.class));
                }
                // The event is logged after either branch, so a tap that only asks for permission
                // is still counted. mutableMapOf with one Pair builds a one-entry map from item to
                // the label as the event parameters.
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Album")));
                return;
            }

            case 1: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    // Permission requests and screen launches take their codes from two separate
                    // activity fields, request* and result*.
                    permissionHelper.requestStoragePermission(activity, activity.requestGalleryFreestyle);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultGalleryFreestyle;
                    Intent intent = new Intent(activity, GallerySelectActivity.class);
                    // Entries 1, 2, 12, 14, 15 and 16 open the same GallerySelectActivity and
                    // differ only in this extra_goto value (1013, 1014, 1001, 1004, 1003 and 1002)
                    // and in their request and result fields.
                    intent.putExtra("extra_goto", 1013);
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Watermark")));
                return;
            }

            case 2: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestGalleryBlender);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultGalleryBlender;
                    Intent intent = new Intent(activity, GallerySelectActivity.class);
                    intent.putExtra("extra_goto", 1014);
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "LongScreenshot")));
                return;
            }

            case 3: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestPosterBackground);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultPosterBackground;
                    // The poster and banner-size screens are started without extras, unlike the
                    // gallery entries.
                    Intent intent = new Intent(activity, PosterBackgroundActivity.class);
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Poster")));
                return;
            }

            case 4: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestBannerSize);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultBannerSize;
                    Intent intent = new Intent(activity, BannerSizeSelectActivity.class);
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "MainBanner")));
                return;
            }

            case 5: {
                MainActivity.mainClicked((MainActivity) this.owner);
                MainActivity activity = (MainActivity) this.owner;
                // Failures while showing the dialog are ignored
                try {
                    // The dialog is stored on the activity before show is called, so the field
                    // refers to it even if show throws.
                    activity.rateUsDialog = new RateUsDialog(activity);
                    activity.rateUsDialog.show();
                    // rateDialogShown is set only when construction and show both return normally;
                    // on an exception it keeps its previous value, and the event below is still
                    // logged.
                    activity.rateDialogShown = true;
                } catch (Exception unused) {
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "RateUs")));
                return;
            }
            case 6: {
                MainActivity.mainClicked((MainActivity) this.owner);
                Activity activity = (MainActivity) this.owner;
                // Sharing needs no permission check, and the text comes from the shareAppText
                // string resource.
                AppUtils.shareText(activity, activity.getString(R.string.shareAppText));
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Share")));
                return;
            }

            case 7: {
                MainActivity.mainClicked((MainActivity) this.owner);
                Context context = (MainActivity) this.owner;
                // Unlike entries 8, 9 and 11, this opens the billing screen with no isVip check
                // and no source string, so VIP users reach it too.
                context.startActivity(new Intent(context, BillingVipActivity.class));
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "ProBilling")));
                return;
            }

            case 8: {
                // The banner entries 8, 9 and 11 do not call mainClicked. For VIP users
                // they only log the event. Apart from the logged label, the source string passed
                // to start is the only difference between them.
                if (!AppUtils.isVip()) {
                    // isVip is read on every tap, so once it returns true this banner stops
                    // opening the billing screen and only logs.
                    BillingVipActivity.start((MainActivity) this.owner, "main_banner_pro");
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "BannerPro")));
                return;
            }

            case 9: {
                if (!AppUtils.isVip()) {
                    // The three banner entries send main_banner_pro, main_banner_pro_bottom and
                    // main_banner_pro_button as the source.
                    BillingVipActivity.start((MainActivity) this.owner, "main_banner_pro_bottom");
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "BannerProBottom")));
                return;
            }

            case 10: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    // Settings is gated behind storage permission in the same way as the gallery
                    // entries, and opens for a result under resultSettings.
                    permissionHelper.requestStoragePermission(activity, activity.requestSettings);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultSettings;
                    Intent intent = new Intent(activity, SettingActivity.class);
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Setting")));
                return;
            }

            case 11: {
                if (!AppUtils.isVip()) {
                    BillingVipActivity.start((MainActivity) this.owner, "main_banner_pro_button");
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "ButtonBannerPro")));
                return;
            }

            case 12: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestGalleryPhoto);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultGalleryPhoto;
                    Intent intent = new Intent(activity, GallerySelectActivity.class);
                    intent.putExtra("extra_goto", 1001);
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Collage")));
                return;
            }

            case 13: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestFrameSelect);
                } else {
                    Activity activity = (MainActivity) this.owner;
                    Intent intent = new Intent(activity, FrameSelectActivity.class);
                    // Frame selection gets no request code, so no result comes back to
                    // MainActivity from it.
                    activity.startActivity(intent);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Frame")));
                return;
            }

            case 14: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestGalleryEdit);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultGalleryEdit;
                    Intent intent = new Intent(activity, GallerySelectActivity.class);
                    intent.putExtra("extra_goto", 1004);
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Edit")));
                return;
            }

            case 15: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestGalleryCollage);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultGalleryCollage;
                    Intent intent = new Intent(activity, GallerySelectActivity.class);
                    intent.putExtra("extra_goto", 1003);
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Freestyle")));
                return;
            }

            case 16: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestGalleryMirror);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultGalleryMirror;
                    Intent intent = new Intent(activity, GallerySelectActivity.class);
                    intent.putExtra("extra_goto", 1002);
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Mirror")));
                return;
            }

            case 17: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestPhotoBlender);
                } else {
                    Activity activity = (MainActivity) this.owner;
                    Intent intent = new Intent(activity, PhotoBlenderActivity.class);
                    // The blender screen is likewise started without extras or a request code.
                    activity.startActivity(intent);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Blender")));
                return;
            }
            case 18: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                // Entry 18 is the only one that checks and requests camera permission instead of
                // storage permission.
                if (!permissionHelper.isPermissionAllowCamera((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestCameraPermission(activity, activity.requestCamera);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultCamera;
                    Intent intent = new Intent(activity, CameraActivity.class);
                    // With the permission granted, CameraActivity's result is delivered to
                    // MainActivity under resultCamera.
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Camera")));
                return;
            }

            case 19: {
                MainActivity.mainClicked((MainActivity) this.owner);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                if (!permissionHelper.isPermissionAllowStorage((MainActivity) this.owner)) {
                    MainActivity activity = (MainActivity) this.owner;
                    permissionHelper.requestStoragePermission(activity, activity.requestShop);
                } else {
                    MainActivity activity = (MainActivity) this.owner;
                    int requestCode = activity.resultShop;
                    Intent intent = new Intent(activity, ShopActivity.class);
                    // The shop, like the gallery entries, opens for a result under its own result*
                    // code.
                    activity.startActivityForResult(intent, requestCode);
                }
                FlurryAgent.logEvent("main_click", MapsKt.mutableMapOf(new Pair<>("item", "Shop")));
                return;
            }
            default:
                // Any clickId not listed above is ignored.
                return;
        }
    }
}
