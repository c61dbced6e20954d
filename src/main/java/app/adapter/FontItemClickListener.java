/*
 * On click, passes the font captured at bind time to the FontAdapter's current listener, which
 * must be non-null or the click throws.
 */
package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.FontTypefaceBean;

public final class FontItemClickListener implements View.OnClickListener {
    public FontItemClickListener(FontAdapter fontAdapter, FontTypefaceBean fontTypefaceBean) {
        this.host = fontAdapter;
        this.font = fontTypefaceBean;
    }

    @Override
    public final void onClick(View view) {
        this.host.listener.onClick(this.font);
    }

    public final FontAdapter host;
    public final FontTypefaceBean font;
}
