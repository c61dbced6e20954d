/*
 * Control panel for double-exposure blending: it inflates a layout with an opacity seek bar, a
 * horizontal list of blend-mode previews, a thumbnail of the chosen overlay photo and a confirm
 * area. The confirm, photo-select and seek-bar listeners are each built with a reference to this
 * layout, while taps in the list go through adapterListener to the screen's OnSyvaVexListener as
 * onChangeExposure. The base bitmap from setDstBitmap and the overlay from setExposureImage are
 * both kept, and whichever setter runs last rebuilds the ExposureAdapter with the pair.
 */
package photo.layout.collagemaker.module.syvavex;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.adapter.ExposureAdapter;
import app.syvavex.listener.SyvaVexApplyListener;
import app.syvavex.listener.OpacitySeekBarListener;
import app.syvavex.listener.SelectPhotoClickListener;

import photo.layout.collagemaker.R;

public class SyvaVexSelectLayout extends LinearLayout {
    public Context context;
    /**
     * Bitmap the previews are built on, kept so a later setExposureImage can rebuild the adapter
     * with it.
     */
    public Bitmap baseBitmap;
    public ImageView exposureImageView;
    public AppCompatSeekBar exposureSeekBar;
    public RecyclerView exposureList;
    public ExposureAdapter exposureAdapter;
    public OnSyvaVexListener exposureListener;
    /**
     * Created in both constructors, ahead of initView; it reads exposureListener at tap time, so
     * setExposureListener may be called before or after the list is filled.
     */
    public ExposureAdapter.ExposureListener adapterListener;
    /**
     * Overlay photo chosen by the user; null until setExposureImage runs, and passed to the
     * adapter in that state by an earlier setDstBitmap.
     */
    public Bitmap exposureBitmap;
    public TextView photoLabel;

    public SyvaVexSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapterListener = new ExposureAdapter.ExposureListener() {
            @Override
            public void onChange(int position) {
                // A tapped blend mode goes to the screen's exposure listener.
                if (exposureListener != null) {
                    exposureListener.onChangeExposure(position);
                }
            }
        };
        this.context = context;
        initView();
    }

    public SyvaVexSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapterListener = new ExposureAdapter.ExposureListener() {
            @Override
            public void onChange(int position) {
                // A tapped blend mode goes to the screen's exposure listener.
                if (exposureListener != null) {
                    exposureListener.onChangeExposure(position);
                }
            }
        };
        this.context = context;
        initView();
    }

    public final void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_double_exposure_select, this);
        LinearLayout adjustLayout = contentView.findViewById(R.id.llAdjustSyvaVex);
        exposureSeekBar = contentView.findViewById(R.id.sbSyvaVexAdjust);
        this.exposureList = contentView.findViewById(R.id.rvExposureList);
        this.exposureImageView = contentView.findViewById(R.id.ivExposureImg);
        this.photoLabel = contentView.findViewById(R.id.tvExposurePhoto);
        View confirmLayout = contentView.findViewById(R.id.rlConfirmSyvaVex);
        confirmLayout.setOnClickListener(new SyvaVexApplyListener(this));
        View selectFilter = contentView.findViewById(R.id.llExposureImage);
        selectFilter.setOnClickListener(new SelectPhotoClickListener(this));
        // Opacity changes reach the screen through this layout's reference held by the seek-bar
        // listener.
        exposureSeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));

        // The list has no adapter until setDstBitmap or setExposureImage runs, so it stays empty
        // until one of them is called.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        exposureList.setLayoutManager(layoutManager);
    }

    public void setExposureListener(OnSyvaVexListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * The parameter is the base image despite its name; the exposureBitmap field read below is the
     * overlay.
     */
    public void setDstBitmap(Bitmap exposureBitmap) {
        baseBitmap = exposureBitmap;
        Bitmap exposure = this.exposureBitmap;
        ExposureAdapter.ExposureListener listener = adapterListener;
        // Each call builds a new adapter and replaces the previous one on the list.
        exposureAdapter = new ExposureAdapter(context, listener, exposureBitmap, exposure);
        exposureList.setAdapter(exposureAdapter);
    }

    public void setExposureImage(Bitmap exposureBitmap) {
        // Shows the chosen overlay in the thumbnail with Glide's disk cache turned off for this
        // load.
        RequestBuilder<Drawable> glideBuilder = Glide.with(context)
                .asDrawable()
                .load(exposureBitmap);
        glideBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(exposureImageView);
        exposureImageView.setVisibility(VISIBLE);
        this.exposureBitmap = exposureBitmap;
        Bitmap dbl = baseBitmap;
        ExposureAdapter.ExposureListener adapterListener = this.adapterListener;
        // Rebuilt so every preview includes the new overlay; the base passed in is null if
        // setDstBitmap has not run yet.
        exposureAdapter = new ExposureAdapter(context, adapterListener, dbl, exposureBitmap);
        exposureList.setAdapter(exposureAdapter);
        // The label now shows the replace string because a photo has been chosen.
        photoLabel.setText(R.string.replace);
    }

    /**
     * onSelectPhotoClick, onChangeOpacity and onApply are declared for the listeners wired in
     * initView; onChangeExposure is the one called from adapterListener here.
     */
    public abstract interface OnSyvaVexListener {

        public abstract void onApply();

        public abstract void onSelectPhotoClick();

        public abstract void onChangeOpacity(int opacity);

        public abstract void onChangeExposure(int position);
    }
}
