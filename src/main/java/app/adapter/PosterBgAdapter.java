/*
 * Shows poster background images in a grid whose cell width is fixed at construction from an
 * available width, or the screen width, divided by the span count. Binding sizes each cell, loads
 * the background file with Glide when it exists or shows a placeholder icon, and attaches a
 * PosterBgClickListener that sends the tapped PosterBgBean to the shared ObjectClickListener.
 * PosterShopBgAdapter builds one of these for each background pack.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.collage.util.CollageUtils;
import app.file.FileUtils;
import app.permission.AppUtils;
import app.ui.listener.ObjectClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.PosterBgBean;

public final class PosterBgAdapter extends RecyclerView.Adapter {
    public Context context;
    public ObjectClickListener listener;
    public int availableWidth;
    public int spanCount;
    public int itemWidth;
    public ArrayList<PosterBgBean> bgs = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.bgs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            throw new NullPointerException("holder");
        }
        PosterBgViewHolder holder = (PosterBgViewHolder) viewHolder;
        // Cells are 20px taller than wide: itemWidth 346 gives 346 by 366, with 4dp above and
        // below.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(this.itemWidth, this.itemWidth + 20);

        layoutParams.topMargin = AppUtils.dpToPx(4);
        layoutParams.bottomMargin = AppUtils.dpToPx(4);
        RelativeLayout view = holder.itemLayout;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.rlItemLayerShopBg");
        view.setLayoutParams(layoutParams);
        // The bean is wrapped in a Ref.ObjectRef shared with the click listener, which reads its
        // element only when tapped.
        Ref.ObjectRef bean = new Ref.ObjectRef();
        PosterBgBean value = this.bgs.get(position);
        bean.element = value;
        // A null bean or a null path is checked as an empty string.
        String bgPath = "";
        if (value != null) {
            String value1 = value.getBgPath();
            if (value1 == null)
                value1 = "";
            bgPath = value1;
        }
        if (FileUtils.isExist(bgPath)) {
            Context context = this.context;
            // context must be non-null here; otherwise throwNpe throws NullPointerException.
            if (context == null)
                Intrinsics.throwNpe();
            Intrinsics.checkExpressionValueIsNotNull(Glide.with(context).asDrawable().load(bgPath).into(
                    holder.bgImage), "Glide.with(context!!).lo\u2026holder.ivItemLayerShopBg)");
        } else {

                holder.bgImage.setImageResource(R.mipmap.ic_image);
        }

        holder.itemLayout.setOnClickListener(new PosterBgClickListener(this, bean));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        View v = CollageUtils.inflateView(parent, R.layout.item_poster_shop_bg, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "view");
        return new PosterBgViewHolder(v);
    }

    public PosterBgAdapter(Context context, ArrayList<PosterBgBean> bgs, int availableWidth, int spanCount,
                           ObjectClickListener listener) {
        super();
        this.spanCount = 4;
        // A null context is rejected at once because binding loads images with it.
        if (context == null) {
            throw new NullPointerException("context");
        }

        this.context = context;
        this.bgs = bgs;
        this.listener = listener;
        this.availableWidth = availableWidth;
        this.spanCount = spanCount;
        // itemWidth is still 0 during construction, so this always runs: a positive availableWidth
        // is split across spanCount cells, otherwise the screen width is. Example: 1040 over 3
        // gives 346; spanCount 0 would throw ArithmeticException.
        if (this.itemWidth == 0) {
            int width;
            if (availableWidth > 0) {
                width = availableWidth / spanCount;
            } else {
                width = AppUtils.getScreenWidth() / this.spanCount;
            }

            this.itemWidth = width;
        }
    }

    /**
     * Holds the cell container, which gets size and click listener, and the image view; lookups
     * are unchecked, so a layout without these ids fails when binding uses them.
     */
    public static final class PosterBgViewHolder extends RecyclerView.ViewHolder {

        public PosterBgViewHolder(View view) {
            super(view);
            View background = view.findViewById(R.id.rlItemLayerShopBg);
            RelativeLayout itemLayoutRelativeLayout = (RelativeLayout)background;
            this.itemLayout = itemLayoutRelativeLayout;
            View bgImage = view.findViewById(R.id.ivItemLayerShopBg);
            ImageView thisBgImage = (ImageView)bgImage;
            this.bgImage = thisBgImage;
        }

        public RelativeLayout itemLayout;
        public ImageView bgImage;

    }
}
