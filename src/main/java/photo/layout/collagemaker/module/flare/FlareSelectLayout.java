/*
 * Hosts the flare picker panel: a horizontal list of flare lights, an alpha slider, an adjustment
 * row and a confirm button. Construction inflates the views and wires click and seek listeners
 * that hold a reference to this layout. initFlare must then be called once to attach the list
 * adapter and choose whether the adjustment row shows. currentIndex is the shared selection state,
 * read by isCurrentVip and written through setCurrentIndex, with 0 meaning nothing is selected.
 */
package photo.layout.collagemaker.module.flare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FlareLightAdapter;
import app.flare.FlareAlphaSeekListener;
import app.flare.FlareConfirmClickListener;
import app.flare.FlareLightList;
import app.flare.FlareNoopClickListener;
import app.flare.FlareSelectBridge;

import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FlareLightBean;

public class FlareSelectLayout extends LinearLayout {

    /**
     * Index 0 is treated as "no flare", so isCurrentVip never reports a VIP item at position 0.
     */
    public static final int NO_SELECTION = 0;

    public Context context;
    public OnFlareChangeListener listener;
    public RecyclerView recyclerView;
    public AppCompatSeekBar alphaSeekBar;
    public FlareLightAdapter adapter;
    public int currentIndex = NO_SELECTION;
    /**
     * Stays null until initFlare runs unless set beforehand; a non-empty list set before initFlare
     * is used instead of the built-in flare list.
     */
    public List<FlareLightBean> flareList;
    /**
     * Guards initFlare so the layout manager and adapter are created only once, however many times
     * the panel is opened.
     */
    public boolean initialized = false;
    public LinearLayout adjustLayout;

    public FlareSelectLayout(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public FlareSelectLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout, so the lookups below search this view's own subtree.
     */
    public final void initViews() {
        final View root = LayoutInflater.from(this.context).inflate(R.layout.layout_flare_select, this);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.rvFlareSelect);
        this.alphaSeekBar = (AppCompatSeekBar) root.findViewById(R.id.sbFlareAlpha);
        this.adjustLayout = (LinearLayout) root.findViewById(R.id.llAdjustFlare);

        // Giving the panel background a listener makes it consume taps, so they do not reach views
        // behind the panel.
        root.findViewById(R.id.llFlareSelect).setOnClickListener(FlareNoopClickListener.INSTANCE);
        root.findViewById(R.id.rlConfirmFlare).setOnClickListener(new FlareConfirmClickListener(this));

        this.alphaSeekBar.setOnSeekBarChangeListener(new FlareAlphaSeekListener(this));
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Runs only on the first call; later calls return at once and ignore both a new listener and a
     * new isAdjust value.
     */
    public void initFlare(final OnFlareChangeListener changeListener, boolean isAdjust) {
        if (this.initialized)
            return;

        this.listener = changeListener;
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        this.recyclerView.setLayoutManager(manager);
        // Falls back to the shared default list when no list was supplied or the supplied one is
        // empty.
        if (this.flareList == null || this.flareList.size() == 0)
            this.flareList = FlareLightList.flareLights;
        this.adapter = new FlareLightAdapter(getContext(), this.flareList, new FlareSelectBridge(this));
        this.recyclerView.setAdapter(this.adapter);
        if (isAdjust)
            this.adjustLayout.setVisibility(VISIBLE);
        else
            this.adjustLayout.setVisibility(GONE);
        this.initialized = true;
    }

    /**
     * Returns false for no selection (index below 1), for a missing or empty list, and for an
     * index past the end, where get throws and the exception is caught.
     */
    public boolean isCurrentVip() {
        if (this.currentIndex < 1)
            return false;

        if (this.flareList == null || this.flareList.size() == 0)
            return false;

        try {
            return this.flareList.get(this.currentIndex).isVip();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * If called before initFlare, adapter is null and the resulting exception is caught and
     * printed instead of crashing.
     */
    public void refreshVipUi() {
        try {
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public interface OnFlareChangeListener {

        void onConfirm();

        void onChange(int index);

        void onChangeAlpha(int alpha);
    }
}
