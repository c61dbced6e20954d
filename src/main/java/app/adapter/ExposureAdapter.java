/*
 * Lists blend modes from XfermodeTable, each previewed under a localized label by an
 * ItemExposureView that draws the two given bitmaps combined with that mode. Binding scales each
 * bitmap to fit a fixed 54x64 dp cell, centers it with offsets, and stores the scale in the view's
 * matrices. It then sets the mode and invalidates the view. Taps go through ExposureClickListener
 * to ExposureListener.onChange with the row position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Xfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import app.syvavex.listener.XfermodeTable;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.syvavex.ItemExposureView;

public class ExposureAdapter extends RecyclerView.Adapter {
    public Context context;
    public ExposureListener listener;
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public List<String> labels;
    public Xfermode[] modes;

    public ExposureAdapter(Context context, ExposureListener listener, Bitmap firstBitmap, Bitmap secondBitmap) {
        Xfermode[] xfermodes = XfermodeTable.modes;
        List tempLabels = new ArrayList();
        tempLabels.add(ResourceUtils.getString(R.string.screen));
        tempLabels.add(ResourceUtils.getString(R.string.multiply));
        tempLabels.add(ResourceUtils.getString(R.string.darken));
        tempLabels.add(ResourceUtils.getString(R.string.lighten));
        tempLabels.add(ResourceUtils.getString(R.string.add));
        // Labels pair with modes by index, so modes must not hold more entries than these five
        // labels, or binding a later row throws IndexOutOfBoundsException.
        labels = tempLabels;

        Xfermode[] tempModes = XfermodeTable.modes;
        this.modes = tempModes;
        this.context = context;
        this.listener = listener;
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
    }

    @Override
    public int getItemCount() {
        // Row count follows the mode table, not the label list.
        return modes != null ? modes.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExposureViewHolder h = (ExposureViewHolder) holder;
        String name = labels.get(position);
        h.labelView.setText(name);
        ItemExposureView exposureView = h.exposureView;
        Xfermode xfermode = modes[position];
        // The preview box size in pixels; both bitmaps are fitted into it.
        int maxWidth = AppUtils.dpToPx(54);
        int maxHeight = AppUtils.dpToPx(64);
        // A null bitmap leaves that side's fields as an earlier bind set them.
        if (firstBitmap != null) {
            exposureView.dstBitmap = firstBitmap;
            int width = firstBitmap.getWidth();
            int height = firstBitmap.getHeight();
            // fit the bitmap into maxWidth x maxHeight, keeping its aspect ratio
            int scaledHeight = maxWidth * height / width;
            int scaledWidth;
            // Example with maxWidth 162 and maxHeight 192: a 1000x500 bitmap gives scaledHeight
            // 81, which fits, so it becomes 162x81 with offsets X 0 and Y 55. A 500x1000 bitmap
            // gives 324, which is too tall, so it becomes 96x192 with offsets X 33 and Y 0. Width
            // and height must be non-zero.
            if (scaledHeight > maxHeight) {
                scaledWidth = maxHeight * width / height;
                scaledHeight = maxHeight;
            } else {
                scaledWidth = maxWidth;
            }
            exposureView.dstOffsetY = (maxHeight - scaledHeight) / 2;
            exposureView.dstOffsetX = (maxWidth - scaledWidth) / 2;
            // Reset comes before postScale because postScale multiplies onto whatever the matrix
            // still holds from an earlier bind of this recycled view.
            exposureView.mOptMatrix.reset();
            exposureView.mOptMatrix.postScale((float) scaledWidth / width, (float) scaledHeight / height);
            System.out.println("Item Exposure View: set Bitmap dst " + xfermode.toString());
        }
        // The second bitmap goes through the same fit as the first but is stored as the source
        // side, using mScaleMatrix and the src offsets.
        if (secondBitmap != null) {
            exposureView.srcBitmap = secondBitmap;
            int width = secondBitmap.getWidth();
            int height = exposureView.srcBitmap.getHeight();
            int scaledHeight = maxWidth * height / width;
            int scaledWidth;
            if (scaledHeight > maxHeight) {
                scaledWidth = maxHeight * width / height;
                scaledHeight = maxHeight;
            } else {
                scaledWidth = maxWidth;
            }
            exposureView.srcOffsetY = (maxHeight - scaledHeight) / 2;
            exposureView.srcOffsetX = (maxWidth - scaledWidth) / 2;
            exposureView.mScaleMatrix.reset();
            exposureView.mScaleMatrix.postScale((float) scaledWidth / width, (float) scaledHeight / height);
        }
        // The mode is set after both bitmaps and matrices so the single invalidate redraws the
        // preview with all the new values.
        exposureView.xfermode = xfermode;
        exposureView.invalidate();
        h.container.setOnClickListener(new ExposureClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_double_exposure, parent, false);
        return new ExposureViewHolder(view);
    }

    public interface ExposureListener {
        void onChange(int position);
    }

    public class ExposureViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public View selectedView;
        public ItemExposureView exposureView;
        public TextView labelView;

        public ExposureViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llItemExposureContainer);
            selectedView = itemView.findViewById(R.id.vSelected);
            exposureView = itemView.findViewById(R.id.ievItemExposure);
            labelView = itemView.findViewById(R.id.tvItemExposure);
        }
    }
}
