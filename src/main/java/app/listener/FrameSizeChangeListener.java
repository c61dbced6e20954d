/*
 * Watches the frame view's layout and loads the frame and the starting photo once the view has a
 * real size, storing that size in the activity's lastWidth and lastHeight. A layout that repeats
 * the stored non-zero size removes this listener instead of loading again; a changed size loads
 * again.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.frame.FrameEditView;

public final class FrameSizeChangeListener implements View.OnLayoutChangeListener {
    public final FrameEditActivity activity;
    public FrameSizeChangeListener(FrameEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example: stored 1080x1350 and the view still 1080x1350 means this pass removes the
        // listener; if it is now 1080x1200, the new size is stored and everything loads again.
        if(activity.lastWidth > 0 && activity.lastHeight > 0) {
            FrameEditView framePhoto = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
            if(activity.lastWidth == framePhoto.getWidth()) {
                FrameEditView framePhoto1 = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
                if(activity.lastHeight == framePhoto1.getHeight()) {
                    // size unchanged since the last layout: stop listening
                    ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).removeOnLayoutChangeListener(this);
                    return;
                }
            }
        }
        // The size is stored even when zero, so a later pass with a real size still reaches the
        // load.
        FrameEditView framePhoto = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
        activity.lastWidth = framePhoto.getWidth();
        FrameEditView framePhoto1 = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
        activity.lastHeight = framePhoto1.getHeight();
        FrameEditView framePhoto2 = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
        if(framePhoto2.getWidth() > 0){
            FrameEditView framePhoto3 = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
            if(framePhoto3.getHeight() > 0) {
                FrameEditActivity.loadFrame(activity);
                // The photo is loaded only after loadFrame and only when a start path was given.
                if(activity.startPhotoPath != null && !TextUtils.isEmpty(activity.startPhotoPath)){
                    String startPath = activity.startPhotoPath;
                    activity.loadPhoto(startPath, activity.startPhotoIsUri);
                }
            }
        }
    }
}
