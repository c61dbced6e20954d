package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import app.listener.FrameExportTask;
import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;

/**
 * One click listener shared by the frame editor's buttons. actionId picks the action, and host
 * must be a FrameEditActivity because every action casts it to that type.
 */
public final class FrameEditClickListener implements View.OnClickListener {
    /** Selects which click action of the frame editor this listener runs. */
    public final int actionId;
    public final Object host;

    public FrameEditClickListener(int actionId, Object host) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // An actionId outside 0 to 8 reaches the default branch and is ignored.
        switch (this.actionId) {
            case 0:
                DrawEditTextLayout drawEditTextLayout = (DrawEditTextLayout) ((FrameEditActivity) this.host)._$_findCachedViewById(R.id.dlFrameTextContainer);
                Intrinsics.checkExpressionValueIsNotNull(drawEditTextLayout, "dlFrameTextContainer");
                // Toggles the text panel. When it is visible it is closed and the header comes
                // back; otherwise handleBackPress runs first and then the panel is opened.
                if (drawEditTextLayout.getVisibility() == View.VISIBLE) {
                    DrawEditTextLayout drawEditTextLayout2 = (DrawEditTextLayout) ((FrameEditActivity) this.host)._$_findCachedViewById(R.id.dlFrameTextContainer);
                    Intrinsics.checkExpressionValueIsNotNull(drawEditTextLayout2, "dlFrameTextContainer");
                    // The panel is hidden with GONE, onShow(false) reports the close, and
                    // editMode goes back to -1.
                    drawEditTextLayout2.setVisibility(View.GONE);
                    ((DrawEditTextLayout) ((FrameEditActivity) this.host)._$_findCachedViewById(R.id.dlFrameTextContainer)).onShow(false);
                    CardView cardView = (CardView) ((FrameEditActivity) this.host)._$_findCachedViewById(R.id.rlHeaderFrameEdit);
                    Intrinsics.checkExpressionValueIsNotNull(cardView, "rlHeaderFrameEdit");
                    cardView.setVisibility(View.VISIBLE);
                    ((FrameEditActivity) this.host).editMode = -1;
                } else {
                    ((FrameEditActivity) this.host).handleBackPress();
                    CardView cardView2 = (CardView) ((FrameEditActivity) this.host)._$_findCachedViewById(R.id.rlHeaderFrameEdit);
                    Intrinsics.checkExpressionValueIsNotNull(cardView2, "rlHeaderFrameEdit");
                    // The header goes INVISIBLE, not GONE, so it keeps its place in the layout
                    // while the text panel is open.
                    cardView2.setVisibility(View.INVISIBLE);
                    DrawEditTextLayout drawEditTextLayout3 = (DrawEditTextLayout) ((FrameEditActivity) this.host)._$_findCachedViewById(R.id.dlFrameTextContainer);
                    Intrinsics.checkExpressionValueIsNotNull(drawEditTextLayout3, "dlFrameTextContainer");
                    drawEditTextLayout3.setVisibility(View.VISIBLE);
                    ((DrawEditTextLayout) ((FrameEditActivity) this.host)._$_findCachedViewById(R.id.dlFrameTextContainer)).onShow(true);
                    FrameEditActivity frameEditActivity = (FrameEditActivity) this.host;
                    // editMode takes MODE_TEXT here, and the closing branch resets it to -1, so
                    // the two branches must stay in step.
                    frameEditActivity.editMode = frameEditActivity.MODE_TEXT;
                }
                return;
            case 1:
                ((FrameEditActivity) this.host).finish();
                return;
            case 2:
                FrameEditActivity frameEditActivity2 = (FrameEditActivity) this.host;
                // Export only runs when needsVipUnlock() is false. Otherwise the VIP billing
                // screen is started with REQUEST_VIP and "Frame", and nothing is exported.
                if (!frameEditActivity2.needsVipUnlock()) {
                    ProgressBar progressBar = (ProgressBar) frameEditActivity2._$_findCachedViewById(R.id.pbFrameEdit);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbFrameEdit");
                    progressBar.setVisibility(View.VISIBLE);
                    // Handler() binds to this thread's Looper, so FrameExportTask runs on the UI
                    // thread. The 300 ms delay gives the progress bar just shown time to be drawn
                    // first.
                    new Handler().postDelayed(new FrameExportTask(frameEditActivity2), 300);
                    return;
                }
                BillingVipActivity.startResult(frameEditActivity2, frameEditActivity2.REQUEST_VIP, "Frame");
                return;
            case 3:
                FrameEditActivity frameEditActivity3 = (FrameEditActivity) this.host;
                // handleBackPress closes the current panel and the sticker adjuster is hidden
                // before the gallery is started.
                frameEditActivity3.handleBackPress();
                ((FrameEditActivity) this.host).hideAdjustSticker();
                frameEditActivity3 = (FrameEditActivity) this.host;
                // Case 8 makes the same call, and the request code is the only argument that
                // differs between the two.
                GallerySelectActivity.startResult(frameEditActivity3, 1011, frameEditActivity3.REQUEST_PHOTO);
                return;
            case 4:
                FrameEditActivity.toggleFramePhotoFilter((FrameEditActivity) this.host);
                return;
            case 5:
                FrameEditActivity frameEditActivity4 = (FrameEditActivity) this.host;
                frameEditActivity4.toggleFrameSelect();
                return;
            case 6:
                FrameEditActivity.toggleFrameBgSelect((FrameEditActivity) this.host);
                return;
            case 7:
                FrameEditActivity frameEditActivity5 = (FrameEditActivity) this.host;
                StickerSelectLayout stickerSelectLayout = (StickerSelectLayout) frameEditActivity5._$_findCachedViewById(R.id.llFrameStickers);
                Intrinsics.checkExpressionValueIsNotNull(stickerSelectLayout, "llFrameStickers");
                // Passes true when the sticker panel is not VISIBLE, so each tap flips it: a
                // hidden panel opens and a shown one closes.
                frameEditActivity5.toggleStickerPanel(stickerSelectLayout.getVisibility() != View.VISIBLE);
                return;
            case 8:
                FrameEditActivity frameEditActivity6 = (FrameEditActivity) this.host;
                frameEditActivity6.handleBackPress();
                ((FrameEditActivity) this.host).hideAdjustSticker();
                frameEditActivity6 = (FrameEditActivity) this.host;
                GallerySelectActivity.startResult(frameEditActivity6, 1011, frameEditActivity6.REQUEST_REPLACE_PHOTO);
                return;
            default:
                return;
        }
    }
}
