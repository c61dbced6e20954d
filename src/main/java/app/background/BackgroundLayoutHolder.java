/*
 * Holds the background selection layout so it can be handed to code that expects the adapter's
 * background listener type.
 */
package app.background;

import app.adapter.BackgroundAdapter;

import photo.layout.collagemaker.module.background.BackgroundSelectLayout;

public class BackgroundLayoutHolder implements BackgroundAdapter.BackgroundListener {
    public final BackgroundSelectLayout layout;

    public BackgroundLayoutHolder(BackgroundSelectLayout layout) {
        this.layout = layout;
    }
}
