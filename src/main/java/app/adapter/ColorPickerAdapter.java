/*
 * Shows a grid of color swatches from an array of color strings and reports taps through
 * OnColorPickListener. Each bound row gets square layout params sized from the grid width. A row
 * shows either a filled swatch or, for an empty entry, a forbid icon, and gets a
 * ColorClickListener carrying its color and position. The highlighted row is whichever index
 * selectedIndex holds; the field is public and this class never writes it after construction.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;

public class ColorPickerAdapter extends RecyclerView.Adapter {
    public String[] COLORS;
    public Context context;
    public OnColorPickListener listener;

    /**
     * -1 highlights no row, since positions start at 0.
     */
    public int selectedIndex = -1;
    public int itemSize;
    public int columns = 6;
    public int width;

    public ColorPickerAdapter(Context context, String[] colors, int columns, int width, OnColorPickListener listener) {
        this.context = context;
        this.listener = listener;
        this.COLORS = colors;
        this.columns = columns;
        this.width = width;
        // Each cell is one column's share of width minus 8dp of spacing. With width 1080 and 6
        // columns a cell is 180 px less dpToPx(8). columns must be non-zero or this divides by
        // zero.
        itemSize = width / columns - AppUtils.dpToPx(8);
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty grid.
        return COLORS != null ? COLORS.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;
        // New params are set on every bind so a recycled container always takes the current
        // itemSize.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        colorHolder.container.setLayoutParams(params);
        String color = COLORS[position];

        if (TextUtils.isEmpty(color)) {
            colorHolder.iconView.setVisibility(View.VISIBLE);
            colorHolder.colorView.setVisibility(View.GONE);
            colorHolder.iconView.setImageResource(R.mipmap.ic_forbid);
        } else {
            colorHolder.iconView.setVisibility(View.GONE);
            colorHolder.colorView.setVisibility(View.VISIBLE);
            // The cast requires the colorView background in item_color_picker to be a
            // GradientDrawable. parseColor throws IllegalArgumentException for a string it cannot
            // read.
            GradientDrawable drawable = (GradientDrawable) colorHolder.colorView.getBackground();
            drawable.setColor(Color.parseColor(color));
        }
        // Both branches set visibility so a recycled holder does not keep an old mark.
        if (selectedIndex == position) {
            colorHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            colorHolder.selectedMark.setVisibility(View.GONE);
        }
        colorHolder.container.setOnClickListener(new ColorClickListener(this, color, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_color_picker, parent, false);
        return new ColorViewHolder(view);
    }

    public interface OnColorPickListener {
        void onPick(int color, int position);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public RelativeLayout colorView;
        public ImageView iconView;
        public View selectedMark;

        public ColorViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rlItemColorContainer);
            colorView = itemView.findViewById(R.id.viewItemColor);
            iconView = itemView.findViewById(R.id.ivItemColor);
            selectedMark = itemView.findViewById(R.id.vItemColorSelected);
        }
    }

}
