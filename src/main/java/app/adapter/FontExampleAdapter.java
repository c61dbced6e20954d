/*
 * Shows a list of example images given as path strings. Each row shows the file when it exists and
 * a generic image icon otherwise.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.file.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;

public final class FontExampleAdapter extends RecyclerView.Adapter {
    public ArrayList<String> examples = new ArrayList<>();

    public static final class ExampleViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;

        public ExampleViewHolder(final View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.ivItemShopFont);
        }
    }

    /**
     * A null list throws at once. Otherwise the caller's list object itself is kept, not a copy,
     * so later changes to it change what getItemCount and onBindViewHolder read.
     */
    public FontExampleAdapter(final Context context, final ArrayList<String> examples) {
        if (examples == null) {
            throw new NullPointerException("exList");
        }
        this.examples = examples;
    }

    @Override
    public int getItemCount() {
        return this.examples.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        if (holder == null) {
            throw new NullPointerException("holder");
        }
        final Object value = this.examples.get(n);
        Intrinsics.checkExpressionValueIsNotNull(value, "listExamples[position]");
        final String s = (String)value;
        // Only paths that exist as files are passed to setImageURI; any other string gets the
        // placeholder icon, which also replaces a recycled row's image.
        if (FileUtils.INSTANCE.isExist(s)) {
            ((ExampleViewHolder)holder).imageView.setImageURI(Uri.parse(s));
        }
        else {
            ((ExampleViewHolder)holder).imageView.setImageResource(R.mipmap.ic_image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkParameterIsNotNull((Object)viewGroup, "parent");
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_font_example, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object)view, "view");
        return new ExampleViewHolder(view);
    }
}
