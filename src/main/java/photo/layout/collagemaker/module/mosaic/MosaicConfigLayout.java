/*
 * Builds the mosaic tool's bottom panel entirely in code. initView, run from the constructor,
 * stacks a size row (a seek bar and its number) above a row of five equal-width icon buttons. It
 * then gives each button and the seek bar a listener object constructed with the panel itself. The
 * icons are IconDrawable instances whose black strokes take each ImageView's colour filter, so
 * selected and unselected states are just two tint colours. The ConfigListener field stays null
 * until setMosaicChageListener is called.
 */
package photo.layout.collagemaker.module.mosaic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.file.ResourceUtils;
import app.ui.mosaic.MosaicApplyListener;
import app.ui.mosaic.MosaicBlurClickListener;
import app.ui.mosaic.MosaicCancelListener;
import app.ui.mosaic.MosaicEffectClickListener;
import app.ui.mosaic.MosaicSizeChangeListener;
import app.ui.mosaic.MosaicUndoListener;
import photo.layout.collagemaker.R;

/**
 * Bottom panel of the mosaic tool: a row with cancel, the mosaic and blur effects, undo and apply,
 * and a brush size bar with its value. The panel only reports the taps to its listener.
 */
public class MosaicConfigLayout extends LinearLayout {

    /**
     * Starting brush size, used both as the seek bar's first progress and as the first text of the
     * size label; the bar runs from 0 to 100.
     */
    public static final int DEFAULT_SIZE = 30;

    /**
     * Public so the listener objects, which are given the panel, can reach the views.
     */
    public ImageView cancelView, mosaicIcon, blurIcon, undoView, applyView;
    public SeekBar sizeSeekBar;
    public TextView sizeText;
    public ConfigListener listener;

    public MosaicConfigLayout(Context context) {
        // Delegating keeps initView on a single constructor path.
        this(context, null);
    }

    public MosaicConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setMosaicChageListener(ConfigListener listener) {
        this.listener = listener;
    }

