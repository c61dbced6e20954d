/*
 * Lists filters from FilterItemBean entries, showing each one's name, an icon loaded by Glide, a
 * VIP badge and a selection mark. Taps go through FilterClickListener to FilterListener with the
 * row position. The marked row is the one at selectedPosition, which this class only reads.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FilterItemBean;

public class FilterAdapter extends RecyclerView.Adapter {
    public Context context;
    public FilterListener listener;
    /**
     * -1 marks no row, since no position equals it.
     */
    public int selectedPosition = -1;
    public List<FilterItemBean> beans;

    public FilterAdapter(Context context, List<FilterItemBean> library, FilterListener listener) {
        this.context = context;
        beans = library;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder h = (FilterViewHolder) holder;
        FilterItemBean bean = beans.get(position);
        // Empty text is set explicitly so a recycled row does not keep a previous filter's name.
        if (!TextUtils.isEmpty(bean.getShowText())) {
            h.nameView.setText(bean.getShowText());
        } else {
            h.nameView.setText("");
        }

        // A disk path, when present, takes precedence over the bundled resource id.
        if (!TextUtils.isEmpty(bean.getIconDiskPath())) {
            Glide.with(context).load(bean.getIconDiskPath()).into(h.iconView);
        } else {
            Glide.with(context).load(bean.getIconResId()).into(h.iconView);
        }

        h.container.setOnClickListener(new FilterClickListener(this, position, bean));

        // The badge shows only for a VIP filter while the user is not VIP; the else branch hides
        // it on recycled rows.
        if (bean.isVip() && !AppUtils.isVip()) {
            h.vipView.setVisibility(View.VISIBLE);
        } else {
            h.vipView.setVisibility(View.GONE);
        }

        // Both branches set visibility because holders are reused across positions.
        if (position == selectedPosition) {
            h.selectedView.setVisibility(View.VISIBLE);
        } else {
            h.selectedView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while Glide loads use the context given to the
        // constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_layout, parent, false);
        return new FilterViewHolder(view);
    }

    public interface FilterListener {
        void onFilterSelected(int filterIdx);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView iconView;
        public ImageView vipView;
        public TextView nameView;
        public View selectedView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rlItemFilter);
            iconView = itemView.findViewById(R.id.ivItemFilter);
            vipView = itemView.findViewById(R.id.ivItemFilterVip);
            nameView = itemView.findViewById(R.id.tvItemFilterName);
            selectedView = itemView.findViewById(R.id.vCurrentSelect);
        }
    }
}
