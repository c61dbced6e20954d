/*
 * Provides the frame background settings panel, with a two-page pager for colour and padding and a
 * confirm button. Tapping the colour or padding tab switches the pager to page 0 or 1, and confirm
 * is forwarded to the registered listener. The pages themselves are placed into the pager by the
 * owning screen, which then sets initialized.
 */
package photo.layout.collagemaker.module.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.file.ResourceUtils;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.widget.ScrollViewPager;

public class FrameBackgroundLayout extends LinearLayout implements View.OnClickListener {

    public Context context;
    public ScrollViewPager bgViewPager;
    public View bgColorLine, bgPaddingLine;
    /**
     * Set by FrameEditActivity once it has put the colour and padding pages into the pager.
     */
    public boolean initialized;

    public FrameBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public FrameBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_frame_bg_setting, this);

        bgViewPager = (ScrollViewPager) contentView.findViewById(R.id.vpFrameBackground);
        // The panel container is registered too so taps on it are consumed; its id has no case in
        // onClick, so nothing else happens.
        contentView.findViewById(R.id.llFrameBgSetting).setOnClickListener(this);
        contentView.findViewById(R.id.llBgColor).setOnClickListener(this);
        contentView.findViewById(R.id.llBgPadding).setOnClickListener(this);
        contentView.findViewById(R.id.rlConfirmFrameBg).setOnClickListener(this);
        bgColorLine = contentView.findViewById(R.id.selectedBgColorLine);
        bgPaddingLine = contentView.findViewById(R.id.selectedBgPaddingLine);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that arrive too soon after the previous one, so a quick double tap cannot
        // switch pages twice or confirm twice.
        if (ResourceUtils.isFastClick())
            return;

        switch (v.getId()) {
            case R.id.llBgColor:
                bgViewPager.setCurrentItem(0);
                break;
            case R.id.llBgPadding:
                bgViewPager.setCurrentItem(1);
                break;
            case R.id.rlConfirmFrameBg:
                // The confirm tap is silently ignored when no listener has been set.
                if (listener != null)
                    listener.onConfirmFrameBg();
                break;
        }
    }

    /**
     * Colour and padding changes come from the pager pages, not from this class, which only
     * forwards onConfirmFrameBg.
     */
    public interface OnFrameBgChangeListener {

        void onChangeColor(int color);

        void onConfirmFrameBg();

        void onChangeBgHorizontalPadding(float padding);

        void onChangeBgVerticalPadding(float padding);
    }

    /**
     * Public and unset by default; it must be assigned before confirm taps have any effect.
     */
    public OnFrameBgChangeListener listener;
}
