/*
 * Builds a pen-colour screen from the activity_write layout. Three views get
 * SignatureClickListener instances tagged 0, 1 and 2 with this activity, and a RecyclerView is
 * filled with a ColorPickerAdapter over 24 hex colour strings, whose picks go to a
 * WriteColorPickListener bound to this activity. Every view lookup goes through
 * findCachedViewById, which keeps findViewById results in viewCache, so setContentView must run
 * before the first lookup.
 */
package photo.layout.collagemaker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorPickerAdapter;
import app.file.ResourceUtils;
import app.listener.BaseActivity;
import app.listener.WriteColorPickListener;
import app.permission.AppUtils;
import app.permission.StoragePaths;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;

import unnamed.SignatureClickListener;

public final class WriteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the first findCachedViewById call and keyed by the boxed int view id; a raw map,
     * so values are cast back to View on read.
     */
    public HashMap viewCache;
    /**
     * Kept as a field so the selection set in onCreate stays reachable after setup.
     */
    public ColorPickerAdapter adapter;

    public WriteActivity() {
        ResourceUtils.getColor(R.color.paintBrushBlack);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come first: before the layout is inflated findViewById finds nothing, and
        // findCachedViewById would hand back null for every id.
        setContentView(R.layout.activity_write);

            ((RelativeLayout) findCachedViewById(R.id.rlBackWrite)).setOnClickListener(new SignatureClickListener(0, this));
            ((TextView) findCachedViewById(R.id.tvApplySign)).setOnClickListener(new SignatureClickListener(1, this));
        ((TextView) findCachedViewById(R.id.tvClearDraw)).setOnClickListener(new SignatureClickListener(2, this));
        // The orientation passed here is replaced on the next line, so the list scrolls
        // horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rvPenColorPicker);
        // Throws straight away if the layout has no rvPenColorPicker, instead of failing later on
        // a null RecyclerView.
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvPenColorPicker");
        recyclerView.setLayoutManager(linearLayoutManager);
        String baseDir = StoragePaths.baseDir;
        // Pen colours offered in the picker, six per row
        adapter = new ColorPickerAdapter(
                this,
                new String[]{
                        "#000000",
                        "#808080",
                        "#FFFFFF",
                        "#FCFFD9",
                        "#FFF383",
                        "#FFAE4F",
                        "#FF7C4E",
                        "#FF4D4D",
                        "#FF2D2D",
                        "#FF0000",
                        "#FF4D78",
                        "#FF2DE8",
                        "#C02DFF",
                        "#7500FF",
                        "#614DFF",
                        "#2D34FF",
                        "#2D6DFF",
                        "#009EFF",
                        "#4DD0FF",
                        "#2DFFCD",
                        "#4DFF65",
                        "#ACFF2D",
                        "#FEFF2D",
                        "#FFC200"
                }, 6,
                AppUtils.getScreenWidth(), new WriteColorPickListener(this)
        );
        // Starts with the first entry of the colour array selected.
        adapter.selectedIndex = 0;
        // This second lookup of the same id is served from viewCache, so it returns the same
        // RecyclerView instance as the first.
        RecyclerView recyclerViewPickerColor = (RecyclerView) findCachedViewById(R.id.rvPenColorPicker);
        Intrinsics.checkExpressionValueIsNotNull(recyclerViewPickerColor, "rvPenColorPicker");
        recyclerViewPickerColor.setAdapter(adapter);
        ResourceUtils.getColor(R.color.paintBrushBlack);
    }

    // Looks views up once and keeps them by id
    public View findCachedViewById(int viewId) {
        // Creating the map lazily means it exists even if this is called before onCreate finishes.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        // A null result is stored too, but a stored null reads back as a miss, so ids absent from
        // the layout call findViewById again on every request.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (ResourceUtils.isFastClick()) {
            return;
        }
    }
}
