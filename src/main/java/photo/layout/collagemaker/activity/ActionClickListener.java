/*
 * Handles a tap on one of three start options of the poster background screen. Action 0 opens the
 * photo picker, action 1 opens a camera, and action 2 builds a plain white background and goes
 * straight to the poster editor. Every branch casts the owner to PosterBackgroundActivity and
 * takes its request codes from it, so that activity's onActivityResult and
 * onRequestPermissionsResult can tell the results apart.
 */
package photo.layout.collagemaker.activity;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import app.permission.PermissionHelper;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.PosterBgBean;

public final class ActionClickListener implements View.OnClickListener {
    // 0: gallery, 1: camera, 2: plain color
    public final int action;
    /**
     * Held as Object, but every branch of onClick casts it to PosterBackgroundActivity.
     */
    public final Object owner;

    public ActionClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                final PosterBackgroundActivity activity = ((PosterBackgroundActivity) owner);
                // The value 1015 is passed to the gallery screen as is. The picked photo comes
                // back under requestPickPhoto, which onActivityResult sends on to cropping.
                GallerySelectActivity.startResult(
                        activity,
                        1015,
                        activity.requestPickPhoto
                );
                break;
            case 1:
                // Above Lollipop the permission helper is asked first, and the camera screen
                // starts here only when it returns false. Otherwise onRequestPermissionsResult
                // starts the camera under requestCameraPermission.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (!PermissionHelper.requestCameraPermission(
                            ((PosterBackgroundActivity) owner),
                            ((PosterBackgroundActivity) owner).requestCameraPermission
                    )) {
                        CameraActivity.start(((PosterBackgroundActivity) owner),
                                ((PosterBackgroundActivity) owner).requestCameraPhoto,
                                true);
                    }
                } else {
                    // On Lollipop and older the system still-image camera is launched under
                    // requestGalleryBg. onActivityResult answers that code by opening the gallery
                    // picker.
                    Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    ((PosterBackgroundActivity) owner).startActivityForResult(intent,
                            ((PosterBackgroundActivity) owner).requestGalleryBg);
                }
                break;
            case 2:
                PosterBgBean bg = new PosterBgBean();
                bg.setBgType(2);
                bg.setBgColor(ResourceUtils.getColor(R.color.white));
                // A size of 0 means the intent had no extra for it. The width then falls back to
                // the screen width and the height to a 3:4 portrait, so a width of 1080 gives a
                // height of 1440.
                if (((PosterBackgroundActivity) owner).bgWidth != 0) {
                    bg.setBgWidth(((PosterBackgroundActivity) owner).bgWidth);
                } else {
                    bg.setBgWidth(AppUtils.getScreenWidth());
                }
                if (((PosterBackgroundActivity) owner).bgHeight != 0) {
                    bg.setBgHeight(((PosterBackgroundActivity) owner).bgHeight);
                } else {
                    bg.setBgHeight(4 * AppUtils.getScreenWidth() / 3);
                }

                // The editor starts under requestEdit and this screen finishes right after, so the
                // plain color option leaves the background screen.
                PosterEditActivity.start(((PosterBackgroundActivity) owner),
                        bg,
                        ((PosterBackgroundActivity) owner).requestEdit);
                ((PosterBackgroundActivity) owner).finish();
                break;
            default:
                // Only actions 0, 1 and 2 are handled. Any other value fails when the view is
                // clicked, not when the listener is built.
                throw new IllegalArgumentException("Unknown action " + action);
        }
    }
}
