/*
 * Feeds a RecyclerView of blend photo slots from a list of PhotoItemBean. A slot with a null or
 * empty path is drawn as an add button. A filled slot shows its image, loaded by Glide from a Uri
 * or a plain path according to isUri, plus a remove icon. On each bind the row gets a
 * PhotoAddClick and its remove icon gets a PhotoRemoveClick, and both forward to the optional
 * PhotoActionListener.
 */
package e.a.a.h.blend;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.PhotoItemBean;

public class PhotoAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * May be null: both click handlers check it and then skip the call.
     */
    public PhotoActionListener listener;
    public List<PhotoItemBean> photos;

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView addIcon;
        public RelativeLayout container;
        public ImageView photoView;
        public ImageView removeIcon;
        public RelativeLayout selectedFrame;

        public PhotoViewHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.rlItemPhotoContainer);
            this.addIcon = (ImageView) view.findViewById(R.id.ivAddBlendPhoto);
            this.photoView = (ImageView) view.findViewById(R.id.ivItemBlendPhoto);
            this.removeIcon = (ImageView) view.findViewById(R.id.ivRemoveBlendPhoto);
            this.selectedFrame = (RelativeLayout) view.findViewById(R.id.rlItemBlendPhotoSelected);
        }
    }

    public interface PhotoActionListener {
        void onClickAdd();

        /**
         * Receives the adapter position stored at the last bind of that row.
         */
        void onRemoveClick(int position);
    }

    public PhotoAdapter(Context context, List<PhotoItemBean> list, PhotoActionListener photoActionListener) {
        this.context = context;
        this.photos = list;
        this.listener = photoActionListener;
    }

    @Override
    public int getItemCount() {
        return this.photos != null ? this.photos.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_blend_photo_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        PhotoItemBean photoItemBean = this.photos.get(position);
        String path = photoItemBean.getPath();
        // The selection frame is always hidden here.
        photoViewHolder.selectedFrame.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so either one makes the slot an add button.
        if (TextUtils.isEmpty(path)) {
            photoViewHolder.addIcon.setVisibility(View.VISIBLE);
            photoViewHolder.photoView.setVisibility(View.GONE);
            photoViewHolder.removeIcon.setVisibility(View.GONE);
        } else {
            photoViewHolder.addIcon.setVisibility(View.GONE);
            photoViewHolder.photoView.setVisibility(View.VISIBLE);
            photoViewHolder.removeIcon.setVisibility(View.VISIBLE);
            // isUri chooses parsing the path into a Uri; otherwise Glide gets the raw string.
            if (photoItemBean.isUri()) {
                Glide.with(this.context).load(Uri.parse(path)).into(photoViewHolder.photoView);
            } else {
                Glide.with(this.context).load(path).into(photoViewHolder.photoView);
            }
        }
        // Every row gets the add handler, but it acts only when the path captured here is empty,
        // so taps on filled slots do nothing.
        photoViewHolder.container.setOnClickListener(new PhotoAddClick(this, path));
        photoViewHolder.removeIcon.setOnClickListener(new PhotoRemoveClick(this, position));
    }
}
