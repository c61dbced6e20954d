/*
 * Forwards a click to the layout listener's onAddTextFont; the listener is read on each click, so
 * it may be set after attaching, and a null one means nothing happens.
 */
package app.text.edit;

import android.view.View;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public final class AddFontClickListener implements View.OnClickListener{
    public final TextSettingLayout layout;

    public AddFontClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onAddTextFont();
        }
    }

}
