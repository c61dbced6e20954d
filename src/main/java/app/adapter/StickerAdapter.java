/*
 * Shows sticker image paths in a grid of square cells. The cell side is computed once in the
 * constructor from the given container width, or from the screen width when that is not positive,
 * divided by the column count. Each bind shows the file at the path, or a fallback image when the
 * file does not exist.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.permission.AppUtils;
import app.file.FileUtils;
import photo.layout.collagemaker.R;

public final class StickerAdapter extends RecyclerView.Adapter {

    public ArrayList<String> stickers = new ArrayList<>();
    /**
     * The default of 4 is always replaced by the constructor argument, which must not be 0 because
     * the cell size is divided by it.
     */
    public int columns = 4;
    public int containerWidth;
    public int itemSize;

    public StickerAdapter(Context context, @NonNull ArrayList<String> stickerList,
                          int maxWidthList, int columnCount) {
        stickers = stickerList;
        containerWidth = maxWidthList;
        columns = columnCount;
        // square items: the container width, or else the screen width, split into columns
        if (itemSize == 0) {
            if (containerWidth > 0) {
                // Integer division drops the remainder, so 1000 px over 3 columns gives 333 px
                // cells and 1 px is left unused.
                itemSize = containerWidth / columns;
            } else {
                itemSize = AppUtils.getScreenWidth() / columns;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder stickerHolder, int position) {
        StickerViewHolder holder = (StickerViewHolder) stickerHolder;
        // Width and height both use itemSize, which keeps the cells square.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        params.topMargin = AppUtils.dpToPx(16);
        params.bottomMargin = AppUtils.dpToPx(16);
        holder.itemLayout.setLayoutParams(params);
        String path = stickers.get(position);
        // Missing files fall back to a generic image icon instead of an empty cell.
        if (FileUtils.isExist(path))
            holder.stickerImage.setImageURI(Uri.parse(path));
        else
            holder.stickerImage.setImageResource(R.mipmap.ic_image);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView stickerImage;

        public StickerViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlShopStickerItem);
            stickerImage = itemView.findViewById(R.id.ivItemShopSticker);
        }
    }

}
