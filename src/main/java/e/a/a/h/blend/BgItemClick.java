/*
 * Handles a tap on one background row. It reports the bean to the adapter's listener and, for
 * non-picker items, moves the adapter's selection to this row.
 */
package e.a.a.h.blend;

import android.view.View;

import java.util.Objects;

import photo.layout.collagemaker.bean.BlendBgItemBean;

public final class BgItemClick implements View.OnClickListener {
    public final BgAdapter adapter;
    public final BlendBgItemBean bean;
    public final int position;

    @Override
    public final void onClick(View view) {
        BgAdapter bgAdapter = this.adapter;
        BlendBgItemBean blendBgItemBean = this.bean;
        int i = this.position;
        Objects.requireNonNull(bgAdapter);
        // Type -1 is the picker item: always report it, never select it
        if (blendBgItemBean.getBgType() == -1) {
            bgAdapter.listener.onChanged(blendBgItemBean);
        } else if (bgAdapter.selected != i) {
            bgAdapter.listener.onChanged(blendBgItemBean);
            bgAdapter.selected = i;
            bgAdapter.notifyDataSetChanged();
        }
    }

    public BgItemClick(BgAdapter bgAdapter, BlendBgItemBean blendBgItemBean, int position) {
        this.adapter = bgAdapter;
        this.bean = blendBgItemBean;
        this.position = position;
    }
}
