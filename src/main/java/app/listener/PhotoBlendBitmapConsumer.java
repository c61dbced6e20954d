/*
 * Adds one decoded photo to the blender screen as a new half-transparent layer with faded edges.
 * Each call wraps the bitmap in an ImageView inside a new PhotoBlendLayout and adds that layout to
 * the layer container. It then appends the photo to the activity's two parallel lists and either
 * creates the thumbnail adapter for the first photo or refreshes it for later ones. When the
 * activity has flagged a background change, the blend area is resized and centred before the new
 * layer is sized to fill it. The path and selected flag come from the constructor, and the bitmap
 * comes from the stream.
 */
package app.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.permission.AppUtils;
import e.a.a.h.blend.PhotoAdapter;
import lib.app.core.util.blend.view.touch.BlendTouchListener;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;
import photo.layout.collagemaker.bean.PhotoItemBean;
import photo.layout.collagemaker.module.blender.PhotoBlendLayout;

public final class PhotoBlendBitmapConsumer<T> implements Consumer<Bitmap> {


    @Override
    public void accept(Bitmap t) {
        Bitmap innerBmp = (Bitmap)t;
        // A null bitmap leaves the screen and both lists unchanged.
        if (innerBmp != null) {
            PhotoBlenderActivity activity = this.activity;
            String image = this.path;
            boolean bSelect = this.selected;
            // The activity must be non-null; otherwise this throws before any view is created.
            Objects.requireNonNull(activity);

            PhotoBlendLayout blendLayout = new PhotoBlendLayout(activity);
            blendLayout.setPhotoPath(image);
            RelativeLayout rlBlendPhotos = (RelativeLayout)activity._$_findCachedViewById(R.id.rlBlendPhotos);
            rlBlendPhotos.addView((View)blendLayout);

            // blendPhotoLayouts and blendPhotos are appended together, so the same index refers to the
            // same photo in both.
            activity.blendPhotoLayouts.add(blendLayout);
            activity.blendPhotos.add(new PhotoItemBean(image, bSelect));
            RecyclerView.Adapter adapter = activity.photoAdapter;
            // The adapter is created only for the first photo and is bound to blendPhotos itself,
            // so later additions only need notifyDataSetChanged.
            if (adapter == null) {
                activity.photoAdapter = new PhotoAdapter(activity, activity.blendPhotos, activity.photoAdapterListener);
                RecyclerView rvBlendPhotos = (RecyclerView)activity._$_findCachedViewById(R.id.rvBlendPhotos);
                Intrinsics.checkExpressionValueIsNotNull(rvBlendPhotos, "rvBlendPhotos");
                // Orientation 0 is horizontal, and false keeps the list in normal order.
                rvBlendPhotos.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(activity, 0, false)));

                RecyclerView rvPointImages = (RecyclerView)activity._$_findCachedViewById(R.id.rvBlendPhotos);
                Intrinsics.checkExpressionValueIsNotNull(rvPointImages, "rvBlendPhotos");
                rvPointImages.setAdapter(activity.photoAdapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            RecyclerView rvBlendPhotos = (RecyclerView)activity._$_findCachedViewById(R.id.rvBlendPhotos);
            Intrinsics.checkExpressionValueIsNotNull(rvBlendPhotos, "rvBlendPhotos");
            // The list becomes visible once it holds a photo.
            if (rvBlendPhotos.getVisibility() == View.GONE) {
                RecyclerView rvPointImages = (RecyclerView)activity._$_findCachedViewById(R.id.rvBlendPhotos);
                Intrinsics.checkExpressionValueIsNotNull(rvPointImages, "rvBlendPhotos");
                rvPointImages.setVisibility(View.VISIBLE);
            }

            // bgChanged is cleared before the resize, so the resize runs once for each background
            // change.
            if (activity.bgChanged) {
                activity.bgChanged = false;
                activity.computeBlendSize();
                RelativeLayout.LayoutParams containerParatms = new RelativeLayout.LayoutParams(activity.blendWidth, activity.blendHeight);
                // The margins centre the blend area in its container: a 1080x1600 container with a
                // 900x900 blend area gives a left margin of 90 and a top margin of 350.
                containerParatms.setMargins((activity.containerWidth - activity.blendWidth) / 2, (activity.containerHeight - activity.blendHeight) / 2, 0, 0);
                RelativeLayout rlBlendArea = (RelativeLayout)activity._$_findCachedViewById(R.id.rlBlendArea);
                Intrinsics.checkExpressionValueIsNotNull(rlBlendArea, "rlBlendArea");
                rlBlendArea.setLayoutParams((android.view.ViewGroup.LayoutParams)containerParatms);
            }

            // -1 is MATCH_PARENT, so the layer and its image fill the whole blend area.
            RelativeLayout.LayoutParams blendParams = new RelativeLayout.LayoutParams(-1, -1);
            blendLayout.setLayoutParams((android.view.ViewGroup.LayoutParams)blendParams);
            ImageView imageBitmap = new ImageView((Context)activity);
            imageBitmap.setImageBitmap(innerBmp);
            blendLayout.addView((View)imageBitmap);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            imageBitmap.setLayoutParams((android.view.ViewGroup.LayoutParams)lp);
            blendLayout.setFadeEdges(false, false, false, false);
            blendLayout.setFadeSizes(0, 0, 0, 0);
            // Touches on the layer go through a BlendTouchListener that wraps the activity's
            // shared touchListener.
            View.OnTouchListener touchListener = (View.OnTouchListener)(new BlendTouchListener(activity.touchListener));
            blendLayout.setOnTouchListener(touchListener);
            // Half opacity lets the layers underneath show through the new one.
            blendLayout.setAlpha(0.5F);
            blendLayout.setFadeEdges(true, true, true, true);
            // Each faded edge is a quarter of the screen width, for example 270 px on a screen
            // 1080 px wide.
            int fadeWidth = AppUtils.getScreenWidth() / 4;
            blendLayout.setFadeSizes(fadeWidth, fadeWidth, fadeWidth, fadeWidth);
        }
    }

    /**
     * The path is stored on the layout and in the PhotoItemBean, while selected goes only into the
     * bean.
     */
    public PhotoBlendBitmapConsumer(PhotoBlenderActivity activity, String path, boolean selected) {
        this.activity = activity;
        this.path = path;
        this.selected = selected;
    }

    public final PhotoBlenderActivity activity;

    public final String path;
    public final boolean selected;

}
