package unnamed;

import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ProgressBar;

import app.permission.AppUtils;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CameraActivity;

/**
 * Rx consumer for a finished capture. result is cast to String unchecked, so it must be a String or
 * null.
 */
public final class CameraResultConsumer<T> implements Consumer {
    public final int action;
    public final Object activity;

    // receives the saved photo path (action 0) or uri (action 1) and returns or previews it
    @Override
    public final void accept(Object result) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                // Any action other than 0 and 1 is ignored.
                return;
            }
            // Action 1 gets a uri string. The returned intent flags extra_photo_is_uri as true,
            // and the preview parses the string with Uri.parse.
            String str = (String) result;
            ProgressBar progressBar = (ProgressBar) ((CameraActivity) this.activity)._$_findCachedViewById(R.id.pbCamera);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCamera");
            // The bar is hidden before the result is checked, so it also
            // disappears on failure.
            progressBar.setVisibility(View.GONE);
            // A null or empty result shows the photoFail message and keeps the screen open.
            if (TextUtils.isEmpty(str)) {
                AppUtils.show(R.string.photoFail);
            } else if (((CameraActivity) this.activity).returnDirectly) {
                // The result is returned with code -1, Activity.RESULT_OK, and the activity
                // finishes.
                Intent intent = new Intent();
                intent.putExtra("extra_photo_path", str);
                intent.putExtra("extra_photo_is_uri", true);
                ((CameraActivity) this.activity).setResult(-1, intent);
                ((CameraActivity) this.activity).finish();
            } else {
                Uri parse = Uri.parse(str);
                Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(result)");
                ((CameraActivity) this.activity).loadPreview(parse);
            }
        } else {
            // Action 0 gets the mirrored photo as saved by PublicImageSaver.saveJpgInPublic: a file
            // path below Android 10, a media store uri string from Android 10 on.
            String str2 = (String) result;
            ProgressBar progressBar2 = (ProgressBar) ((CameraActivity) this.activity)._$_findCachedViewById(R.id.pbCamera);
            Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pbCamera");
            progressBar2.setVisibility(View.GONE);
            if (TextUtils.isEmpty(str2)) {
                AppUtils.show(R.string.photoFail);
            } else {
                // Only below API level 29 is the saved path handed to AppUtils.scanFile.
                if (Build.VERSION.SDK_INT < 29) {
                    AppUtils.scanFile(str2);
                }
                if (((CameraActivity) this.activity).returnDirectly) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("extra_photo_path", str2);
                    intent2.putExtra("extra_photo_is_uri", Build.VERSION.SDK_INT >= 29);
                    ((CameraActivity) this.activity).setResult(-1, intent2);
                    ((CameraActivity) this.activity).finish();
                } else if (str2 != null) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        ((CameraActivity) this.activity).loadPreview(Uri.parse(str2));
                    } else {
                        ((CameraActivity) this.activity).loadPreviewPath(str2);
                    }
                } else {
                    // Not reached: TextUtils.isEmpty has already rejected null.
                    throw new NullPointerException();
                }
            }
        }
    }

    public CameraResultConsumer(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }
}
