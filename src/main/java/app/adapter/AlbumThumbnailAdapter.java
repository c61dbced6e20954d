/*
 * Shows album photos as a square grid in a RecyclerView, sizing each cell from the screen width
 * and column count, loading images with Glide, and marking photos found in the selection list with
 * a highlight and a count badge. Each bound cell gets a ThumbnailClickListener that reads and
 * changes this adapter's maxSelect, selectedPhotos and selectListener, so the adapter and the
 * listener share that state. countSelected is the rule both use to decide how many times a photo
 * is selected.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import app.collage.util.CollageUtils;
import app.file.ResourceUtils;
import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;
import photo.layout.collagemaker.bean.album.SelectedPhotoBean;

public final class AlbumThumbnailAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Selection cap: 1 switches clicks to single-select, handled by onSingleSelect; larger values
     * allow picks until selectedPhotos holds this many entries.
     */
    public int maxSelect;
    /**
     * Used as a divisor in cell sizing and last-row detection, so it must be positive or binding
     * throws ArithmeticException.
     */
    public int columns = 1;
    /**
     * Read once when the adapter is created; binding uses this stored value.
     */
    public int screenWidth = AppUtils.getScreenWidth();
    public int spacing = AppUtils.dpToPx(2);
    public String bucketId;
    public ThumbnailSelectListener selectListener;
    /**
     * May be null until the first multi-select click creates it; countSelected counts repeated
     * entries for the same photo one by one.
     */
    public ArrayList<SelectedPhotoBean> selectedPhotos;
    public List<? extends AlbumThumbnailBean> thumbnails;

    /**
     * Callbacks raised by ThumbnailClickListener: onSingleSelect when maxSelect is 1, exceedLimit
     * when the list is already full, and onSelectBean after a cell is highlighted for a new
     * multi-select pick.
     */
    public static interface ThumbnailSelectListener {
        void onSingleSelect(AlbumThumbnailBean bean);
        void onSelectBean(AlbumThumbnailBean bean);
        void exceedLimit();
    }

    public AlbumThumbnailAdapter(Context context, List<? extends AlbumThumbnailBean> thumbnails,
                                 int columns, ThumbnailSelectListener selectListener, int maxSelect, String bucketId, ArrayList<SelectedPhotoBean> selectedPhotos) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.columns = columns;
        this.selectListener = selectListener;
        this.maxSelect = maxSelect;
        this.bucketId = bucketId;
        this.selectedPhotos = selectedPhotos;
    }

    /**
     * Starts with no bucket and no selection list, so countSelected returns 0 for every photo
     * until selectedPhotos is set.
     */
    public AlbumThumbnailAdapter(Context context, List<? extends AlbumThumbnailBean> thumbnails,
                                 int columns, ThumbnailSelectListener selectListener, int maxSelect) {
        this(context, thumbnails, columns, selectListener, maxSelect, null, null);
    }

    /**
     * Counts selectedPhotos entries whose URI equals bean's and whose bucket agrees. With a null
     * adapter bucketId, both bean and entry must have no bucket; with a non-empty one, both
     * buckets must equal it. A non-null empty bucketId matches under neither rule. Example:
     * bucketId "B", list holding photo u twice in "B" and once in "C", countSelected(u in "B")
     * returns 2. A null list gives 0.
     */
    public final int countSelected(AlbumThumbnailBean bean) {
        int orderSelect = 0;
        if (this.selectedPhotos != null) {
            for (SelectedPhotoBean selectedPhoto : this.selectedPhotos) {

                // areEqual is null-safe, so a null bean is compared as a null URI.
                if (!Intrinsics.areEqual((bean != null) ? bean.getUri() : null , selectedPhoto.getUri())) {
                    continue;
                }
                boolean bucketIdnull = this.bucketId == null;
                if (bucketIdnull && ((bean != null) ? bean.getBucketId() : null) == null
                        && selectedPhoto.getBurketId() == null) {
                    orderSelect++;
                }

                String it = this.bucketId;
                if (!TextUtils.isEmpty(it)) {
                    // A missing bean bucket becomes "", which can never equal the non-empty
                    // bucketId, so such a bean counts nothing here.
                    String beanBucketId = (bean != null && bean.getBucketId() != null) ? bean.getBucketId() : "";
                    if (Intrinsics.areEqual(it, beanBucketId) && selectedPhoto.getBurketId() != null
                            && Intrinsics.areEqual(selectedPhoto.getBurketId(), beanBucketId)) {
                        orderSelect++;
                    }
                }
            }
        }

        return orderSelect;
    }

    @Override
    public int getItemCount() {
        List<? extends AlbumThumbnailBean> thumbnails = this.thumbnails;
        return thumbnails != null ? thumbnails.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            throw new NullPointerException("holder");
        }
        ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
        AlbumThumbnailBean bean = null;
        List<? extends AlbumThumbnailBean> thumbnails = this.thumbnails;
        if (thumbnails != null) {
            bean = thumbnails.get(position);
        }


        // With no context nothing is bound, not even the click listener.
        Context it = this.context;
        if (it != null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(it).load((bean != null) ? bean.getUri() : null);
            ImageView thumbView = holder.thumbView;
            if (thumbView != null) {
                requestBuilder.into(thumbView);
                int spacing = this.spacing;
                // Screen width minus one spacing is split into columns, then one spacing is taken
                // off for the cell's left margin. Example: 1080 wide, spacing 6, 3 columns gives
                // 1074/3 - 6 = 352; the image inside is 346 square.
                int itemSize = (this.screenWidth - spacing) / this.columns - spacing;
                RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(itemSize - spacing, itemSize - spacing);
                holder.thumbView.setLayoutParams(thumbParams);
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize);

                // A partly filled final row adds one row: 7 items in 3 columns give 3 rows.
                int extraRow = this.getItemCount() % this.columns > 0 ? 1 : 0;

                int rowCount = extraRow + this.getItemCount() / this.columns;
                boolean isLastRow;
                // Full rows find the last row by row number; otherwise any position past the full
                // rows is last. Example, 3 columns: with 7 items only position 6 is last; with 6
                // items positions 3 to 5 are.
                if (this.getItemCount() % this.columns == 0) {

                    int row = position / this.columns + 1;

                    isLastRow = row == rowCount;
                } else if (position + 1 <= (this.getItemCount() / this.columns) * this.columns) {


                    isLastRow = false;
                } else {

                    isLastRow = true;
                }
                // the last row gets extra bottom space
                if (isLastRow) {
                    itemParams.setMargins(spacing, spacing, 0, AppUtils.dpToPx(240));
                } else {
                    itemParams.setMargins(spacing, spacing, 0, 0);
                }

                holder.itemLayout.setLayoutParams(itemParams);
                holder.itemLayout.setOnClickListener(new ThumbnailClickListener(this, bean, holder));
                // Cells are recycled, so highlight and badge are cleared first and set again only
                // for a selected photo; without this a reused cell would keep an earlier photo's
                // mark.
                holder.itemLayout.setBackgroundResource(0);
                holder.countView.setVisibility(View.GONE);

                int selectedCount = this.countSelected(bean);


                if (selectedCount > 0) {
                    holder.itemLayout.setBackgroundColor(ResourceUtils.getColor(R.color.selectColor));
                    holder.countView.setVisibility(View.VISIBLE);

                    holder.countView.setText(String.valueOf(selectedCount));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        View v =
                CollageUtils.inflateView(parent, R.layout.item_thumbnail, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "view");
        return new ThumbnailViewHolder(v);
    }

    /**
     * Caches the cell container, image and badge; each lookup throws at once if the layout lacks
     * its id.
     */
    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

         public ImageView thumbView;
         public TextView countView;

        public ThumbnailViewHolder(View view) {
            super(view);
            View child = view.findViewById(R.id.rlItemThumbnail);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.rlItemThumbnail)");
            RelativeLayout thumbnailviewhold = (RelativeLayout) child;
            this.itemLayout = thumbnailviewhold;
            child = view.findViewById(R.id.ivThumbnail);
            Intrinsics.checkExpressionValueIsNotNull(child,
                    "view.findViewById(R.id.ivThumbnail)");
            ImageView thumbnailviewimage = (ImageView) child;
            this.thumbView = thumbnailviewimage;
            child = view.findViewById(R.id.tvItemSelectedCount);
            Intrinsics.checkExpressionValueIsNotNull(child,
                    "view.findViewById(R.id.tvItemSelectedCount)");
            TextView thumbnailviewhold1 = (TextView) child;
            this.countView = thumbnailviewhold1;
        }

         public RelativeLayout itemLayout;
    }
}
