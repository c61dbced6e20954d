package unnamed;

import android.view.View;
import android.widget.ImageView;

import app.file.ResourceUtils;
import app.main.core.widget.gestures.GestureController;
import app.main.core.widget.gestures.GestureSettings;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.widget.cutout.DrawView;
import photo.layout.collagemaker.widget.gestures.views.GestureFrameLayout;

/**
 * Dispatches taps on PhotoEditActivity controls according to kind. owner must be a
 * PhotoEditActivity and kind must be 0–20. Otherwise onClick throws ClassCastException or
 * NullPointerException.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // kind selects which editor control was tapped
        switch (kind) {
            case 0:
                PhotoEditActivity activity6 = (PhotoEditActivity) this.owner;
                int i = PhotoEditActivity.DEFAULT_INDEX;
                // Kinds 0 and 20 both toggle the cutout panel.
                activity6.toggleCutout();
                return;
            case 1:
                ((DrawView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.dvCutout)).undo();
                return;
            case 2:
                ((DrawView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.dvCutout)).redo();
                return;
            case 3:
                ((DrawView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.dvCutout)).setAction(101);
                ImageView ivAutoCutout = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivAutoCutout);
                ivAutoCutout.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
                ImageView ivManualCutout = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivManualCutout);
                ivManualCutout.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ImageView ivZoomCutout = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivZoomCutout);
                ivZoomCutout.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ((PhotoEditActivity) this.owner).resetCutoutController();
                return;
            case 4:
                ((DrawView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.dvCutout)).setAction(102);
                ImageView ivAutoCutout2 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivAutoCutout);
                ivAutoCutout2.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ImageView ivManualCutout2 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivManualCutout);
                ivManualCutout2.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
                ImageView ivZoomCutout2 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivZoomCutout);
                ivZoomCutout2.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ((PhotoEditActivity) this.owner).resetCutoutController();
                return;
            case 5:
                ((DrawView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.dvCutout)).setAction(103);
                ImageView ivAutoCutout3 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivAutoCutout);
                ivAutoCutout3.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ImageView ivManualCutout3 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivManualCutout);
                ivManualCutout3.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ImageView ivZoomCutout3 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivZoomCutout);
                ivZoomCutout3.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
                GestureFrameLayout gflCutoutLayout = (GestureFrameLayout) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.gflCutoutLayout);
                GestureController controller = gflCutoutLayout.getController();
                // Zoom mode enables pan, zoom and double tap. It allows up to 4x zoom with an
                // overzoom factor of 2 and no overscroll. These values are written into the
                // controller's settings object in place.
                GestureSettings gestureSettings = controller.settings;
                gestureSettings.maxZoom = 4.0f;
                float f = -1;
                gestureSettings.doubleTapZoom = f;
                gestureSettings.panEnabled = true;
                gestureSettings.zoomEnabled = true;
                gestureSettings.doubleTapEnabled = true;
                gestureSettings.setOverscrollDistance(0.0f, 0.0f);
                gestureSettings.overzoomFactor = 2.0f;
                return;
            case 6:
                PhotoEditActivity activity5 = (PhotoEditActivity) this.owner;
                int i2 = PhotoEditActivity.DEFAULT_INDEX;
                activity5.toggleBrush();
                return;
            case 7:
                PhotoEditActivity activity4 = (PhotoEditActivity) this.owner;
                int i3 = PhotoEditActivity.DEFAULT_INDEX;
                activity4.toggleMosaic();
                return;
            case 8:
                PhotoEditActivity activity3 = (PhotoEditActivity) this.owner;
                int i4 = PhotoEditActivity.DEFAULT_INDEX;
                activity3.toggleText(true);
                return;
            case 9:
                ((PhotoEditActivity) this.owner).finish();
                return;
            case 10:
                PhotoEditActivity activity2 = (PhotoEditActivity) this.owner;
                int i5 = PhotoEditActivity.DEFAULT_INDEX;
                activity2.toggleFrame();
                return;
            case 11:
                PhotoEditActivity activity = (PhotoEditActivity) this.owner;
                int i6 = PhotoEditActivity.DEFAULT_INDEX;
                activity.toggleFlare();
                return;
            case 12:
                PhotoEditActivity editActivity = (PhotoEditActivity) this.owner;
                int i7 = PhotoEditActivity.DEFAULT_INDEX;
                editActivity.toggleAdjust();
                return;
            case 13:
                PhotoEditActivity editActivity2 = (PhotoEditActivity) this.owner;
                int i8 = PhotoEditActivity.DEFAULT_INDEX;
                // A locked VIP frame blocks saving. The billing screen opens for a result under
                // saveRequestCode, and the image is not saved on this tap.
                if (editActivity2.isVipFrameLocked()) {
                    PhotoEditActivity editActivity3 = (PhotoEditActivity) this.owner;
                    BillingVipActivity.startResult(editActivity3, editActivity3.saveRequestCode, "Editor_Save_Vip");
                    return;
                }
                ((EditorView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.evPhoto)).saveImage(true, 0, 0);
                return;
            case 14:
                PhotoEditActivity activity7 = (PhotoEditActivity) this.owner;
                int i9 = PhotoEditActivity.DEFAULT_INDEX;
                activity7.toggleSticker();
                return;
            case 15:
                PhotoEditActivity activity8 = (PhotoEditActivity) this.owner;
                int i10 = PhotoEditActivity.DEFAULT_INDEX;
                activity8.toggleCrop();
                return;
            case 16:
                PhotoEditActivity activity9 = (PhotoEditActivity) this.owner;
                int i11 = PhotoEditActivity.DEFAULT_INDEX;
                activity9.toggleGlitch();
                return;
            case 17:
                PhotoEditActivity activity10 = (PhotoEditActivity) this.owner;
                int i12 = PhotoEditActivity.DEFAULT_INDEX;
                activity10.toggleFilter();
                return;
            case 18:
                PhotoEditActivity activity11 = (PhotoEditActivity) this.owner;
                int i13 = PhotoEditActivity.DEFAULT_INDEX;
                activity11.toggleSyvaVex();
                return;
            case 19:
                PhotoEditActivity activity12 = (PhotoEditActivity) this.owner;
                int i14 = GallerySelectActivity.DEFAULT_ZERO;
                // The gallery's result comes back to PhotoEditActivity under editPhotoRequestCode.
                GallerySelectActivity.startResult(activity12, 1012, activity12.editPhotoRequestCode);
                return;
            case 20:
                PhotoEditActivity activity13 = (PhotoEditActivity) this.owner;
                int i15 = PhotoEditActivity.DEFAULT_INDEX;
                activity13.toggleCutout();
                return;
            default:
                // Any kind not listed above throws NullPointerException.
                throw null;
        }
    }

    public EditorClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
