/*
 * Dispatches the photo mirror editor's button clicks on PhotoMirrorActivity by action code. Most
 * codes toggle one panel: frame, text, mirror, 3D shape, sticker, ratio, filter or flare. Code 2
 * finishes the activity and code 8 opens the gallery picker. target is cast to PhotoMirrorActivity
 * in every handled case.
 */
package unnamed;

import android.view.View;

import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;

public final class PhotoMirrorClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    // each action opens one of the mirror editor's panels, closes the screen or picks a new photo
    @Override
    public final void onClick(android.view.View view) {
        int action = this.action;
        switch (action) {
            case 0: {
                PhotoMirrorActivity photoMirrorActivity = (PhotoMirrorActivity) this.target;
                photoMirrorActivity.toggleFramePanel();
                return;
            }
            case 1: {
                PhotoMirrorActivity photoMirrorActivity = (PhotoMirrorActivity) this.target;
                // The text panel toggle is the only one given an argument, and it is always true.
                photoMirrorActivity.toggleEditTextPanel(true);
                return;
            }
            case 2:
                ((PhotoMirrorActivity) this.target).finish();
                return;
            case 3: {
                PhotoMirrorActivity photoMirrorActivity = (PhotoMirrorActivity) this.target;
                photoMirrorActivity.toggleMirrorPanel();
                return;
            }
            case 4: {
                PhotoMirrorActivity photoMirrorActivity = (PhotoMirrorActivity) this.target;
                photoMirrorActivity.toggleShape3DPanel();
                return;
            }
            case 5: {
                PhotoMirrorActivity photoMirrorActivity = (PhotoMirrorActivity) this.target;
                photoMirrorActivity.toggleStickerPanel();
                return;
            }
            case 6: {
                PhotoMirrorActivity photoMirrorActivity = (PhotoMirrorActivity) this.target;
                photoMirrorActivity.toggleRatioPanel();
                return;
            }
            case 7: {
                PhotoMirrorActivity photoMirrorActivity = (PhotoMirrorActivity) this.target;
                photoMirrorActivity.toggleFilterPanel();
                return;
            }
            case 8: {
                PhotoMirrorActivity photoMirrorActivity = (PhotoMirrorActivity) this.target;
                // Starts GallerySelectActivity through its static startResult, passing the fixed
                // value 1012 and the activity's requestPickMirror field.
                GallerySelectActivity.startResult(photoMirrorActivity, 1012, photoMirrorActivity.requestPickMirror);
                return;
            }
            case 9: {
                PhotoMirrorActivity photoMirrorActivity = (PhotoMirrorActivity) this.target;
                photoMirrorActivity.toggleFlarePanel();
                return;
            }
            default:
                // Any action outside 0 to 9 is ignored.
                return;
        }
    }

    /**
     * Stores action and target unchecked. A target of another type throws a ClassCastException on
     * the first handled click.
     */
    public PhotoMirrorClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
