/*
 * Bottom panel for choosing a collage shape: it inflates a layout holding an icon list, a confirm
 * area and a card, and gives the confirm area a click listener built with this layout.
 * updateCollage swaps the icon group the adapter shows for one row of CollageIconRepository.icons
 * and moves the selection back to the first icon. iconAdapter and selectListener are public fields
 * that other code assigns; this class reads iconAdapter and never sets it.
 */
package photo.layout.collagemaker.module.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CollageIconAdapter;
import app.collage.template.CollageSelectConfirmClickListener;
import app.collage.template.CollageIconRepository;
import app.collage.template.CollageSelectNoOpClickListener;
import app.collage.template.ShapeOption;

import photo.layout.collagemaker.R;

public class CollageSelectLayout extends LinearLayout {
    public Context context;
    public RecyclerView iconRecyclerView;
    public CollageIconAdapter iconAdapter;
    /**
     * Index the adapter's selection is reset to whenever the icon group changes.
     */
    public static final int DEFAULT_SELECTION = 0;
    public boolean isSelecting = false;
    public CollageSelectListener selectListener = null;

    public CollageSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CollageSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_collage_select, this);
        iconRecyclerView = contentView.findViewById(R.id.rvCollageIcon);
        View confirmLayout = contentView.findViewById(R.id.rlConfirmLayout);
        confirmLayout.setOnClickListener(new CollageSelectConfirmClickListener(this));
        View cardView = contentView.findViewById(R.id.cvCollageSelect);
        // The card shares one static listener instance; giving it a click listener makes it
        // clickable, so taps on the card are taken by that listener instead of reaching views
        // behind it.
        cardView.setOnClickListener(CollageSelectNoOpClickListener.INSTANCE);
    }

    /**
     * Does nothing until iconAdapter has been assigned. position must index
     * CollageIconRepository.icons, or an ArrayIndexOutOfBoundsException is thrown. The
     * selection resets to the first icon of the new set.
     */
    public void updateCollage(int position) {
        if(iconAdapter != null){
            iconAdapter.selectedPosition = DEFAULT_SELECTION;
            ShapeOption[] iconList = CollageIconRepository.icons[position];
            iconAdapter.icons = iconList;
            // The icon array is replaced as a whole, so every item is rebound rather than only the
            // changed ones.
            iconAdapter.notifyDataSetChanged();
        }
    }
    /**
     * onSelect receives the chosen index together with its ShapeOption; onConfirm takes no
     * arguments.
     */
    public abstract interface CollageSelectListener {
        public abstract void onSelect(int position, ShapeOption option);

        public abstract void onConfirm();
    }
}
