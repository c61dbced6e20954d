/*
 * Selects page 1 of the layout's backgroundPager on click; backgroundPager is read at click time
 * and must be set first.
 */
package app.text.edit;

import android.view.View;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public final class PagerTab1ClickListener implements View.OnClickListener {
    public final TextSettingLayout layout;

    public PagerTab1ClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        layout.backgroundPager.setCurrentItem(1);
    }

}
