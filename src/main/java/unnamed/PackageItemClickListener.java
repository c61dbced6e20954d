/*
 * Forwards a click on a background package row to the adapter's PackageClickListener: action 0 as
 * onItemClick, action 1 as onUseClick. Each passes the row's BackgroundPackageInfo.
 */
package unnamed;

import android.view.View;

import app.adapter.BackgroundPackageAdapter;

import kotlin.jvm.internal.Ref;

import photo.layout.collagemaker.database.model.BackgroundPackageInfo;

public final class PackageItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object adapter;
    /**
     * A Kotlin Ref.ObjectRef whose element is read at click time, so the package passed on is
     * whatever the ref holds then.
     */
    public final Object item;

    // action 0 reports a click on the item, action 1 a click on its use button
    @Override
    public final void onClick(android.view.View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                // Only actions 0 and 1 are valid. Others are ignored.
                return;
            }
            // When the adapter has no listener set, the click is dropped.
            BackgroundPackageAdapter.PackageClickListener listener = ((BackgroundPackageAdapter) this.adapter).listener;
            if (listener != null) {
                listener.onUseClick((BackgroundPackageInfo) ((Ref.ObjectRef) this.item).element);
            }
            return;
        }
        BackgroundPackageAdapter.PackageClickListener listener = ((BackgroundPackageAdapter) this.adapter).listener;
        if (listener != null) {
            listener.onItemClick((BackgroundPackageInfo) ((Ref.ObjectRef) this.item).element);
        }
    }

    public PackageItemClickListener(int action, Object adapter, Object item) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }
}
