/*
 * Shows background image files, given as path strings, in a grid of square cells with 16 dp above
 * and below each. The cell side is computed once in the constructor and reused on every bind; a
 * path that FileUtils reports as existing is shown by its URI, and any other gets a placeholder
 * image.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.file.FileUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;

public final class ShopBackgroundAdapter extends RecyclerView.Adapter {
    public int containerWidth;
    public int itemSize;
    /**
     * Replaced by the constructor's list, which is kept by reference, not copied.
     */
    public ArrayList<String> paths = new ArrayList();
    public int spanCount = 4;

    /**
     * A null list throws NullPointerException; containerWidth is in pixels and spanCount must be
     * above zero, or the division below throws ArithmeticException.
     */
    public ShopBackgroundAdapter(Context context, ArrayList<String> backgroundList, int containerWidth, int spanCount) {
        if (backgroundList != null) {
            this.paths = backgroundList;
            this.containerWidth = containerWidth;
            this.spanCount = spanCount;
            // Items are square; without a container width the screen width is split instead
            if (this.itemSize == 0) {
                if (this.containerWidth > 0) {
                    // Integer division drops the remainder: a 1002 px container with 4 columns
                    // gives 250 px cells, leaving 2 px unused.
                    this.itemSize = this.containerWidth / this.spanCount;
                } else {
                    this.itemSize = AppUtils.getScreenWidth() / this.spanCount;
                }
            }
        } else {
            throw new NullPointerException("backgroundList");
        }
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShopBackgroundHolder shopBackgroundHolder = (ShopBackgroundHolder) viewHolder;
        if (shopBackgroundHolder != null) {
            int size = this.itemSize;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            // Left and right margins keep their default of zero.
            layoutParams.topMargin = AppUtils.dpToPx(16);
            layoutParams.bottomMargin = AppUtils.dpToPx(16);
            RelativeLayout rlShopBackgroundItem = shopBackgroundHolder.itemLayout;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(rlShopBackgroundItem, "holder.rlShopBackgroundItem");
            rlShopBackgroundItem.setLayoutParams(layoutParams);
            Object item = this.paths.get(position);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(item, "listBackgrounds[position]");
            String path = (String) item;
            // Checked on each bind, so a file written after the adapter was built shows once its
            // item is rebound.
            if (FileUtils.INSTANCE.isExist(path)) {
                shopBackgroundHolder.photoView.setImageURI(Uri.parse(path));
            } else {
                shopBackgroundHolder.photoView.setImageResource(R.mipmap.ic_image);
            }
        } else {
            throw new NullPointerException("holder");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // Inflated without attaching, since RecyclerView adds the view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_background, viewGroup, false);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new ShopBackgroundHolder(view);
        }
        throw new NullPointerException("parent");
    }

    /**
     * Holds the cell layout that takes the computed size and the image view that shows the path or
     * the placeholder.
     */
    public static final class ShopBackgroundHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView photoView;

        public ShopBackgroundHolder(View view) {
            super(view);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rlShopBackgroundItem);
            this.photoView = (ImageView) view.findViewById(R.id.ivItemShopBackground);
        }
    }
}
