/*
 * Handles a tap on a poster background item; only beans with bgType 1 are acted on. A flat
 * background gets its size filled in and is either returned as the activity result or handed to
 * PosterEditActivity, and then the picker finishes. Any other background of that type is sent by
 * file path to RatioCropActivity for cropping.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;

import app.ui.listener.ObjectClickListener;
import app.permission.AppUtils;
import photo.layout.collagemaker.activity.PosterBackgroundActivity;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.activity.RatioCropActivity;
import photo.layout.collagemaker.bean.PosterBgBean;
import kotlin.jvm.internal.Intrinsics;

public final class PosterBgClickListener implements ObjectClickListener {
    public final PosterBackgroundActivity activity;

    public PosterBgClickListener(PosterBackgroundActivity receiver) {
        this.activity = receiver;
    }

    @Override
    public void onClick(Object object) {
        // Null objects and other bgType values are ignored without feedback.
        if (object != null) {
            PosterBgBean bgBean = (PosterBgBean) object;
            PosterBackgroundActivity posterBackgroundActivity = activity;
            int bgType = bgBean.getBgType();
            if (bgType == 1) {
                if (bgBean.isFlat()) {
                    // Flat backgrounds fall back to the screen width and a 3:4 ratio
                    if (activity.bgWidth != 0) {
                        bgBean.setBgWidth(activity.bgWidth);
                    } else {
                        bgBean.setBgWidth(AppUtils.getScreenWidth());
                    }
                    // A zero width or height on the activity means no size was set. Example: on a
                    // 1080-pixel-wide screen with both unset, the bean gets 1080x1440.
                    if (activity.bgHeight != 0) {
                        bgBean.setBgHeight(activity.bgHeight);
                    } else {
                        bgBean.setBgHeight((AppUtils.getScreenWidth() * 4) / 3);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result_bg_bean", bgBean);
                    intent.putExtras(bundle);
                    // When isChangeBg is set, the bean goes back to the caller with RESULT_OK (-1)
                    // under "result_bg_bean". Otherwise PosterEditActivity is started with the
                    // bean under "extra_layer_bg" and the requestEdit code.
                    if (activity.isChangeBg) {
                        activity.setResult(-1, intent);
                    } else {
                        int requestEdit = activity.requestEdit;
                        Intent intent2 = new Intent(activity, PosterEditActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("extra_layer_bg", bgBean);
                        intent2.putExtras(bundle2);
                        activity.startActivityForResult(intent2, requestEdit);
                    }
                    // finish runs in both branches, so the picker closes even after it starts the
                    // editor.
                    activity.finish();
                } else {
                    // needVip is set on the activity before the crop starts. The crop result comes
                    // back to the activity under the requestCrop code.
                    activity.needVip = bgBean.isNeedVip();
                    String path = bgBean.getBgPath();
                    Intrinsics.checkExpressionValueIsNotNull(path, "bgBean.bgPath");
                    int requestCrop = activity.requestCrop;
                    Intent intent = new Intent(activity, RatioCropActivity.class);
                    intent.putExtra("extra_photo_path", path);
                    intent.putExtra("extra_photo_is_uri", false);
                    activity.startActivityForResult(intent, requestCrop);
                }
            }
        }
    }
}
