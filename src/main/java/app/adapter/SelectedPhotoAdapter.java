/*
 * Shows the chosen photos as a grid of square cells, spanCount per row, each with a remove icon.
 * Binding loads the bean's Uri with Glide, sizes the cell from the screen width, and gives the
 * remove icon a SelectedPhotoRemoveListener that holds that bean and passes it to onRemoveBean.
 * The photos list is kept by reference with no null check, and a null list counts as empty.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.SelectedPhotoBean;

public final class SelectedPhotoAdapter extends RecyclerView.Adapter {
    /**
     * Divides the screen width during binding, so it must be above zero or binding throws
     * ArithmeticException; the constructor stores whatever it is given.
     */
    public int spanCount = 1;
    public SelectedPhotoListener listener;
    public Context context;
    public ArrayList<SelectedPhotoBean> photos;

    public SelectedPhotoAdapter(Context context, ArrayList<SelectedPhotoBean> list, int spanCount, SelectedPhotoListener selectedPhotoListener) {
        this.context = context;
        this.photos = list;
        this.spanCount = spanCount;
        this.listener = selectedPhotoListener;
    }

    @Override
    public int getItemCount() {
        ArrayList<SelectedPhotoBean> list = this.photos;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectedPhotoBean selectedPhotoBean;
        SelectedPhotoHolder selectedPhotoHolder = (SelectedPhotoHolder) viewHolder;
        if (selectedPhotoHolder != null) {
            ArrayList<SelectedPhotoBean> list = this.photos;
            if (list != null) {
                selectedPhotoBean = list.get(position);
            } else {
                selectedPhotoBean = null;
            }
            Context context = this.context;
            // Without a context or an image view the method returns before sizing the cell or
            // setting the remove listener.
            if (context != null) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(selectedPhotoBean != null ? selectedPhotoBean.getUri() : null);
                ImageView imageView = selectedPhotoHolder.photoView;
                if (imageView != null) {
                    requestBuilder.into(imageView);
                    int dpToPx = AppUtils.dpToPx(2);
                    // Worked through with 2 dp at 6 px, a 1080 px screen and spanCount 3: (1080 -
                    // 6) / 3 = 358, minus 6 gives 352 px cells, each with a 6 px gap on its left
                    // and top, so three cells use 3 × 358 = 1074 px.
                    int screenWidth = (AppUtils.getScreenWidth() - dpToPx) / this.spanCount;
                    int itemSize = screenWidth - dpToPx;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
                    layoutParams.setMargins(dpToPx, dpToPx, 0, 0);
                    selectedPhotoHolder.itemLayout.setLayoutParams(layoutParams);
                    // The listener holds the bean rather than the position, so a removal still
                    // reaches the right photo after earlier items shift.
                    selectedPhotoHolder.removeIcon.setOnClickListener(new SelectedPhotoRemoveListener(this, selectedPhotoBean));
                    return;
                }
                return;
            }
            return;
        }
        throw new NullPointerException("holder");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // Inflated without attaching, since RecyclerView adds the view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selected_photo, viewGroup, false);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new SelectedPhotoHolder(view);
        }
        throw new NullPointerException("parent");
    }

    public static final class SelectedPhotoHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView photoView;
        public ImageView removeIcon;

        /**
         * Each lookup goes through a Kotlin non-null check that throws IllegalStateException
         * naming the expression if the layout lacks that view.
         */
        public SelectedPhotoHolder(View view) {
            super(view);
            View layoutView = view.findViewById(R.id.rlItemSelectedPhoto);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(layoutView, "view.findViewById(R.id.rlItemSelectedPhoto)");
            this.itemLayout = (RelativeLayout) layoutView;
            View photoImage = view.findViewById(R.id.ivSelectedPhoto);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(photoImage, "view.findViewById(R.id.ivSelectedPhoto)");
            this.photoView = (ImageView) photoImage;
            View removeImage = view.findViewById(R.id.ivRemoveItem);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(removeImage, "view.findViewById(R.id.ivRemoveItem)");
            this.removeIcon = (ImageView) removeImage;
        }
    }

    public interface SelectedPhotoListener {
        void onRemoveBean(SelectedPhotoBean selectedPhotoBean);
    }
}
