/*
 * Lists fonts as rows of sample text, each drawn in its own typeface, and hands the tapped
 * FontTypefaceBean to OnFontClickListener through FontItemClickListener. The click passes the bean
 * rather than a position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.text.edit.TypefaceCache;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FontTypefaceBean;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnFontClickListener listener;
    public List<FontTypefaceBean> fonts;

    public FontAdapter(Context context, List<FontTypefaceBean> list, OnFontClickListener listener) {
        this.context = context;
        this.listener = listener;
        fonts = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return fonts != null ? fonts.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder h = (FontViewHolder) holder;
        FontTypefaceBean bean = fonts.get(position);
        h.textView.setText(bean.getShowText());

        // Fonts other than TYPE_NONE come from TypefaceCache, while TYPE_NONE rows use the system
        // default. Setting the default explicitly keeps a recycled row from showing a previous
        // font.
        if (bean.getType() != FontTypefaceBean.TYPE_NONE) {
            h.textView.setTypeface(TypefaceCache.get(context, bean));
        } else {
            h.textView.setTypeface(Typeface.DEFAULT);
        }

        // The listener captures the bean bound now, so a click reports the font this row showed.
        h.container.setOnClickListener(new FontItemClickListener(this, bean));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_text_font, parent, false);
        return new FontViewHolder(view);
    }

    public interface OnFontClickListener {
        /**
         * Receives the whole bean, so callers need no index back into the list.
         */
        void onClick(FontTypefaceBean typeface);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView textView;

        public FontViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rlItemFont);
            textView = itemView.findViewById(R.id.tvItemFont);
        }
    }
}
