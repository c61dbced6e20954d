/*
 * Builds one code-made TextView per entry of GlitchConfig.effectNames, so positions here are
 * indices into that array and into isVipEffect. Binding sets each label's text, colour and weight
 * from selectedIndex. The click handler is the state change: it writes selectedIndex, rebinds
 * every row and then hands the index to the listener.
 */
package app.core.base.util.glitch;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.core.feature.glitch.GlitchConfig;
import app.file.ResourceUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;

/**
 * The glitch effects as a row of labels; the selected one is highlighted and VIP effects are
 * marked for users without VIP. A tap selects the effect and tells the listener.
 */
public class GlitchAdapter extends RecyclerView.Adapter<GlitchAdapter.GlitchHolder> {

    public final Context context;
    public final AdapterListener listener;
    /**
     * Starts at 0, so the first effect is highlighted before any tap; setting it from outside
     * shows only after a rebind such as notifyDataSetChanged.
     */
    public int selectedIndex = 0;

    public GlitchAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GlitchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView label = new TextView(context);
        // 12 dp turned into pixels for this screen's density, e.g. 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        // Width wraps the text, so labels differ in width; height fills the row.
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new GlitchHolder(label);
    }

    @Override
    public void onBindViewHolder(@NonNull GlitchHolder holder, int position) {
        String name = GlitchConfig.effectNames[position];
        // The suffix is worked out on every bind, so a change in VIP status shows at the next
        // rebind.
        if (GlitchConfig.isVipEffect(position) && !AppUtils.isVip()) {
            name = name + " (VIP)";
        }
        holder.label.setText(name);
        boolean selected = position == selectedIndex;
        holder.label.setTextColor(ResourceUtils.getColor(selected ? R.color.selectColor : R.color.darkTextColor));
        holder.label.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.label.setOnClickListener(v -> {
            // Read at tap time rather than captured at bind, because the holder may since show
            // another row; a tap during a pending layout change gives NO_POSITION and is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            selectedIndex = index;
            // A full refresh is used because the label that was highlighted before must be redrawn
            // too.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelect(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return GlitchConfig.effectNames.length;
    }

    public static class GlitchHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public GlitchHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    public interface AdapterListener {
        void onSelect(int index);
    }
}
