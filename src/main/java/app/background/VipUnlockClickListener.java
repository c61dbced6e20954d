/*
 * Turns a click into a VIP unlock request on the layout's background listener. The listener is
 * looked up at click time, and nothing happens if there is none.
 */
package app.background;

import android.view.View;

import photo.layout.collagemaker.module.background.BackgroundSelectLayout;

public final class VipUnlockClickListener implements View.OnClickListener{
    public final BackgroundSelectLayout layout;

    public VipUnlockClickListener(BackgroundSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        BackgroundSelectLayout.BackgroundListener listener = this.layout.listener;
        if (listener != null) {
            listener.onVipUnlock();
        }
    }
}
