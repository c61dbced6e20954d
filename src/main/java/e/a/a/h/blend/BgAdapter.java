/*
 * Feeds a RecyclerView of blend backgrounds from a list of BlendBgItemBean. Each row is drawn as a
 * placeholder icon, a drawable resource or a file path loaded with Glide. The adapter keeps the
 * selected position in its public field. BgItemClick, built for each row on bind, reads and
 * updates that field and then calls notifyDataSetChanged, so every row redraws its frame. The
 * listener hears about taps on the picker item and on newly chosen backgrounds.
 */
package e.a.a.h.blend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BlendBgItemBean;

public class BgAdapter extends RecyclerView.Adapter {
    public List<BlendBgItemBean> beans;
    public Context context;
    /**
     * Called by BgItemClick without a null check, so it must be set before any row is tapped.
     */
    public BgChangeListener listener;
    /**
     * Starts at -1, so no row shows the frame until a tap sets it; only BgItemClick writes it.
     */
    public int selected = -1;

    public class BgViewHolder extends RecyclerView.ViewHolder {
        public ImageView bgIcon;
        public RelativeLayout container;
        public ImageView noIcon;
        public RelativeLayout selectedFrame;
        public ImageView vipIcon;

        public BgViewHolder(View view) {
            super(view);
            this.noIcon = (ImageView) view.findViewById(R.id.ivItemNoIcon);
            this.container = (RelativeLayout) view.findViewById(R.id.llItemContainer);
            this.bgIcon = (ImageView) view.findViewById(R.id.ivItemIcon);
            this.vipIcon = (ImageView) view.findViewById(R.id.ivItemVip);
            this.selectedFrame = (RelativeLayout) view.findViewById(R.id.rlItemFrameSelected);
        }
    }

    public interface BgChangeListener {
        void onChanged(BlendBgItemBean blendBgItemBean);
    }

    public BgAdapter(Context context, List<BlendBgItemBean> beans, BgChangeListener bgChangeListener) {
        this.context = context;
        this.beans = beans;
        this.listener = bgChangeListener;
    }

    @Override
    public int getItemCount() {
        return this.beans != null ? this.beans.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BgViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_blend_bg_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BgViewHolder bgViewHolder = (BgViewHolder) holder;
        BlendBgItemBean blendBgItemBean = this.beans.get(position);
        // Every flag is reset first because holders are
        // recycled.
        bgViewHolder.selectedFrame.setVisibility(View.GONE);
        bgViewHolder.vipIcon.setVisibility(View.GONE);
        // Position 0 never shows the frame, even if selected holds 0; for example, selected = 3
        // frames only row 3.
        if (position > 0 && this.selected == position) {
            bgViewHolder.selectedFrame.setVisibility(View.VISIBLE);
        }
        bgViewHolder.noIcon.setVisibility(View.GONE);
        // -1 shows the fixed placeholder icon, 0 loads the resource id from getBgRes, and any
        // other value loads the string from getBgPath.
        int bgType = blendBgItemBean.getBgType();
        if (bgType == -1) {
            bgViewHolder.noIcon.setVisibility(View.VISIBLE);
            bgViewHolder.bgIcon.setVisibility(View.GONE);
            bgViewHolder.noIcon.setImageResource(R.mipmap.ic_image);
        } else if (bgType == 0) {
            bgViewHolder.bgIcon.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(Integer.valueOf(blendBgItemBean.getBgRes())).into(bgViewHolder.bgIcon);
        } else {
            bgViewHolder.bgIcon.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(blendBgItemBean.getBgPath()).into(bgViewHolder.bgIcon);
        }
        // The badge needs both conditions: the item is flagged VIP and AppUtils.isVip() returns
        // false.
        if (blendBgItemBean.isVip() && !AppUtils.isVip()) {
            bgViewHolder.vipIcon.setVisibility(View.VISIBLE);
        }
        // The handler captures this bean and position at bind time, so a tap acts on what was last
        // bound to the row.
        bgViewHolder.container.setOnClickListener(new BgItemClick(this, blendBgItemBean, position));
    }
}
