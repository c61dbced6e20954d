/*
 * Selects page 3 of the layout's borderPager on click; borderPager is read at click time, so it
 * must be set before the first click.
 */
package app.text.edit;

import android.view.View;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public final class SecondPagerTab3ClickListener implements View.OnClickListener {
    public final TextSettingLayout layout;

    public SecondPagerTab3ClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        layout.borderPager.setCurrentItem(3);
    }

}
