/*
 * Binds TextImageBean entries into square cells. Each cell shows a placeholder card for TYPE_NONE,
 * or loads a drawable resource or an image path through Glide. The cell at selectedPosition shows
 * a selection mark. Cell size is the given width divided by the column count, and each bind
 * attaches a TextImageClickListener holding the adapter and position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.TextImageBean;

public class ImageAdapter extends RecyclerView.Adapter {
    public int selectedPosition = -1;

    public Context context;
    public TextSettingCallback listener;
    public List<TextImageBean> textImages;

    /**
     * Both defaults are overwritten by the constructor with the caller's count and width.
     */
    public int columnCount = 6;
    public int screenWidth = AppUtils.getScreenWidth();

    public ImageAdapter(Context context, List<TextImageBean> imgList, TextSettingCallback listener, int count, int width) {
        this.context = context;
        this.listener = listener;
        this.textImages = imgList;
        this.columnCount = count;
        this.screenWidth = width;
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so binding never reads it.
        return this.textImages != null ? textImages.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextImageViewHolder holder = (TextImageViewHolder) viewHolder;
        TextImageBean bean = this.textImages.get(position);
        // TYPE_DRAWABLE loads the resource id, and every other type except TYPE_NONE loads
        // getImagePath. Each branch sets both views' visibility because a recycled holder keeps
        // the previous item's state.
        if (bean.getType() == TextImageBean.TYPE_NONE) {
            holder.imageView.setVisibility(View.GONE);
            holder.noImageCard.setVisibility(View.VISIBLE);
        } else {
            if (bean.getType() == TextImageBean.TYPE_DRAWABLE) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.noImageCard.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(this.context).load(Integer.valueOf(bean.getImageResId())).into(holder.imageView);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.noImageCard.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(this.context).load(bean.getImagePath()).into(holder.imageView);
            }
        }
        // This uses integer division: 1080 over 6 columns gives 180-pixel cells, and 1080 over 7
        // gives 154, dropping the remainder. A column count of 0 throws ArithmeticException.
        int cell = this.screenWidth / this.columnCount;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cell, cell);
        holder.itemContainer.setLayoutParams(params);
        // Unlike FrameAdapter, position 0 can show the mark too, and -1 shows none.
        if (this.selectedPosition == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        holder.itemContainer.setOnClickListener(new TextImageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_text_image_picker, parent, false);
        return new TextImageViewHolder(view);
    }

    public class TextImageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemContainer;
        public ImageView imageView;
        public CardView noImageCard;
        public View selectedMark;

        public TextImageViewHolder(View view) {
            super(view);
            this.itemContainer = view.findViewById(R.id.rlItemTextImageContainer);
            this.noImageCard = view.findViewById(R.id.cvItemTextNoneImage);
            this.imageView = view.findViewById(R.id.ivItemTextImage);
            this.selectedMark = view.findViewById(R.id.vItemTextImageSelected);
        }
    }

    public interface TextSettingCallback { }
}
