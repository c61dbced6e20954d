/*
 * Applies a tap on an album thumbnail using the adapter's shared state: with maxSelect 1 it
 * reports a single pick, with a full selection list it reports the limit, and otherwise it
 * highlights the cell, shows the new count and reports the pick through onSelectBean.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.file.ResourceUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final AlbumThumbnailAdapter adapter;
    public final AlbumThumbnailAdapter.ThumbnailViewHolder holder;
    public final AlbumThumbnailBean bean;

    @Override
    public final void onClick(View view) {
        // In the single-select and full cases a null selectListener means the tap does nothing.
        if (this.adapter.maxSelect == 1) {
            AlbumThumbnailAdapter.ThumbnailSelectListener singleListener = this.adapter.selectListener;
            if (singleListener != null) {
                singleListener.onSingleSelect(this.bean);
                return;
            }
        } else {
            // A null list counts as empty; maxSelect 9 with 9 entries is full, so only exceedLimit
            // is called.
            boolean full = adapter.selectedPhotos != null
                    && adapter.selectedPhotos.size() >= this.adapter.maxSelect;

            if (full) {

               AlbumThumbnailAdapter.ThumbnailSelectListener limitListener = this.adapter.selectListener;
                if (limitListener != null) {
                    limitListener.exceedLimit();
                    return;
                }
            } else {
                // Creates the list on the adapter so later countSelected calls and full checks
                // find a list.
                if (this.adapter.selectedPhotos == null) {
                    this.adapter.selectedPhotos = new ArrayList<>();
                }
                this.holder.itemLayout.setBackgroundColor(ResourceUtils.getColor(R.color.selectColor));
                // The list is not changed here, so the badge shows the current count plus one: a
                // photo already selected twice shows 3. countSelected includes this pick only
                // after an entry is added to selectedPhotos.
                int count = this.adapter.countSelected(this.bean) + 1;
                AlbumThumbnailAdapter.ThumbnailViewHolder thumbnailHolder = this.holder;
                TextView countView = thumbnailHolder.countView;
                if (countView != null) {
                    countView.setVisibility(View.VISIBLE);
                }

                thumbnailHolder = this.holder;
                countView = thumbnailHolder.countView;
                if (countView != null) {
                    countView.setText(String.valueOf(count));
                }
                AlbumThumbnailAdapter.ThumbnailSelectListener it = this.adapter.selectListener;
                if (it != null) {
                    it.onSelectBean(this.bean);
                }

            }
        }
    }

    public ThumbnailClickListener(AlbumThumbnailAdapter albumThumbnailAdapter, AlbumThumbnailBean albumThumbnailBean, AlbumThumbnailAdapter.ThumbnailViewHolder thumbnailViewHolder) {
        super();
        this.adapter = albumThumbnailAdapter;
        this.bean = albumThumbnailBean;
        this.holder = thumbnailViewHolder;
    }
}
