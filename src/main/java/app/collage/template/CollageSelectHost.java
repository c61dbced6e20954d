package app.collage.template;

import app.adapter.CollageIconAdapter;
import photo.layout.collagemaker.module.collage.CollageSelectLayout;

/**
 * Connects the collage icon list to its panel: a click hands the chosen layout to the panel's
 * select listener.
 */
public final class CollageSelectHost implements CollageIconAdapter.CollageIconListener {

    public final CollageSelectLayout layout;

    public CollageSelectHost(CollageSelectLayout layout) {
        this.layout = layout;
    }
}
