/*
 * Forwards a tap on a font-package item to the listener held by the FontPackageAdapter passed as
 * owner, choosing onItemClick or onUseClick by kind. The FontPackageInfo handed on is read from
 * the Kotlin Ref.ObjectRef held in fontHolder.
 */
package unnamed;

import android.view.View;

import app.adapter.FontPackageAdapter;
import kotlin.jvm.internal.Ref;

import photo.layout.collagemaker.database.model.FontPackageInfo;

public final class FontItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object fontHolder;

    @Override
    public final void onClick(View view) {
        // kind 0 opens the item, kind 1 applies it
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 is ignored.
                return;
            }
            FontPackageAdapter fontPackageAdapter = (FontPackageAdapter) this.owner;
            FontPackageAdapter.FontPackageListener fontPackageListener = fontPackageAdapter.listener;
            if (fontPackageListener != null) {
                // element is read when the tap happens, so the value passed is whatever the
                // ObjectRef holds at that moment, not at construction. If the adapter has no
                // listener set, the tap does nothing.
                fontPackageListener.onUseClick((FontPackageInfo) ((Ref.ObjectRef) this.fontHolder).element);
                return;
            }
            return;
        }
        FontPackageAdapter.FontPackageListener fontPackageListener2 = ((FontPackageAdapter) this.owner).listener;
        if (fontPackageListener2 != null) {
            fontPackageListener2.onItemClick((FontPackageInfo) ((Ref.ObjectRef) this.fontHolder).element);
        }
    }

    public FontItemClickListener(int kind, Object owner, Object fontHolder) {
        this.kind = kind;
        this.owner = owner;
        this.fontHolder = fontHolder;
    }
}
