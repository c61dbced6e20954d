/*
 * Keeps a reference to the flare layout, for use as the flare adapter's listener.
 */
package app.flare;

import app.adapter.FlareLightAdapter;

import photo.layout.collagemaker.module.flare.FlareSelectLayout;

public class FlareSelectBridge implements FlareLightAdapter.FlareListener {

    public final FlareSelectLayout layout;

    public FlareSelectBridge(FlareSelectLayout layout) {
        this.layout = layout;
    }
}
