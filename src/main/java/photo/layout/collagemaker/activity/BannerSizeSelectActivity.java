/*
 * Shows a two-column grid of banner sizes and acts on the user's pick. A preset size starts
 * BannerActivity with its width and height, then finishes this screen. A custom entry opens a
 * PosterSizeDialog, which is kept in customDialog so onDestroy can dismiss it.
 */
package photo.layout.collagemaker.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BannerSizeAdapter;
import app.dialog.PosterSizeDialog;
import app.listener.BannerSizeCloseListener;
import app.listener.BannerSizeListener;
import app.listener.BaseActivity;
import app.permission.AppUtils;

import java.util.HashMap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BannerSizeBean;

public final class BannerSizeSelectActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public BannerSizeAdapter sizeAdapter;
    public PosterSizeDialog customDialog;
    public HashMap viewCache;
    /**
     * pos indexes AppUtils.getSizeList(), so the adapter's item order must match that list's
     * order.
     */
    public BannerSizeAdapter.SizePickListener pickListener = new BannerSizeAdapter.SizePickListener() {
        @Override
        public void onPick(int pos) {
            BannerSizeBean sizeBean = (BannerSizeBean)AppUtils.getSizeList().get(pos);
            if (sizeBean.isCustom()) {
                BannerSizeSelectActivity activity = BannerSizeSelectActivity.this;
                // The dialog reports to a BannerSizeListener holding this activity, and the
                // activity stays open in this branch.
                activity.customDialog = new PosterSizeDialog(activity, new BannerSizeListener(activity));
                activity.customDialog.show();
            } else {
                BannerActivity.start(BannerSizeSelectActivity.this, sizeBean.getWidth(), sizeBean.getHeight());
                // Finishing removes the picker, so pressing back from BannerActivity does not
                // return here.
                BannerSizeSelectActivity.this.finish();
            }
        }
    };

    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_banner_size);
        ((AppCompatImageView)this._$_findCachedViewById(R.id.ivSizeBack)).setOnClickListener(new BannerSizeCloseListener(this));
        RecyclerView sizeList = (RecyclerView)this._$_findCachedViewById(R.id.rvLayerSize);
        sizeList.setLayoutManager(new GridLayoutManager(this, 2));
        this.sizeAdapter = new BannerSizeAdapter(this, this.pickListener);
        RecyclerView adapterTarget = (RecyclerView)this._$_findCachedViewById(R.id.rvLayerSize);
        adapterTarget.setAdapter(this.sizeAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.customDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            this.customDialog = null;
        }

    }
}
