/*
 * Drives TalreTiaActivity's buttons, either closing the screen or setting the TalreTiaView
 * direction to 1 or 2. Each direction change recolors both screen icons, giving the chosen one
 * selectColor and the other darkTextColor, so after either tap exactly one icon is highlighted.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import app.file.ResourceUtils;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.TalreTiaActivity;
import photo.layout.collagemaker.module.talretia.TalreTiaView;

/**
 * Click handler for TalreTiaActivity. Action 0 closes the screen; 1 and 2 set the long-screen
 * direction and highlight the matching icon.
 */
public final class TalreTiaClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast to TalreTiaActivity in every handled action. Its views are found through the activity's
     * cached-view lookup on each click.
     */
    public final Object activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            // Action 1 takes the else branch below: it sets direction 1 and highlights
            // ivScreenPortrait. Both icons are recolored every time, so no earlier highlight
            // remains.
            if (action != 1) {
                // Action 2 sets direction 2 and highlights ivScreenLand instead.
                if (action != 2) {
                    // Only actions 0, 1 and 2 are valid. Others are ignored.
                    return;
                } else {
                    ((TalreTiaView) ((TalreTiaActivity) this.activity)._$_findCachedViewById(R.id.lsvTalreTia)).setDirection(2);
                    ((ImageView) ((TalreTiaActivity) this.activity)._$_findCachedViewById(R.id.ivScreenPortrait)).setColorFilter(ResourceUtils.getColor(R.color.darkTextColor));
                    ((ImageView) ((TalreTiaActivity) this.activity)._$_findCachedViewById(R.id.ivScreenLand)).setColorFilter(ResourceUtils.getColor(R.color.selectColor));
                    return;
                }
            } else {
                ((TalreTiaView) ((TalreTiaActivity) this.activity)._$_findCachedViewById(R.id.lsvTalreTia)).setDirection(1);
                ((ImageView) ((TalreTiaActivity) this.activity)._$_findCachedViewById(R.id.ivScreenPortrait)).setColorFilter(ResourceUtils.getColor(R.color.selectColor));
                ((ImageView) ((TalreTiaActivity) this.activity)._$_findCachedViewById(R.id.ivScreenLand)).setColorFilter(ResourceUtils.getColor(R.color.darkTextColor));
                return;
            }
        } else {
            ((TalreTiaActivity) this.activity).finish();
        }
    }

    /**
     * Stores the action and activity unchecked. A null activity throws on the first handled click.
     */
    public TalreTiaClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }
}
