/*
 * On click, reads the bean that binding stored in the shared Ref.ObjectRef, casts it to
 * PosterBgBean and passes it to the adapter's listener as it is at click time, doing nothing when
 * that listener is null.
 */
package app.adapter;

import android.view.View;

import app.ui.listener.ObjectClickListener;
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.bean.PosterBgBean;

public final class PosterBgClickListener implements View.OnClickListener {
    public PosterBgClickListener(PosterBgAdapter posterBgAdapter, Ref.ObjectRef objectRef) {
        this.adapter = posterBgAdapter;
        this.bgRef = objectRef;
    }

    @Override
    public final void onClick(View view) {
        ObjectClickListener listener = this.adapter.listener;
        if(listener != null)
            listener.onClick((PosterBgBean)this.bgRef.element);
    }

    public final PosterBgAdapter adapter;
    public final Ref.ObjectRef bgRef;
}
