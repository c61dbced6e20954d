/*
 * Selects page 0 of the layout's strokePager on click; strokePager is read at click time, so it
 * must be set before the first click.
 */
package app.text.edit;

import android.view.View;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public final class FirstLayoutTab0ClickListener implements View.OnClickListener {
    public final TextSettingLayout layout;

    public FirstLayoutTab0ClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        layout.strokePager.setCurrentItem(0);
    }

}
