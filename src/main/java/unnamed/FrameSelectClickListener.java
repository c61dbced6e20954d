package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameSelectActivity;

/**
 * Click listener for the frame list screen. host must be a FrameSelectActivity, and action 0
 * closes the screen.
 */
public final class FrameSelectClickListener implements View.OnClickListener {
    /** Selects which click action of the frame list this listener runs. */
    public final int actionId;
    public final Object host;

    public FrameSelectClickListener(int actionId, Object host) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        if (i == 0) {
            ((FrameSelectActivity) this.host).finish();
        } else if (i == 1) {
            // Actions 1 and 2 do the same thing: they hide rlRefreshTip with GONE, so it no
            // longer takes space.
            RelativeLayout relativeLayout = (RelativeLayout) ((FrameSelectActivity) this.host)._$_findCachedViewById(R.id.rlRefreshTip);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlRefreshTip");
            relativeLayout.setVisibility(View.GONE);
        } else if (i == 2) {
            RelativeLayout relativeLayout2 = (RelativeLayout) ((FrameSelectActivity) this.host)._$_findCachedViewById(R.id.rlRefreshTip);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout2, "rlRefreshTip");
            relativeLayout2.setVisibility(View.GONE);
        } else {
            // Any other id is ignored.
            return;
        }
    }
}
