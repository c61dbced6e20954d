/*
 * Builds a paint-brush settings panel from an inflated layout and turns its taps and slider drags
 * into calls on a single BrushConfigListener. initViews looks up the child views, wires the size
 * slider and the clickable rows to this object, and then sets the VIP marker. onClick then
 * dispatches by view id: it updates the visual selection (tints, indicator views, the ring around
 * a color dot) and passes a numeric brush, line or image code, or a color, to the listener. The
 * host feeds state back through setBitmapHeight, onHaveUndo, onHaveRedo and showVipUi. It controls
 * the card's visibility with showPaintPanel and onPaintTouchUp, which share the panelHidden flag
 * with the hide row.
 */
package photo.layout.collagemaker.module.paint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import app.collage.util.CollageUtils;

import app.file.ResourceUtils;

import app.permission.AppUtils;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;

/**
 * Both constructors take an AttributeSet, so this view is meant to be built from XML. Each stores
 * the context and then calls initViews after super, so the inflated children exist before any
 * field below is read.
 */
public class BrushConfigLayout extends LinearLayout implements View.OnClickListener {
    /**
     * The Context passed to the constructor, stored before initViews runs because the inflater
     * there reads it.
     */
    public Context context;
    public CardView brushConfigCard;

    public AppCompatSeekBar sizeSeekBar;
    /**
     * Brush-mode rows: the rlPaintBrush tap shows both of these and the rlPaintEffect tap hides
     * both.
     */
    public LinearLayout brushTypesLayout, paintTypesLayout;
    /**
     * After a mode tap exactly one of these is visible: the effect list in effect mode, the color
     * list in brush mode.
     */
    public HorizontalScrollView brushEffectScroll, brushColorScroll;
    /**
     * undoButton and redoButton are tinted and enabled by onHaveUndo and onHaveRedo. After a shape
     * tap, only the tapped one of the four shape icons carries the select color. vipStarIcon is
     * toggled by showVipUi.
     */
    public ImageView undoButton, redoButton, brushTypeIcon, imageTypeIcon,
            curveIcon, rectangleIcon, circleIcon, straightIcon, vipStarIcon;

    /**
     * Divisor in getCurrentBrushSize. The 45 that method returns with no bitmap height is a
     * separate literal, so changing this field does not change that fallback.
     */
    public int defaultBrushSize = 45;
    /**
     * Zero until setBitmapHeight is called; while it is zero or negative, getCurrentBrushSize
     * returns 45.
     */
    public int bitmapHeight;

    /**
     * The color dot that currently carries the selection ring. It starts as dot_color_1, matching
     * the white put into currentBrushColor in initViews.
     */
    public RelativeLayout selectedColorDot;
    /**
     * The color reported to the listener. Each dot case in onClick sets it before calling
     * selectColorDot, which reads it through getCurrentBrushColor.
     */
    public int currentBrushColor;

    /**
     * Indicator views for the five line types; after a line-type tap only the tapped type's view
     * is VISIBLE.
     */
    public View normalLineSelect, dashLineSelect, strokeLineSelect,
            whiteLightLineSelect, blurLineSelect;
    /**
     * Indicator views for the five brush images, handled the same way as the line indicators
     * except that the yellow star needs VIP.
     */
    public View heartImageSelect, xihaImageSelect, lHeartImageSelect,
            starRiverImageSelect, yellowStarImageSelect;

    /**
     * Set true only by the hide row, and set back to false by showPaintPanel or onPaintTouchUp
     * when they make the card visible again.
     */
    public boolean panelHidden = false;

    /**
     * Callbacks to the host screen. The codes onClick sends are 20 to 23 for brush shapes, 30 to
     * 34 for line types and 40 to 44 for brush images.
     */
    public interface BrushConfigListener {
        /**
         * onStartChange and onEndChange bracket a touch drag on the size slider, and onSizeChanged
         * may fire many times between them.
         */
        void onStartChange();

        void onEndChange();

