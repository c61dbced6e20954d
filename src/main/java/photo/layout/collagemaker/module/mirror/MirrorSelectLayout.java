/*
 * Inflates a selection panel holding a horizontal list of twenty icon items, a confirm control and
 * a card, and relays item changes from the list adapter to one listener. The constructors inflate
 * the views. initMirrorTypes must then build the adapter, and setCurrentIndex can only run after
 * that, because adapter stays null until then. Changes flow from MirrorAdapter through
 * adapterListener to the registered MirrorSelectListener, with the position and the adapter's
 * boolean passed on unchanged.
 */
package photo.layout.collagemaker.module.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MirrorAdapter;
import app.mirror.ui.MirrorConfirmClick;
import app.mirror.ui.MirrorNoopClick;

import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.MirrorItemBean;

public class MirrorSelectLayout extends LinearLayout {
    public Context context;

    /**
     * Set at the end of initMirrorTypes, so later calls return early instead of rebuilding the
     * list and adapter.
     */
    public boolean initialized = false;
    public MirrorAdapter adapter;
    /**
     * Position shown as selected when the adapter is first built.
     */
    public static final int defaultIndex = 0;

    public RecyclerView iconList;
    public MirrorSelectListener listener;

    /**
     * Forwards each adapter change to the current listener. With no listener set, the change is
     * dropped, not queued.
     */
    public MirrorAdapter.ItemListener adapterListener = new MirrorAdapter.ItemListener() {
        @Override
        public void onChange(int position, boolean vip) {
            if (listener != null) {
                listener.onChange(position, vip);
            }
        }
    };

    public MirrorSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MirrorSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Inflated with this layout as root, so the children are attached here and the lookups
        // below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mirror_select, this);
        iconList = view.findViewById(R.id.rvMirrorIcons);
        view.findViewById(R.id.rlConfirmMirror).setOnClickListener(new MirrorConfirmClick(this));

        // Giving the card a click listener makes it clickable, so taps on it are handled there
        // instead of reaching views behind it.
        view.findViewById(R.id.cvMirrorSelect).setOnClickListener(MirrorNoopClick.INSTANCE);
    }

    public void initMirrorTypes() {
        if (initialized) {
            return;
        }

        // List position is the index that selectedPosition and setCurrentIndex refer to: 20 entries,
        // 0 to 19. The second argument is true only at 4, 11 and 19.
        List<MirrorItemBean> list = new ArrayList<>();
        list.add(new MirrorItemBean(R.mipmap.mirror_0, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_1, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_2, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_3, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_4, true));
        list.add(new MirrorItemBean(R.mipmap.mirror_5, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_6, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_7, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_8, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_9, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_10, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_11, true));
        list.add(new MirrorItemBean(R.mipmap.mirror_12, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_13, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_14, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_15, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_16, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_17, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_18, false));
        list.add(new MirrorItemBean(R.mipmap.mirror_19, true));

        // The adapter holds adapterListener, not the outer listener, so a listener set later
        // through setMirrorSelectListener still receives changes.
        adapter = new MirrorAdapter(context, list, adapterListener);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        iconList.setLayoutManager(layout);
        // The selection is set before the adapter is attached, so the first layout already shows
        // position 0 as selected.
        adapter.selectedPosition = defaultIndex;
        adapter.notifyDataSetChanged();
        iconList.setAdapter(adapter);
        initialized = true;
    }

    /**
     * Requires initMirrorTypes to have run, otherwise adapter is null. The index is not
     * range-checked and goes to the adapter as given.
     */
    public void setCurrentIndex(int index) {
        adapter.selectedPosition = index;
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setMirrorSelectListener(MirrorSelectListener mirrorSelectListener) {
        this.listener = mirrorSelectListener;
    }

    public interface MirrorSelectListener {
        void onChange(int index, boolean showConfirmComplete);

        void onConfirm();
    }
}