    public final void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // A clickable view consumes touches, so taps on the panel's empty areas do not fall
        // through to the views beneath it.
        setClickable(true);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        LinearLayout sizeRow = new LinearLayout(context);
        sizeRow.setOrientation(HORIZONTAL);
        sizeRow.setGravity(Gravity.CENTER_VERTICAL);
        sizeSeekBar = new SeekBar(context);
        // Progress is limited to 0..100; together with DEFAULT_SIZE this fixes the size range
        // offered to the user.
        sizeSeekBar.setMax(100);
        sizeSeekBar.setProgress(DEFAULT_SIZE);
        sizeText = new TextView(context);
        sizeText.setText(String.valueOf(DEFAULT_SIZE));
        sizeText.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
        // A minimum width keeps the label from shrinking to a single digit, so the bar beside it
        // changes width less as the value changes.
        sizeText.setMinWidth(dp(32));
        sizeText.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the seek bar all the row width the label does not take.
        sizeRow.addView(sizeSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sizeRow.addView(sizeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(sizeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        // The call order sets the left-to-right order of the buttons; each button gets weight 1,
        // so the five share the row equally.
        cancelView = addIcon(buttonRow, IconDrawable.CANCEL);
        mosaicIcon = addIcon(buttonRow, IconDrawable.MOSAIC);
        blurIcon = addIcon(buttonRow, IconDrawable.BLUR);
        undoView = addIcon(buttonRow, IconDrawable.UNDO);
        applyView = addIcon(buttonRow, IconDrawable.APPLY);
        // The row's fixed 48 dp height is what the icons' MATCH_PARENT height fills.
        addView(buttonRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        // Mosaic is the starting effect
        mosaicIcon.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
        // addIcon already tinted blur dark; restating it here pairs it with the selected mosaic
        // tint.
        blurIcon.setColorFilter(ResourceUtils.getColor(R.color.darkTextColor));

        cancelView.setOnClickListener(new MosaicCancelListener(this));
        mosaicIcon.setOnClickListener(new MosaicEffectClickListener(this));
        blurIcon.setOnClickListener(new MosaicBlurClickListener(this));
        undoView.setOnClickListener(new MosaicUndoListener(this));
        applyView.setOnClickListener(new MosaicApplyListener(this));
        sizeSeekBar.setOnSeekBarChangeListener(new MosaicSizeChangeListener(this));
    }

    /**
     * Wraps an IconDrawable of the given type in an ImageView. CENTER_INSIDE shrinks the 64 px
     * icon to fit a smaller slot but never enlarges it. The dark tint is the unselected look.
     */
    private ImageView addIcon(LinearLayout row, int type) {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(new IconDrawable(type));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int pad = dp(10);
        icon.setPadding(pad, pad, pad, pad);
        icon.setColorFilter(ResourceUtils.getColor(R.color.darkTextColor));
        row.addView(icon, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return icon;
    }

    /**
     * Converts dp to pixels and truncates with the cast; at density 1.5, dp(10) gives 15 and dp(8)
     * gives 12.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The panel's small line icons, drawn in code so they take the view's colour filter.
     */
    public static class IconDrawable extends Drawable {
        public static final int CANCEL = 0, MOSAIC = 1, BLUR = 2, UNDO = 3, APPLY = 4;
        /**
         * Selects the shape in draw; any value other than 0 to 3, APPLY included, draws the check
         * mark.
         */
        public final int type;
        /**
         * Black is only a base colour: the ImageView's colour filter reaches this paint through
         * setColorFilter and replaces it.
         */
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public IconDrawable(int type) {
            this.type = type;
            paint.setColor(Color.BLACK);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public int getIntrinsicWidth() {
            // Intrinsic size that CENTER_INSIDE compares against the slot.
            return 64;
        }

        @Override
        public int getIntrinsicHeight() {
            return 64;
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            // Draws into a centred square of side s. For bounds 100 x 60, s is 60 and the square
            // is shifted 20 px right.
            float s = Math.min(w, h);
            canvas.save();
            canvas.translate(getBounds().left + (w - s) / 2, getBounds().top + (h - s) / 2);
            // Stroke width scales with the square, so a 60 px icon gets 5 px lines.
            paint.setStrokeWidth(s / 12);
            paint.setStyle(Paint.Style.STROKE);
            Path p = new Path();
            switch (type) {
                case CANCEL:
                    canvas.drawLine(s * 0.25f, s * 0.25f, s * 0.75f, s * 0.75f, paint);
                    canvas.drawLine(s * 0.75f, s * 0.25f, s * 0.25f, s * 0.75f, paint);
                    break;
                case MOSAIC:
                    paint.setStyle(Paint.Style.FILL);
                    // A 3 x 3 grid of cells 0.2 s wide from 0.2 s to 0.8 s. Only cells with an
                    // even i + j are filled: the four corners and the centre.
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 3; j++) {
                            if ((i + j) % 2 == 0) {
                                canvas.drawRect(s * (0.2f + i * 0.2f), s * (0.2f + j * 0.2f),
                                        s * (0.4f + i * 0.2f), s * (0.4f + j * 0.2f), paint);
                            }
                        }
                    }
                    break;
                case BLUR:
                    paint.setStyle(Paint.Style.FILL);
                    // Four cubic segments form a filled drop, pointed at 0.15 s and rounded at the
                    // bottom at 0.88 s.
                    p.moveTo(s * 0.5f, s * 0.15f);
                    p.cubicTo(s * 0.3f, s * 0.45f, s * 0.22f, s * 0.58f, s * 0.22f, s * 0.65f);
                    p.cubicTo(s * 0.22f, s * 0.82f, s * 0.36f, s * 0.88f, s * 0.5f, s * 0.88f);
                    p.cubicTo(s * 0.64f, s * 0.88f, s * 0.78f, s * 0.82f, s * 0.78f, s * 0.65f);
                    p.cubicTo(s * 0.78f, s * 0.58f, s * 0.7f, s * 0.45f, s * 0.5f, s * 0.15f);
                    canvas.drawPath(p, paint);
                    break;
                case UNDO:
                    // A U-shaped path, going right at 0.4 s, curving down and back left at 0.75 s;
                    // the two lines after it make the arrow head at its start point (0.3 s, 0.4
                    // s).
                    p.moveTo(s * 0.3f, s * 0.4f);
                    p.lineTo(s * 0.62f, s * 0.4f);
                    p.cubicTo(s * 0.85f, s * 0.4f, s * 0.85f, s * 0.75f, s * 0.62f, s * 0.75f);
                    p.lineTo(s * 0.35f, s * 0.75f);
                    canvas.drawPath(p, paint);
                    canvas.drawLine(s * 0.3f, s * 0.4f, s * 0.42f, s * 0.28f, paint);
                    canvas.drawLine(s * 0.3f, s * 0.4f, s * 0.42f, s * 0.52f, paint);
                    break;
                default:
                    p.moveTo(s * 0.22f, s * 0.52f);
                    p.lineTo(s * 0.42f, s * 0.72f);
                    p.lineTo(s * 0.78f, s * 0.3f);
                    canvas.drawPath(p, paint);
                    break;
            }
            // Undoes the centring translate so the canvas is returned as it was received.
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the strokes are painted and the rest of the bounds stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Taps and size changes of the panel.
     */
    public interface ConfigListener {
        void onApply();

        void onCancel();

        void onChangeSize(int size);

        void onEffectBlurClick();

        void onEffectMosaicClick();

        void onEndChangeSize();

        void onStartChangeSize();

        void onUndo();
    }
}
