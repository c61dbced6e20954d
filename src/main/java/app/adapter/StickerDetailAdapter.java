/*
 * Shows a grid of sticker images from a list of strings, in square cells sized from the parent or
 * screen width, and reports clicks, long clicks and delete taps. In mode 10 each string is an
 * asset path loaded by Glide. In any other mode it is a path loaded directly, an empty string
 * shows an add-image card, and the selected row past the first can show a delete button. Container
 * clicks and delete taps both use StickerClickListener, told apart by its first argument.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.permission.AppUtils;
import unnamed.StickerClickListener;
import photo.layout.collagemaker.R;

public final class StickerDetailAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnStickerActionListener listener;

    public List<String> iconList = new ArrayList();
    public int itemSize;
    public int columns = 5;
    public int parentWidth;
    public int mode = 10; // 10: 从assets加载
    public boolean deletable;
    public int selectedPosition = -1;
    public RequestOptions requestOptions = new RequestOptions();

    public StickerDetailAdapter(Context context, List<String> iconList, OnStickerActionListener listener, int parentWidth, int columns, int selectPosition, boolean showDelete) {
        this.context = context;
        this.iconList = iconList;
        this.listener = listener;
        this.columns = columns;
        this.parentWidth = parentWidth;
        // mode takes the constructor argument named selectPosition; the value 10 picks asset
        // loading in onBindViewHolder.
        this.mode = selectPosition;
        deletable = showDelete;
        // Cell size is the available width split by columns: a 1080 px parent with 5 columns gives
        // 216 px cells. Without a positive parentWidth the screen width is used. columns must be
        // non-zero.
        if (itemSize == 0) {
            if (parentWidth > 0) {
                itemSize = parentWidth / this.columns;
            } else {
                int screenSize = AppUtils.getScreenWidth();
                itemSize = screenSize / this.columns;
            }
        }
        //加载异常时显示的占位图
        requestOptions.error(R.mipmap.ic_image)
                //忽略MemoryCache读取
                .skipMemoryCache(true)
                //磁盘缓存策略：ALL
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemCount() {
        // iconList must be non-null; the count reads it directly.
        return iconList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerDetailViewHolder h = (StickerDetailViewHolder) holder;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        h.container.setLayoutParams(params);
        // All three views are reset to a default state first because holders are reused across
        // positions and modes.
        h.addCardView.setVisibility(View.GONE);
        h.deleteView.setVisibility(View.GONE);
        h.imageView.setVisibility(View.VISIBLE);
        if (mode == 10) {
            String url = "file:///android_asset/" + iconList.get(position);
            // With no context the bind stops before any listener is attached, leaving the row
            // without click handlers.
            if (context == null) {
                return;
            }
            Glide.with(context).load(url).apply(requestOptions).into(h.imageView);

        } else {
            String path = iconList.get(position);
            if (TextUtils.isEmpty(path)) {
                h.addCardView.setVisibility(View.VISIBLE);
                h.imageView.setVisibility(View.GONE);
            } else if (context == null) {
                return;
            } else {
                Glide.with(context).load(path).apply(requestOptions).into(h.imageView);
            }
            // The delete button shows only for the selected row and never for position 0.
            // selectedPosition is -1 by default, so nothing shows until it is set.
            if (position == selectedPosition && position != 0) {
                h.deleteView.setVisibility(View.VISIBLE);
            }
        }
        // The first argument is 0 for a container click and 1 for a delete tap, and both carry the
        // row position.
        h.container.setOnClickListener(new StickerClickListener(0, position, this));
        h.container.setOnLongClickListener(new StickerLongClickListener(this, position));
        // Without deletable the delete view gets no click listener, even if it is visible.
        if (deletable) {
            h.deleteView.setOnClickListener(new StickerClickListener(1, position, this));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_detail, parent, false);
        return new StickerDetailViewHolder(view);
    }

    public interface OnStickerActionListener {
        void stickerClick(String name);

        void stickerDeleteClick(String name);

        void stickerLongClick(int position);
    }

    public static final class StickerDetailViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView imageView;
        public CardView addCardView;
        public RelativeLayout deleteView;

        public StickerDetailViewHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.rlItemSticker);
            this.imageView = (ImageView) view.findViewById(R.id.ivItemStickerDetail);
            this.addCardView = (CardView) view.findViewById(R.id.cvAddCustomImage);
            this.deleteView = (RelativeLayout) view.findViewById(R.id.rlDeleteImage);
        }
    }
}
