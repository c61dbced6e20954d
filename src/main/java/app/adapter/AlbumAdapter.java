/*
 * Shows albums in a RecyclerView grid: each row loads the album's cover thumbnail with Glide,
 * sizes itself from the screen width and the column count, and shows the photo count in
 * parentheses and the album name. Clicks go through an AlbumItemClickListener, which hands the
 * row's album to the adapter's listener field. The constructor sets the context, list, column
 * count and listener as public fields, and every bind reads them again, so a change to them shows
 * on the next bind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import app.collage.util.CollageUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.AlbumBean;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;

//相册图片类型
public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    /**
     * Used for the Glide load; when it is null, binding an album that has a cover returns before
     * the row is sized, wired or labeled.
     */
    @Nullable
    public Context context;
    @Nullable
    public List<AlbumBean> albums;
    /**
     * Number of columns the screen width is split into; it divides the width on every bind, so it
     * must not be zero.
     */
    public int columns = 1;
    @Nullable
    public AlbumClickListener listener;

    //单击相册Item后的回调监听
    public interface AlbumClickListener {
        void onClickItem(@Nullable AlbumBean albumBean);
    }

    public AlbumAdapter(Context context, List<AlbumBean> albums, int columns, AlbumClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.columns = columns;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NotNull AlbumViewHolder holder, final int position) {
        AlbumBean albumBean = albums != null ? albums.get(position) : null;
        // A missing album or cover skips the image load and clears the cover; the row is still
        // sized and labeled.
        if ((albumBean != null ? albumBean.getCoverThubmnailBean() : null) != null) {
            AlbumThumbnailBean coverBean = null;
            if (albumBean != null) {
                coverBean = albumBean.getCoverThubmnailBean();
            }

            //相册封面图片
            Context context = this.context;
            if (context == null) {
                return;
            }

            Glide.with(context).load(coverBean != null ? coverBean.getUri() : null).into(holder.coverView);
        } else {
            Glide.with(holder.coverView.getContext()).clear(holder.coverView);
            holder.coverView.setImageDrawable(null);
        }

        //相册封面尺寸
        int margin = AppUtils.dpToPx(2);
        // Worked example: a 1080 px screen, a 6 px margin (2 dp at 3x density) and 3 columns give
        // (1080 - 6) / 3 = 358, then 352 after the margin is taken off below; the cover is a
        // square of that side.
        int itemWidth = (AppUtils.getScreenWidth() - margin * 1) / columns;
        itemWidth -= margin;
        LinearLayout.LayoutParams coverLp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        holder.coverView.setLayoutParams(coverLp);

        //相册布局尺寸
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(itemWidth, itemWidth + AppUtils.dpToPx(40));
        // Only the last position gets a 210 dp bottom margin; with a null list the fallback 0
        // makes the target -1, which no position matches.
        int lastPosition = 0;
        if (position == (albums != null ? albums.size() : lastPosition) - 1) {
            containerLp.setMargins(margin, margin, 0, AppUtils.dpToPx(210));
        }else {
            containerLp.setMargins(margin, margin, 0, 0);
        }
        holder.container.setLayoutParams(containerLp);
        // A new listener on each bind captures this row's album, so a recycled view reports the
        // album it currently shows.
        holder.container.setOnClickListener(new AlbumItemClickListener(this, albumBean));

        //相册内图片数量
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        sb.append(albumBean != null ? albumBean.getCount() : null);
        sb.append(')');
        holder.countView.setText(sb.toString());

        //相册名称
        holder.nameView.setText(String.valueOf(albumBean != null ? albumBean.getName() : null));
    }

    @NotNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int position) {
        View view = CollageUtils.inflateView(parent, R.layout.item_album, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(view);
        return holder;
    }

    /**
     * Caches the four views of one album row; the casts throw ClassCastException if the layout's
     * views are of other types.
     */
    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public LinearLayout container;
        @NotNull
        public ImageView coverView;
        @NotNull
        public TextView countView;
        @NotNull
        public TextView nameView;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            View container = itemView.findViewById(R.id.llItemAlbum);
            this.container = ((LinearLayout) container);

            View coverView = itemView.findViewById(R.id.ivAlbumCover);
            this.coverView = ((ImageView) coverView);

            View countView = itemView.findViewById(R.id.tvItemCount);
            this.countView = ((TextView) countView);

            View nameView = itemView.findViewById(R.id.tvItemName);
            this.nameView = ((TextView) nameView);
        }
    }
}
