/*
 * Hosts a horizontal list of glitch effects and a confirm button inflated from a layout resource.
 * initGlitch must run once before the adapter exists. Until then, setCurrentIndex only records the
 * index. Taps in the list reach adapterListener, which forwards the index to the optional
 * GlitchSelectListener. The confirm button is wired to a ConfirmClickListener built with this
 * layout.
 */
package photo.layout.collagemaker.module.glitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.util.glitch.ConfirmClickListener;
import app.core.base.util.glitch.GlitchAdapter;

import photo.layout.collagemaker.R;

public class GlitchSelectLayout extends LinearLayout {
    public Context    context;
    public RecyclerView recyclerView;
    public GlitchAdapter adapter;

    public int currentIndex = 0;
    public boolean isInit = false;
    public GlitchSelectListener glitchSelectListener;

    public GlitchSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GlitchSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_glitch_select, this);
        recyclerView = view.findViewById(R.id.rvGlitchIcons);
        view.findViewById(R.id.rlConfirmGlitch).setOnClickListener(new ConfirmClickListener(this));
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Repeat calls return early through isInit, so the adapter and layout manager are built only
     * once. The stored currentIndex is not passed to the new adapter here.
     */
    public void initGlitch() {
        if (isInit) {
            return;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GlitchAdapter(context, adapterListener);
        recyclerView.setAdapter(adapter);
        isInit = true;
    }

    /**
     * A selection from the adapter is forwarded but does not update currentIndex.
     */
    public GlitchAdapter.AdapterListener adapterListener = new GlitchAdapter.AdapterListener() {
        @Override
        public void onSelect(int index) {
            if (glitchSelectListener != null) {
                glitchSelectListener.onChangeEffect(index);
            }
        }
    };

    /**
     * This writes the adapter's selectedIndex directly and rebinds every row so the highlight
     * moves.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        if (adapter != null) {
            adapter.selectedIndex = index;
            adapter.notifyDataSetChanged();
        }
    }

    public void setGlitchSelectListener(GlitchSelectListener glitchSelectListener) {
        this.glitchSelectListener = glitchSelectListener;
    }

    public interface GlitchSelectListener {
        void onConfirm();

        void onChangeEffect(int effectType);
    }
}