        /**
         * Receives the slider's raw progress, not the value of getCurrentBrushSize.
         */
        void onSizeChanged(int newSize);

        void onColorChanged(int newColor);

        void onChangeBrushType(int brushType);

        void onChangeLineType(int lineType);

        void onChangeImageType(int imageType);

        void onUndo();

        void onRedo();

        void onCancelPaint();

        void onApplyPaint();

        /**
         * Called with "yellowstar" in place of onChangeImageType when a non-VIP user taps the
         * yellow star image.
         */
        void onVipItemClick(String itemType);
    }

    /**
     * May stay null. Every call site checks it first, so taps still update this panel's own
     * visuals when no listener is set.
     */
    public BrushConfigListener changeListener;

    public BrushConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BrushConfigLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout's views as its children, which is why
     * the findViewById calls that follow can find them. Meant to run once, from a constructor.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_brush_config, this);

        // White, which matches dot_color_1, the initial selectedColorDot set just below.
        currentBrushColor = ResourceUtils.getColor(R.color.white);

        selectedColorDot = findViewById(R.id.dot_color_1);
        sizeSeekBar = findViewById(R.id.sbPaintSize);
        brushTypesLayout = findViewById(R.id.llBrushTypes);
        brushEffectScroll = findViewById(R.id.hsvBrushEffect);
        brushColorScroll = findViewById(R.id.hsvBrushColor);
        brushConfigCard = findViewById(R.id.cvBrushConfig);
        paintTypesLayout = findViewById(R.id.llPaintTypes);
        undoButton = findViewById(R.id.ivUndoPaint);
        redoButton = findViewById(R.id.ivRedoPaint);
        brushTypeIcon = findViewById(R.id.ivPaintTypeBrush);
        imageTypeIcon = findViewById(R.id.ivPaintTypeImage);

        curveIcon = findViewById(R.id.ivBrushCurve);
        straightIcon = findViewById(R.id.ivBrushStraight);
        rectangleIcon = findViewById(R.id.ivBrushRectangle);
        circleIcon = findViewById(R.id.ivBrushCircle);
        vipStarIcon = findViewById(R.id.ivVipBrushYellowStar);

        normalLineSelect = findViewById(R.id.vSelectLineTypeNormal);
        dashLineSelect = findViewById(R.id.vSelectLineTypeDash);
        strokeLineSelect = findViewById(R.id.vSelectLineTypeStroke);
        whiteLightLineSelect = findViewById(R.id.vSelectLineTypeWhiteLight);
        blurLineSelect = findViewById(R.id.vSelectLineTypeOutBlur);

        heartImageSelect = findViewById(R.id.vSelectBrushImageHeart);
        xihaImageSelect = findViewById(R.id.vSelectBrushImageXiha);
        lHeartImageSelect = findViewById(R.id.vSelectBrushImageLHeart);
        starRiverImageSelect = findViewById(R.id.vSelectBrushImageStarRiver);
        yellowStarImageSelect = findViewById(R.id.vSelectBrushImageYellowStar);

        // Progress is forwarded whether or not fromUser is true, so a setProgress call from code
        // also reaches onSizeChanged without an onStartChange first.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                if (changeListener != null) {
                    changeListener.onSizeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
                if (changeListener != null) {
                    changeListener.onStartChange();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                if (changeListener != null) {
                    changeListener.onEndChange();
                }
            }
        });

        // The card gets this listener too, but onClick has no case for its id, so its taps pass
        // through the switch with no effect.
        findViewById(R.id.cvBrushConfig).setOnClickListener(this);
        // Each of the 17 dots maps in onClick to one color resource. The cast there to
        // RelativeLayout needs these dot views to be RelativeLayouts.
        findViewById(R.id.dot_color_1).setOnClickListener(this);
        findViewById(R.id.dot_color_2).setOnClickListener(this);
        findViewById(R.id.dot_color_3).setOnClickListener(this);
        findViewById(R.id.dot_color_4).setOnClickListener(this);
        findViewById(R.id.dot_color_5).setOnClickListener(this);
        findViewById(R.id.dot_color_6).setOnClickListener(this);
        findViewById(R.id.dot_color_7).setOnClickListener(this);
        findViewById(R.id.dot_color_8).setOnClickListener(this);
        findViewById(R.id.dot_color_9).setOnClickListener(this);
        findViewById(R.id.dot_color_10).setOnClickListener(this);
        findViewById(R.id.dot_color_11).setOnClickListener(this);
        findViewById(R.id.dot_color_12).setOnClickListener(this);
        findViewById(R.id.dot_color_13).setOnClickListener(this);
        findViewById(R.id.dot_color_14).setOnClickListener(this);
        findViewById(R.id.dot_color_15).setOnClickListener(this);
        findViewById(R.id.dot_color_16).setOnClickListener(this);
        findViewById(R.id.dot_color_17).setOnClickListener(this);

        // The two mode rows switch between brush and effect content; the third row hides the whole
        // card.
        findViewById(R.id.rlPaintBrush).setOnClickListener(this);
        findViewById(R.id.rlPaintEffect).setOnClickListener(this);
        findViewById(R.id.rlHideBrushPanel).setOnClickListener(this);

        // Shape rows, sent to the listener as codes 20 to 23 in this order.
        findViewById(R.id.rlBrushCurve).setOnClickListener(this);
        findViewById(R.id.rlBrushStraight).setOnClickListener(this);
        findViewById(R.id.rlBrushRectangle).setOnClickListener(this);
        findViewById(R.id.rlBrushCircle).setOnClickListener(this);

        // Line-type rows, sent as codes 30 to 34 in this order.
        findViewById(R.id.rlLineTypeNormal).setOnClickListener(this);
        findViewById(R.id.rlLineTypeDash).setOnClickListener(this);
        findViewById(R.id.rlLineTypeStroke).setOnClickListener(this);
        findViewById(R.id.rlLineTypeWhiteLight).setOnClickListener(this);
        findViewById(R.id.rlLineTypeBlur).setOnClickListener(this);

        // Brush-image rows, sent as codes 40 to 44 in this order. The last one is gated on VIP
        // status in onClick.
        findViewById(R.id.rlBrushImageLineHeart).setOnClickListener(this);
        findViewById(R.id.rlBrushImageLineXiha).setOnClickListener(this);
        findViewById(R.id.rlBrushImageLineLHeart).setOnClickListener(this);
        findViewById(R.id.rlBrushImageLineStarRiver).setOnClickListener(this);
        findViewById(R.id.rlBrushImageLineYellowStar).setOnClickListener(this);

        // Undo, redo, cancel and apply only forward to the listener.
        findViewById(R.id.rlUndoPaint).setOnClickListener(this);
        findViewById(R.id.rlRedoPaint).setOnClickListener(this);
        findViewById(R.id.tvCancelPaint).setOnClickListener(this);
        findViewById(R.id.tvApplyPaint).setOnClickListener(this);

        // Runs last, after vipStarIcon has been looked up, so the star marker reflects VIP status
        // from the start.
        showVipUi();
    }

    /**
     * Moves the ring. It clears the old dot's background by passing resource 0, draws
     * bg_select_ring on the new dot, then reports the color. Tapping the dot that is already
     * selected redraws the ring and reports the same color again.
     */
    public final void selectColorDot(RelativeLayout newSelection) {
        if (selectedColorDot != null) {
            selectedColorDot.setBackgroundResource(0);
        }

        newSelection.setBackgroundResource(R.drawable.bg_select_ring);
        selectedColorDot = newSelection;

        if (changeListener != null) {
            changeListener.onColorChanged(getCurrentBrushColor());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnBrushConfigChangeListener(BrushConfigListener listener) {
        changeListener = listener;
    }

    public int getCurrentBrushColor() {
        return currentBrushColor;
    }

    /**
     * Example: bitmapHeight 1800 gives 1800 / 45 = 40 as an integer; with density 2.0 that becomes
     * 20.0 + 0.5 = 20.5, cast to 20. The division happens before the float cast, so a height of
     * 100 gives 2 rather than 2.22, and any height from 1 to 44 yields (int) 0.5 = 0. Density
     * comes from AppApplication.appContext, not from this view's context.
     */
    public int getCurrentBrushSize() {
        if (bitmapHeight > 0) {
            // Integer ratio of bitmap height to base size, scaled down by screen density
            return (int) ((float) (bitmapHeight / defaultBrushSize) / AppApplication.appContext.getResources().getDisplayMetrics().density + 0.5f);
        }
        // Fallback used when no positive bitmap height has been set.
        return 45;
    }

    public void setBitmapHeight(int height) {
        bitmapHeight = height;
    }

    /**
     * Also shows the card when panelHidden is false but the card is not VISIBLE for any other
     * reason. In either case it sets the flag to false.
     */
    public void showPaintPanel() {
        if (panelHidden || brushConfigCard.getVisibility() != VISIBLE) {
            brushConfigCard.setVisibility(VISIBLE);
            panelHidden = false;
        }
    }

    /**
     * Unlike showPaintPanel, this reopens the card only when the hide row hid it; a card hidden by
     * other means stays hidden.
     */
    public void onPaintTouchUp() {
        if (panelHidden) {
            brushConfigCard.setVisibility(VISIBLE);
            panelHidden = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by the tapped view's id. The color, mode, shape, line and image cases update
        // this panel's own selection marks. The undo, redo, cancel and apply cases change nothing
        // here and only call the listener.
        switch (view.getId()) {
            // Each dot case first sets currentBrushColor and then calls selectColorDot, which
            // reads that field when it notifies the listener.
            case R.id.dot_color_1:
                currentBrushColor = ResourceUtils.getColor(R.color.white);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_2:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushDarkGray);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_3:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushBlack);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_4:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushRed);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_5:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushLightRed);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_6:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushBlue);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_7:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushLightBlue);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_8:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushDarkBlue);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_9:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushPBlue);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_10:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushGreen);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_11:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushLightGreen);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_12:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushYellow);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_13:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushLightYellow);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_14:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushPurple);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_15:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushPink);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_16:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushBrown);
                selectColorDot((RelativeLayout) view);
                break;
            case R.id.dot_color_17:
                currentBrushColor = ResourceUtils.getColor(R.color.paintBrushGray);
                selectColorDot((RelativeLayout) view);
                break;
            // Brush mode shows the shape row, the color list and the paint-type row, hides the
            // effect list, and tints the brush icon as selected.
            case R.id.rlPaintBrush:
                brushTypesLayout.setVisibility(VISIBLE);
                brushEffectScroll.setVisibility(GONE);
                brushColorScroll.setVisibility(VISIBLE);
                paintTypesLayout.setVisibility(VISIBLE);
                CollageUtils.setTintColor(R.color.brushPaintTypeSelect, brushTypeIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, imageTypeIcon);
                break;
            // Effect mode is the inverse of the brush case: only the effect list is shown, and the
            // image icon takes the select tint.
            case R.id.rlPaintEffect:
                brushTypesLayout.setVisibility(GONE);
                brushEffectScroll.setVisibility(VISIBLE);
                brushColorScroll.setVisibility(GONE);
                paintTypesLayout.setVisibility(GONE);
                CollageUtils.setTintColor(R.color.darkGrayColor, brushTypeIcon);
                CollageUtils.setTintColor(R.color.brushPaintTypeSelect, imageTypeIcon);
                break;
            // Hides the whole card and records that the hide row did it, which onPaintTouchUp
            // checks.
            case R.id.rlHideBrushPanel:
                brushConfigCard.setVisibility(GONE);
                panelHidden = true;
                break;
            // The listener gets the shape code first. Then only the tapped icon takes
            // brushTypeSelect and the other three turn dark gray, even with no listener set.
            case R.id.rlBrushCurve:
                if (changeListener != null) {
                    changeListener.onChangeBrushType(20);
                }
                CollageUtils.setTintColor(R.color.brushTypeSelect, curveIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, straightIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, rectangleIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, circleIcon);
                break;
            case R.id.rlBrushStraight:
                if (changeListener != null) {
                    changeListener.onChangeBrushType(21);
                }
                CollageUtils.setTintColor(R.color.darkGrayColor, curveIcon);
                CollageUtils.setTintColor(R.color.brushTypeSelect, straightIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, rectangleIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, circleIcon);
                break;
            case R.id.rlBrushRectangle:
                if (changeListener != null) {
                    changeListener.onChangeBrushType(22);
                }
                CollageUtils.setTintColor(R.color.darkGrayColor, curveIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, straightIcon);
                CollageUtils.setTintColor(R.color.brushTypeSelect, rectangleIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, circleIcon);
                break;
            case R.id.rlBrushCircle:
                if (changeListener != null) {
                    changeListener.onChangeBrushType(23);
                }
                CollageUtils.setTintColor(R.color.darkGrayColor, curveIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, straightIcon);
                CollageUtils.setTintColor(R.color.darkGrayColor, rectangleIcon);
                CollageUtils.setTintColor(R.color.brushTypeSelect, circleIcon);
                break;
            // Same pattern for line types: the code goes to the listener, then only the tapped
            // indicator is left VISIBLE and the other four are GONE.
            case R.id.rlLineTypeNormal:
                if (changeListener != null) {
                    changeListener.onChangeLineType(30);
                }
                normalLineSelect.setVisibility(VISIBLE);
                dashLineSelect.setVisibility(GONE);
                strokeLineSelect.setVisibility(GONE);
                whiteLightLineSelect.setVisibility(GONE);
                blurLineSelect.setVisibility(GONE);
                break;
            case R.id.rlLineTypeDash:
                if (changeListener != null) {
                    changeListener.onChangeLineType(31);
                }
                normalLineSelect.setVisibility(GONE);
                dashLineSelect.setVisibility(VISIBLE);
                strokeLineSelect.setVisibility(GONE);
                whiteLightLineSelect.setVisibility(GONE);
                blurLineSelect.setVisibility(GONE);
                break;
            case R.id.rlLineTypeStroke:
                if (changeListener != null) {
                    changeListener.onChangeLineType(32);
                }
                normalLineSelect.setVisibility(GONE);
                dashLineSelect.setVisibility(GONE);
                strokeLineSelect.setVisibility(VISIBLE);
                whiteLightLineSelect.setVisibility(GONE);
                blurLineSelect.setVisibility(GONE);
                break;
            case R.id.rlLineTypeWhiteLight:
                if (changeListener != null) {
                    changeListener.onChangeLineType(33);
                }
                normalLineSelect.setVisibility(GONE);
                dashLineSelect.setVisibility(GONE);
                strokeLineSelect.setVisibility(GONE);
                whiteLightLineSelect.setVisibility(VISIBLE);
                blurLineSelect.setVisibility(GONE);
                break;
            case R.id.rlLineTypeBlur:
                if (changeListener != null) {
                    changeListener.onChangeLineType(34);
                }
                normalLineSelect.setVisibility(GONE);
                dashLineSelect.setVisibility(GONE);
                strokeLineSelect.setVisibility(GONE);
                whiteLightLineSelect.setVisibility(GONE);
                blurLineSelect.setVisibility(VISIBLE);
                break;
            // Same pattern for brush images, with codes 40 to 43 here and 44 for the yellow star.
            case R.id.rlBrushImageLineHeart:
                if (changeListener != null) {
                    changeListener.onChangeImageType(40);
                }
                heartImageSelect.setVisibility(VISIBLE);
                xihaImageSelect.setVisibility(GONE);
                lHeartImageSelect.setVisibility(GONE);
                starRiverImageSelect.setVisibility(GONE);
                yellowStarImageSelect.setVisibility(GONE);
                break;
            case R.id.rlBrushImageLineXiha:
                if (changeListener != null) {
                    changeListener.onChangeImageType(41);
                }
                heartImageSelect.setVisibility(GONE);
                xihaImageSelect.setVisibility(VISIBLE);
                lHeartImageSelect.setVisibility(GONE);
                starRiverImageSelect.setVisibility(GONE);
                yellowStarImageSelect.setVisibility(GONE);
                break;
            case R.id.rlBrushImageLineLHeart:
                if (changeListener != null) {
                    changeListener.onChangeImageType(42);
                }
                heartImageSelect.setVisibility(GONE);
                xihaImageSelect.setVisibility(GONE);
                lHeartImageSelect.setVisibility(VISIBLE);
                starRiverImageSelect.setVisibility(GONE);
                yellowStarImageSelect.setVisibility(GONE);
                break;
            case R.id.rlBrushImageLineStarRiver:
                if (changeListener != null) {
                    changeListener.onChangeImageType(43);
                }
                heartImageSelect.setVisibility(GONE);
                xihaImageSelect.setVisibility(GONE);
                lHeartImageSelect.setVisibility(GONE);
                starRiverImageSelect.setVisibility(VISIBLE);
                yellowStarImageSelect.setVisibility(GONE);
                break;
            // A non-VIP tap calls onVipItemClick and returns before code 44 is sent or any
            // indicator changes, so the earlier image selection stays shown.
            case R.id.rlBrushImageLineYellowStar:
                if (!AppUtils.isVip()) {
                    if (changeListener != null) {
                        changeListener.onVipItemClick("yellowstar");
                    }
                    return;
                }
                if (changeListener != null) {
                    changeListener.onChangeImageType(44);
                }
                heartImageSelect.setVisibility(GONE);
                xihaImageSelect.setVisibility(GONE);
                lHeartImageSelect.setVisibility(GONE);
                starRiverImageSelect.setVisibility(GONE);
                yellowStarImageSelect.setVisibility(VISIBLE);
                break;
            // The undo and redo buttons' tint and enabled state are changed only by onHaveUndo and
            // onHaveRedo, not by these taps.
            case R.id.rlUndoPaint:
                if (changeListener != null) {
                    changeListener.onUndo();
                }
                break;
            case R.id.rlRedoPaint:
                if (changeListener != null) {
                    changeListener.onRedo();
                }
                break;
            // Cancel and apply are only forwarded; the panel does not hide or reset itself here.
            case R.id.tvCancelPaint:
                if (changeListener != null) {
                    changeListener.onCancelPaint();
                }
                break;
            case R.id.tvApplyPaint:
                if (changeListener != null) {
                    changeListener.onApplyPaint();
                }
                break;
        }
    }

    /**
     * When true, undoButton gets the selected tint and is enabled; when false, it is tinted dark
     * gray and disabled.
     */
    public void onHaveUndo(boolean canUndo) {
        if (canUndo) {
            CollageUtils.setTintColor(R.color.brushPaintTypeSelect, undoButton);
            undoButton.setEnabled(true);
        } else {
            CollageUtils.setTintColor(R.color.darkGrayColor, undoButton);
            undoButton.setEnabled(false);
        }
    }

    /**
     * Mirrors onHaveUndo for redoButton.
     */
    public void onHaveRedo(boolean canRedo) {
        if (canRedo) {
            CollageUtils.setTintColor(R.color.brushPaintTypeSelect, redoButton);
            redoButton.setEnabled(true);
        } else {
            CollageUtils.setTintColor(R.color.darkGrayColor, redoButton);
            redoButton.setEnabled(false);
        }
    }

    /**
     * Reads AppUtils.isVip on each call, so calling it again after VIP status changes updates the
     * star marker. The yellow star tap in onClick checks the same flag on its own, so its gate
     * does not depend on this marker.
     */
    public void showVipUi() {
        if (AppUtils.isVip()) {
            vipStarIcon.setVisibility(GONE);
        } else {
            vipStarIcon.setVisibility(VISIBLE);
        }
    }
}
