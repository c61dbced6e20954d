/*
 * Lists flare light effects from FlareLightBean entries. Each row shows either its icon on a dark
 * background or, for the no-flare entry, a forbid icon, plus a VIP badge and a selection frame.
 * Taps are wrapped in FlareItemClickListener with the row position; FlareListener declares no
 * methods.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FlareLightBean;

public class FlareLightAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<FlareLightBean> flareLights;
    public FlareListener listener;
    /**
     * Read during binding; this class does not change it.
     */
    public int selectedPosition = -1;

    public FlareLightAdapter(Context context, List<FlareLightBean> lights, FlareListener listener) {
        this.context = context;
        flareLights = lights;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return flareLights != null ? flareLights.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlareViewHolder h = (FlareViewHolder) holder;
        FlareLightBean bean = flareLights.get(position);

        // Both overlays are hidden first and only switched on below, so a recycled row drops marks
        // from its previous item.
        h.selectedFrame.setVisibility(View.GONE);
        h.vipView.setVisibility(View.GONE);

        // Position 0 never shows the frame, even when selectedPosition is 0.
        if (position > 0) {
            if (selectedPosition == position) {
                h.selectedFrame.setVisibility(View.VISIBLE);
            }
        }

        // White is the default background; only a real flare replaces it with dark gray.
        h.iconView.setBackgroundColor(ResourceUtils.getColor(R.color.white));

        // Flare type -1 is the no-flare entry, drawn with the forbid icon in place of an image.
        if (bean.getFlareType() == -1) {
            h.noIconView.setVisibility(View.VISIBLE);
            h.iconView.setVisibility(View.GONE);
            h.noIconView.setImageResource(R.mipmap.ic_forbid);
        } else {
            h.noIconView.setVisibility(View.GONE);
            h.iconView.setVisibility(View.VISIBLE);
            h.iconView.setBackgroundColor(ResourceUtils.getColor(R.color.darkGrayColor));
            h.iconView.setImageResource(bean.getIconRes());
        }

        // The badge shows only for VIP items when the user is not VIP; otherwise it stays hidden
        // from the reset above.
        if (bean.isVip() && !AppUtils.isVip()) {
            h.vipView.setVisibility(View.VISIBLE);
        }

        h.container.setOnClickListener(new FlareItemClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_icon_layout, parent, false);
        return new FlareViewHolder(view);
    }

    public interface FlareListener {
    }

    public class FlareViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView noIconView;
        public ImageView iconView;
        public RelativeLayout selectedFrame;
        public ImageView vipView;

        public FlareViewHolder(View itemView) {
            super(itemView);
            noIconView = itemView.findViewById(R.id.ivItemNoIcon);
            container = itemView.findViewById(R.id.llItemContainer);
            iconView = itemView.findViewById(R.id.ivItemIcon);
            selectedFrame = itemView.findViewById(R.id.rlItemFrameSelected);
            vipView = itemView.findViewById(R.id.ivItemVip);
        }
    }
}
