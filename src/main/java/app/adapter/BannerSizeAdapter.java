/*
 * Shows the preset banner sizes as a grid of cards in two columns, plus an optional custom entry.
 * Each card shows the size's name and either its pixel dimensions with an icon or an add icon for
 * the custom entry. A tap is handed to a click listener built from this adapter and the card's
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BannerSizeBean;

public class BannerSizeAdapter extends RecyclerView.Adapter {
    public Context context;
    public SizePickListener listener;
    /**
     * The list is fetched once, when the adapter is created. A null list makes getItemCount return
     * 0, so onBindViewHolder is never called.
     */
    public List<BannerSizeBean> sizeList = AppUtils.getSizeList();
    /**
     * Example: if the screen is 1080 px wide and dpToPx(24) returns 72, each card is (1080 - 72) /
     * 2 = 504 px; the card's height is set to this value in onBindViewHolder.
     */
    public int itemWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(24)) / 2;

    public BannerSizeAdapter(Context context, SizePickListener sizePickListener) {
        this.context = context;
        this.listener = sizePickListener;
    }

    @Override
    public int getItemCount() {
        int size;
        List<BannerSizeBean> list = this.sizeList;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_layer_size, viewGroup, false);
        return new SizeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SizeViewHolder sizeViewHolder = (SizeViewHolder) viewHolder;
        BannerSizeBean bannerSizeBean = this.sizeList.get(position);
        sizeViewHolder.nameText.setText(bannerSizeBean.getName());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, this.itemWidth);
        // Even positions form the left column and odd positions the right one: 8 dp on the outer
        // edge and 4 dp on the inner edge, giving 8 dp between the columns.
        if (position % 2 == 0) {
            layoutParams.leftMargin = AppUtils.dpToPx(8);
            layoutParams.rightMargin = AppUtils.dpToPx(4);
        } else {
            layoutParams.leftMargin = AppUtils.dpToPx(4);
            layoutParams.rightMargin = AppUtils.dpToPx(8);
        }
        sizeViewHolder.logoContainer.setLayoutParams(layoutParams);
        // A custom entry hides the pixel text and the size icon and shows the add icon instead;
        // each branch sets every one of the three views, so recycled cards are fully reset.
        if (bannerSizeBean.isCustom()) {
            sizeViewHolder.pxText.setVisibility(View.GONE);
            sizeViewHolder.customLogo.setImageResource(R.mipmap.ic_add);
            sizeViewHolder.customLogo.setVisibility(View.VISIBLE);
            sizeViewHolder.logoView.setVisibility(View.GONE);
        } else {
            // For example, a width of 600 and a height of 400 show as "600 x 400px".
            sizeViewHolder.pxText.setText(bannerSizeBean.getWidth() + " x " + bannerSizeBean.getHeight() + "px");
            sizeViewHolder.pxText.setVisibility(View.VISIBLE);
            sizeViewHolder.logoView.setImageResource(bannerSizeBean.getIconId());
            sizeViewHolder.logoView.setVisibility(View.VISIBLE);
            sizeViewHolder.customLogo.setVisibility(View.GONE);
        }
        sizeViewHolder.container.setOnClickListener(new ColorPickClickListener(this, position));
    }

    public interface SizePickListener {
        void onPick(int size);
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView customLogo;
        public CardView logoContainer;
        public ImageView logoView;
        public TextView nameText;
        public TextView pxText;

        public SizeViewHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.llItemSizeContainer);
            this.nameText = (TextView) view.findViewById(R.id.tvItemLayerSize);
            this.pxText = (TextView) view.findViewById(R.id.tvItemLayerSizePx);
            this.logoContainer = (CardView) view.findViewById(R.id.cvSizeLogoContainer);
            this.logoView = (ImageView) view.findViewById(R.id.ivSizeLogo);
            this.customLogo = (ImageView) view.findViewById(R.id.ivCustomLogo);
        }
    }
}
