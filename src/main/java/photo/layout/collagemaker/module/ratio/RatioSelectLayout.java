/*
 * Custom LinearLayout that inflates layout_ratio_select and wires eight ratio buttons to onClick.
 * onClick turns a button id into a width:height pair and a fixed index. changeRatio uses that
 * index to move a dark-gray highlight, tells the RatioChangeListener and stores the index, so
 * onClick's indices must match the order of changeRatio's btnId arrays.
 */
package photo.layout.collagemaker.module.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import e.a.a.h.ratio.RatioConfirmClickListener;
import e.a.a.h.ratio.RatioNoopClickListener;
import app.file.ResourceUtils;

import photo.layout.collagemaker.R;

public class RatioSelectLayout extends LinearLayout implements View.OnClickListener {
  public static final int DEFAULT_INDEX = 0;
  /**
   * -1 means nothing is selected yet, so the first changeRatio call has no old highlight to clear.
   */
  public int selectedIndex = -1;
  /**
   * Stays null until setOnRatioChangeListener is called; while null, changeRatio still moves the
   * highlight.
   */
  public RatioChangeListener listener = null;
  public Context context;

  public RatioSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  /**
   * Because inflate is given this as root and attaches to it, the returned view is this layout, so
   * both lookup styles below find the same children.
   */
  public final void initView() {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_ratio_select, this);
    findViewById(R.id.btnRatio1x1).setOnClickListener(this);
    findViewById(R.id.btnRatio4x5).setOnClickListener(this);
    findViewById(R.id.btnRatio2x1).setOnClickListener(this);
    findViewById(R.id.btnRatio9x16).setOnClickListener(this);
    findViewById(R.id.btnRatio16x9).setOnClickListener(this);
    findViewById(R.id.btnRatio3x4).setOnClickListener(this);
    findViewById(R.id.btnRatio4x3).setOnClickListener(this);
    findViewById(R.id.btnRatio2x3).setOnClickListener(this);

    view.findViewById(R.id.rlConfirmRatio).setOnClickListener(new RatioConfirmClickListener(this));
    view.findViewById(R.id.cvRatioSelect).setOnClickListener(RatioNoopClickListener.INSTANCE);
  }

  /**
   * Picking the current index again returns at once, so onChange is not repeated. Example: with
   * 9:16 (index 3) selected, a tap on 16:9 clears btnId[3] to color 0, calls onChange(16, 9),
   * highlights btnId[4] and stores 4. An index outside 0 to 7 throws on the array lookup.
   */
  public void changeRatio(float widthRatio, float heightRatio, int index) {
    if (selectedIndex > -1) {
      if (selectedIndex == index) {
        return;
      } else {
        int[] btnId = new int[]{
                R.id.btnRatio1x1,
                R.id.btnRatio4x5,
                R.id.btnRatio2x1,
                R.id.btnRatio9x16,
                R.id.btnRatio16x9,
                R.id.btnRatio3x4,
                R.id.btnRatio4x3,
                R.id.btnRatio2x3};

        // clear the highlight of the previously selected button
        findViewById(btnId[selectedIndex]).setBackgroundColor(0);
      }
    }

    if (listener != null) {
      listener.onChange(widthRatio, heightRatio);
    }

    int[] btnId = new int[]{
            R.id.btnRatio1x1,
            R.id.btnRatio4x5,
            R.id.btnRatio2x1,
            R.id.btnRatio9x16,
            R.id.btnRatio16x9,
            R.id.btnRatio3x4,
            R.id.btnRatio4x3,
            R.id.btnRatio2x3};

    // The highlight and selectedIndex change after onChange runs, so getCurrentRatioIndex still
    // returns the old index inside the callback.
    findViewById(btnId[index]).setBackgroundColor(ResourceUtils.getColor(R.color.darkGrayColor));
    selectedIndex = index;
  }

  public int getCurrentRatioIndex() {
    return selectedIndex;
  }

  @Override
  public void onClick(View view) {
    if (ResourceUtils.isFastClick()) {
      return;
    }

    int id = view.getId();

    // Clicks that isFastClick() flags never reach here; each branch passes width, height and the
    // button's position in btnId, and unlisted ids are ignored.
    if (id == R.id.btnRatio1x1) {
      changeRatio(1, 1, 0);
    } else if (id == R.id.btnRatio4x5) {
      changeRatio(4, 5, 1);
    } else if (id == R.id.btnRatio2x1) {
      changeRatio(2, 1, 2);
    } else if (id == R.id.btnRatio9x16) {
      changeRatio(9, 16, 3);
    } else if (id == R.id.btnRatio16x9) {
      changeRatio(16, 9, 4);
    } else if (id == R.id.btnRatio3x4) {
      changeRatio(3, 4, 5);
    } else if (id == R.id.btnRatio4x3) {
      changeRatio(4, 3, 6);
    } else if (id == R.id.btnRatio2x3) {
      changeRatio(2, 3, 7);
    }
  }

  public void setOnRatioChangeListener(RatioChangeListener listener) {
    this.listener = listener;
  }

  public RatioSelectLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public interface RatioChangeListener {

    void onChange(float wRatio, float hRatio);

    void onConfirm();
  }
}
