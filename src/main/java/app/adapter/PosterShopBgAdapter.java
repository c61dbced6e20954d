/*
 * Lists background packs vertically, each row showing the pack name, a VIP badge and a horizontal
 * nested list of the pack's backgrounds. For every bound row it builds a fresh PosterBgAdapter
 * over a copy of the pack's items, sized for three cells across the screen width less 40dp, and
 * hands it the same ObjectClickListener, so a tap on any background in any pack reaches one
 * listener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.collage.util.CollageUtils;
import app.permission.AppUtils;
import app.ui.listener.ObjectClickListener;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.PosterShopBackgroundBean;
import photo.layout.collagemaker.widget.CustomRecyclerLayoutManager;

public final class PosterShopBgAdapter extends RecyclerView.Adapter {
    public Context context;

    public ArrayList<PosterShopBackgroundBean> bgs = new ArrayList<>();

    public ObjectClickListener listener;

    @Override
    public int getItemCount() {
        return this.bgs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            throw new NullPointerException("holder");
        }
        PosterShopBgViewHolder holder = (PosterShopBgViewHolder) viewHolder;
        PosterShopBackgroundBean bean = this.bgs.get(position);
        String bean_BgName = bean == null ? null : bean.getBgName();
        // A null or empty name shows "Background".
        if (TextUtils.isEmpty(bean_BgName)) {
            bean_BgName = "Background";
        }
        TextView textView = holder.nameView;
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.tvItemBgPgName");
        textView.setText(bean_BgName);
        // Without a context only the name is updated; badge and nested list keep what a recycled
        // holder last showed.
        if (this.context != null) {
            boolean isVip = bean != null && bean.isNeedVip();
            boolean showVipBadge;
            // The badge shows only when the pack needs VIP, is not unlocked and AppUtils.isVip()
            // is false; a VIP pack already unlocked shows none.
            if (isVip && (bean == null || !bean.isUnlocked()) && !AppUtils.isVip()) {
                ImageView imageView = holder.vipBadge;
                Intrinsics.checkExpressionValueIsNotNull(imageView, "holder.ivVipShopBg");
                imageView.setVisibility(View.VISIBLE);
                showVipBadge = true;
            } else {
                showVipBadge = false;
            }
            // Holders are recycled, so the badge is set to GONE explicitly in case an earlier bind
            // made it visible.
            if (!showVipBadge) {
                //hide vip sign
                ImageView imageView = holder.vipBadge;
                Intrinsics.checkExpressionValueIsNotNull(imageView, "holder.ivVipShopBg");
                imageView.setVisibility(View.GONE);
            }

            // A new horizontal layout manager is set on every bind.
            LinearLayoutManager layoutManager = new CustomRecyclerLayoutManager(this.context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            RecyclerView recyclerView = holder.detailList;
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "holder.rvBgDetail");
            recyclerView.setLayoutManager(layoutManager);
            Context context = this.context;
            if(context == null){
                Intrinsics.throwNpe();

            }
            // With a null bean or item list no adapter is set, and the nested list keeps any
            // adapter from an earlier bind.
            if(bean != null){
                List bgItems = bean.getBgItems();
                if(bgItems != null){
                    // The nested adapter gets its own ArrayList copy of the items.
                    ArrayList posterBgList = new ArrayList(bgItems);
                    int screenwidth = AppUtils.getScreenWidth();
                    int dpToPxVal = AppUtils.dpToPx(40);

                    // Example: a 1080px screen at 3x density loses 120px, leaving 960px, which
                    // PosterBgAdapter splits into 320px cells.
                    int availableWidth = screenwidth - dpToPxVal;
                    int columns = 3;
                    ObjectClickListener posterBgClickListener = this.listener;
                    PosterBgAdapter posterBgAdapter =
                            new PosterBgAdapter(context, posterBgList, availableWidth, columns, posterBgClickListener);
                    recyclerView = holder.detailList;
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "holder.rvBgDetail");
                    recyclerView.setAdapter(posterBgAdapter);
                }
            }

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        View v = CollageUtils.inflateView(parent, R.layout.item_poster_bg_outer, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "view");
        return new PosterShopBgViewHolder(v);
    }

    /**
     * shopBgs must be non-null; context may be null, in which case binding sets names only.
     */
    public PosterShopBgAdapter(Context context, ArrayList<PosterShopBackgroundBean> shopBgs, ObjectClickListener posterBgClickListener) {


        super();
        if (shopBgs == null) {
            throw new NullPointerException("shopBgs");
        }
        this.context = context;
        this.bgs = shopBgs;
        this.listener = posterBgClickListener;
    }

    /**
     * Holds the name text, the nested RecyclerView and the VIP badge of one pack row, looked up
     * without null checks.
     */
    public static final class PosterShopBgViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RecyclerView detailList;
        public ImageView vipBadge;

        public PosterShopBgViewHolder(View view) {
            super(view);
            View textView = view.findViewById(R.id.tvItemBgPgName);
            TextView recyclerview = (TextView)textView;
            this.nameView = recyclerview;
            View detailListView = view.findViewById(R.id.rvBgDetail);
            RecyclerView detailListRV = (RecyclerView)detailListView;
            this.detailList = detailListRV;
            View vipBadgeView = view.findViewById(R.id.ivVipShopBg);
            ImageView vipBadgeIV = (ImageView)vipBadgeView;
            this.vipBadge = vipBadgeIV;
        }
    }
}
