/*
 * Turns taps on the photo editor's controls into calls on PhotoEditActivity, picking the action by
 * the kind fixed at construction. Most kinds call one toggle method on the activity, and kinds 0
 * and 20 share the same one. Kinds 1 to 5 work on the cutout tools found through the activity's
 * cached-view lookup. Kinds 1 and 2 undo and redo on the DrawView; kinds 3 to 5 are three mode
 * buttons that set a DrawView action, recolour the mode icons and turn gestures off or on. Kind 13
 * saves the EditorView image unless a VIP frame sends the user to billing first, and kinds 9 and
 * 19 close the editor or open the gallery for a result.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import app.file.ResourceUtils;
import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.widget.cutout.DrawView;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

/**
 * Dispatches taps on PhotoEditActivity controls according to kind. owner must be a
 * PhotoEditActivity and kind must be 0–20. A kind outside 0–20 is ignored; an owner of
 * another type makes onClick throw ClassCastException.
 */
public final class EditorClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and read on every tap, so one listener instance always performs the
     * same action.
     */
    public final int kind;
    /**
     * Held as Object and cast to PhotoEditActivity inside each branch, so its type is checked only
     * when a tap arrives, not when the listener is built.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // kind selects which editor control was tapped
        switch (kind) {
            case 0:
                // Kind 0 and kind 20 both call toggleCutout, so two different controls lead to the
                // same action.
                PhotoEditActivity activity6 = (PhotoEditActivity) this.owner;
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
                ((PhotoEditActivity) this.owner).disableCutoutGestures();
                return;
            case 4:
                ((DrawView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.dvCutout)).setAction(102);
                ImageView ivAutoCutout2 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivAutoCutout);
                ivAutoCutout2.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ImageView ivManualCutout2 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivManualCutout);
                ivManualCutout2.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
                ImageView ivZoomCutout2 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivZoomCutout);
                ivZoomCutout2.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ((PhotoEditActivity) this.owner).disableCutoutGestures();
                return;
            case 5:
                ((DrawView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.dvCutout)).setAction(103);
                ImageView ivAutoCutout3 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivAutoCutout);
                ivAutoCutout3.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ImageView ivManualCutout3 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivManualCutout);
                ivManualCutout3.setColorFilter(ResourceUtils.getColor(R.color.color40Black));
                ImageView ivZoomCutout3 = (ImageView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.ivZoomCutout);
                ivZoomCutout3.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
                // Kind 5 changes the GestureFrameLayout controller's settings in place: max zoom
                // 4, a double-tap zoom value of -1, pan, zoom and double tap enabled, zero
                // overscroll in both directions and an overzoom factor of 2. Nothing in this
                // branch restores the earlier values.
                GestureFrameLayout gflCutoutLayout = (GestureFrameLayout) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.gflCutoutLayout);
                GestureController controller = gflCutoutLayout.getController();
                Settings gestureSettings = controller.getSettings();
                gestureSettings.setMaxZoom(4.0f);
                float f = -1;
                gestureSettings.setDoubleTapZoom(f);
                gestureSettings.setPanEnabled(true);
                gestureSettings.setZoomEnabled(true);
                gestureSettings.setDoubleTapEnabled(true);
                gestureSettings.setOverscrollDistance(0.0f, 0.0f);
                gestureSettings.setOverzoomFactor(2.0f);
                return;
            case 6:
                PhotoEditActivity activity5 = (PhotoEditActivity) this.owner;
                activity5.togglePaint();
                return;
            case 7:
                PhotoEditActivity activity4 = (PhotoEditActivity) this.owner;
                activity4.toggleMosaic();
                return;
            case 8:
                PhotoEditActivity activity3 = (PhotoEditActivity) this.owner;
                // toggleText is the only toggle here that takes an argument, and this listener
                // always passes true.
                activity3.toggleText(true);
                return;
            case 9:
                ((PhotoEditActivity) this.owner).finish();
                return;
            case 10:
                PhotoEditActivity activity2 = (PhotoEditActivity) this.owner;
                activity2.toggleFrame();
                return;
            case 11:
                PhotoEditActivity activity = (PhotoEditActivity) this.owner;
                activity.toggleFlare();
                return;
            case 12:
                PhotoEditActivity editActivity = (PhotoEditActivity) this.owner;
                editActivity.toggleAdjust();
                return;
            case 13:
                PhotoEditActivity editActivity2 = (PhotoEditActivity) this.owner;
                // A locked VIP frame blocks saving. The billing screen opens for a result under
                // requestSaveVip, and the image is not saved on this tap.
                if (editActivity2.needsVipFrame()) {
                    PhotoEditActivity editActivity3 = (PhotoEditActivity) this.owner;
                    BillingVipActivity.startResult(editActivity3, editActivity3.requestSaveVip, "Editor_Save_Vip");
                    return;
                }
                ((EditorView) ((PhotoEditActivity) this.owner)._$_findCachedViewById(R.id.evPhoto)).saveImage(true, 0, 0);
                return;
            case 14:
                PhotoEditActivity activity7 = (PhotoEditActivity) this.owner;
                activity7.toggleSticker();
                return;
            case 15:
                PhotoEditActivity activity8 = (PhotoEditActivity) this.owner;
                activity8.toggleCrop();
                return;
            case 16:
                PhotoEditActivity activity9 = (PhotoEditActivity) this.owner;
                activity9.toggleGlitch();
                return;
            case 17:
                PhotoEditActivity activity10 = (PhotoEditActivity) this.owner;
                activity10.toggleFilter();
                return;
            case 18:
                PhotoEditActivity activity11 = (PhotoEditActivity) this.owner;
                activity11.toggleSyvaVex();
                return;
            case 19:
                PhotoEditActivity activity12 = (PhotoEditActivity) this.owner;
                // The gallery's result comes back to PhotoEditActivity under requestAddImage.
                GallerySelectActivity.startResult(activity12, 1012, activity12.requestAddImage);
                return;
            case 20:
                PhotoEditActivity activity13 = (PhotoEditActivity) this.owner;
                // Same call as kind 0.
                activity13.toggleCutout();
                return;
            default:
                // Any kind not listed above is ignored.
                return;
        }
    }

    /**
     * Both values are stored unchecked, and because the fields are final a listener cannot be
     * pointed at another kind or owner later.
     */
    public EditorClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
