/*
 * Shows album history photos as a two-column grid of fixed-height cards, with each card's size and
 * margins worked out from the screen width when it is bound. A bind looks up the bean at the
 * position, loads its path with Glide, shows a checked or unchecked icon while selectMode is on,
 * and attaches click and long-click listener objects that carry the position to the
 * AlbumHistoryListener. The photos list is kept by reference and selectMode is read on each bind,
 * so callers that change either must notify the adapter before the change shows.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.AlbumHistoryPhotoBean;

public final class AlbumHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Pixel values read once when the adapter is built; spacing is both the outer gap and, halved,
     * the gap on each side of the middle between two cards.
     */
    public final int screenWidth = AppUtils.getScreenWidth();
    public final int spacing = AppUtils.dpToPx(16);
    public final int itemHeight = AppUtils.dpToPx(222);
    public boolean selectMode;
    public AlbumHistoryListener listener;
    public Context context;
    public ArrayList<AlbumHistoryPhotoBean> photos;

    /**
     * A null list throws NullPointerException here, before any field is set.
     */
    public AlbumHistoryAdapter(Context context, ArrayList<AlbumHistoryPhotoBean> list, int spanCount, AlbumHistoryListener albumHistoryListener) {
        if (list == null) {
            throw new NullPointerException("list");
        }
        this.context = context;
        this.photos = list;
        this.listener = albumHistoryListener;
    }

    @Override
    public int getItemCount() {
        ArrayList<AlbumHistoryPhotoBean> list = this.photos;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlbumHistoryPhotoBean albumHistoryPhotoBean;
        String path;
        AlbumHistoryHolder albumHistoryHolder = (AlbumHistoryHolder) viewHolder;
        if (albumHistoryHolder != null) {
            // One-based number used by the row and column rules below: odd numbers sit in the left
            // column, even numbers in the right.
            int itemNumber = position + 1;
            // Three spacings (left edge, the middle gap split into two halves, right edge) come
            // out of the width before halving; for example a 1080 px screen with 48 px spacing
            // gives (1080 - 144) / 2 = 468 px per card.
            int itemWidth = (this.screenWidth - (this.spacing * 3)) / 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, this.itemHeight);
            boolean selected = false;
            // Two-column grid: outer edges get the full spacing, edges between items get half of it
            if (itemNumber < 3) {
                layoutParams.topMargin = this.spacing;
                layoutParams.bottomMargin = this.spacing / 2;
                if (itemNumber % 2 == 0) {
                    layoutParams.leftMargin = this.spacing / 2;
                    layoutParams.rightMargin = this.spacing;
                    layoutParams.bottomMargin = this.spacing / 2;
                } else {
                    layoutParams.leftMargin = this.spacing;
                    layoutParams.rightMargin = this.spacing / 2;
                }
            } else {
                layoutParams.topMargin = this.spacing / 2;
                // With an odd count the last row holds one card; for count 5, item 5 takes the
                // first case here, while items 3 and 4 get half gaps below.
                if (getItemCount() % 2 > 0) {
                    if (itemNumber == getItemCount()) {
                        // The right margin keeps its default of zero, and the full bottom gap
                        // closes the grid.
                        layoutParams.leftMargin = this.spacing;
                        layoutParams.bottomMargin = this.spacing;
                    } else if (itemNumber % 2 == 0) {
                        layoutParams.leftMargin = this.spacing / 2;
                        layoutParams.rightMargin = this.spacing;
                        layoutParams.bottomMargin = this.spacing / 2;
                    } else {
                        layoutParams.leftMargin = this.spacing;
                        layoutParams.rightMargin = this.spacing / 2;
                        layoutParams.bottomMargin = this.spacing / 2;
                    }
                } else if (itemNumber > getItemCount() - 2) {
                    if (itemNumber % 2 == 0) {
                        layoutParams.leftMargin = this.spacing / 2;
                        layoutParams.rightMargin = this.spacing;
                    } else {
                        layoutParams.leftMargin = this.spacing;
                        layoutParams.rightMargin = this.spacing / 2;
                    }
                    layoutParams.bottomMargin = this.spacing;
                } else {
                    if (itemNumber % 2 == 0) {
                        layoutParams.leftMargin = this.spacing / 2;
                        layoutParams.rightMargin = this.spacing;
                    } else {
                        layoutParams.leftMargin = this.spacing;
                        layoutParams.rightMargin = this.spacing / 2;
                    }
                    layoutParams.bottomMargin = this.spacing / 2;
                }
            }
            RelativeLayout rlItemAlbumHistoryPhoto = albumHistoryHolder.itemLayout;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(rlItemAlbumHistoryPhoto, "holder.rlItemAlbumHistoryPhoto");
            rlItemAlbumHistoryPhoto.setLayoutParams(layoutParams);
            ArrayList<AlbumHistoryPhotoBean> list = this.photos;
            if (list != null) {
                albumHistoryPhotoBean = list.get(position);
            } else {
                albumHistoryPhotoBean = null;
            }
            if (albumHistoryPhotoBean != null) {
                path = albumHistoryPhotoBean.getPath();
            } else {
                path = null;
            }
            // With a null or empty path no load starts, and the image view is cleared.
            if (!TextUtils.isEmpty(path)) {
                Context context = this.context;
                // A null context throws NullPointerException rather than skipping the load.
                if (context != null) {
                    Glide.with(context).load(path).into(albumHistoryHolder.photoView);
                } else {
                    throw new NullPointerException();
                }
            } else {
                Glide.with(albumHistoryHolder.photoView).clear(albumHistoryHolder.photoView);
                albumHistoryHolder.photoView.setImageDrawable(null);
            }
            // Selection state is shown only in select mode; outside it the icon is hidden whatever
            // the bean's selected flag says.
            if (this.selectMode) {
                if (albumHistoryPhotoBean != null) {
                    selected = albumHistoryPhotoBean.isSelected();
                }
                if (selected) {
                    albumHistoryHolder.selectIcon.setImageResource(R.mipmap.ic_item_checked);
                } else {
                    albumHistoryHolder.selectIcon.setImageResource(R.mipmap.ic_item_check);
                }
                ImageView ivSelectIcon = albumHistoryHolder.selectIcon;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(ivSelectIcon, "holder.ivSelectIcon");
                ivSelectIcon.setVisibility(View.VISIBLE);
            } else {
                ImageView ivSelectIcon = albumHistoryHolder.selectIcon;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(ivSelectIcon, "holder.ivSelectIcon");
                ivSelectIcon.setVisibility(View.GONE);
            }
            // The position is fixed into each listener at bind time, so after inserts or removals
            // the adapter must be notified for clicks to report current positions.
            albumHistoryHolder.itemLayout.setOnClickListener(new AlbumHistoryClickListener(this, position));
            albumHistoryHolder.itemLayout.setOnLongClickListener(new AlbumHistoryLongClickListener(this, position));
            return;
        }
        // Reached only for a null holder.
        throw new NullPointerException("holder");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // attachToRoot is false because RecyclerView adds the item view itself; the parent is
            // passed so the layout's root parameters are read.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album_history_photo, viewGroup, false);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new AlbumHistoryHolder(view);
        }
        throw new NullPointerException("parent");
    }

    /**
     * Looks up the three views the binder uses once per created view, so binding does no view
     * searches.
     */
    public static final class AlbumHistoryHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout itemLayout;
        public final ImageView photoView;
        public final ImageView selectIcon;

        public AlbumHistoryHolder(View view) {
            super(view);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rlItemAlbumHistoryPhoto);
            CardView cardView = (CardView) view.findViewById(R.id.cvItemAlbumHistoryPhoto);
            this.photoView = (ImageView) view.findViewById(R.id.ivPhoto);
            this.selectIcon = (ImageView) view.findViewById(R.id.ivSelectIcon);
        }
    }

    /**
     * Both callbacks receive the adapter position captured when the card was bound.
     */
    public interface AlbumHistoryListener {
        void onClickBean(int position);

        void onLongClick(int position);
    }
}
