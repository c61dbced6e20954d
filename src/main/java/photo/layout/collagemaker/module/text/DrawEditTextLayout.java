/*
 * Hosts the text entry panel: it inflates an edit field with cancel and confirm buttons and
 * reports results to an OnTextEditListener. On confirm it updates the TextStyle being edited when
 * isEditing and editingData are set; otherwise it builds a new TextStyle centred in the text
 * container. Callers set listener before showing the panel, and for edits they also set
 * editingData and textView. onShow(false) resets the field.
 */
package photo.layout.collagemaker.module.text;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import app.text.edit.TextStyle;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;

public class DrawEditTextLayout extends RelativeLayout implements View.OnClickListener {

    public AppCompatEditText editText;
    public OnTextEditListener listener;
    public boolean isEditing = false;
    public TextStyle editingData = null;
    public DrawTextView textView = null;
    /**
     * Applied to the paint on confirm only when non-null. onShow(false) does not reset it, so a
     * chosen colour carries over to the next text.
     */
    public Integer textColor = null;
    /**
     * Zero means unset, and the private getters then fall back to screen size.
     */
    public int containerWidth, containerHeight;

    public void setTextContainerWidth(int w) {
        containerWidth = w;
    }

    public void setTextContainerHeight(int h) {
        containerHeight = h;
    }

    public Context context;

    public DrawEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DrawEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private int getTextContainerHeight() {
        // With no height set, uses screen height minus 280 dp; e.g. a 2000 px screen where 280 dp
        // is 840 px gives 1160 px.
        return containerHeight == 0 ? AppUtils.getScreenHeight() - AppUtils.dpToPx(280) : containerHeight;
    }

    private int getTextContainerWidth() {
        return containerWidth == 0 ? AppUtils.getScreenWidth() : containerWidth;
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_draw_edittext, this);
        editText = view.findViewById(R.id.etText);
        view.findViewById(R.id.tvCancelText).setOnClickListener(this);
        view.findViewById(R.id.tvConfirmText).setOnClickListener(this);
        // Saved so that onShow(false) can restore it if the field's typeface was changed.
        defaultTypeface = editText.getTypeface();
    }

    public Typeface defaultTypeface = null;

    @Override
    public void onClick(View view) {
        // Drops clicks that isFastClick flags, so a quick double tap does not run the handler
        // twice.
        if (ResourceUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvCancelText:
                if (listener != null) {
                    listener.onHidden();
                }
                AppUtils.hideSoftKeyboard(editText);
                break;
            case R.id.tvConfirmText:
                String text = editText.getText().toString();
                // Empty text does nothing: the panel stays open and the listener is not called.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (listener != null) {
                    if (isEditing && editingData != null) {
                        editingData.text = text;
                        Rect textRect = new Rect();
                        // Null means no colour was chosen, so the paint keeps its own.
                        if (textColor != null) {
                            editingData.paint.setColor(textColor);
                        }
                        editingData.paint.getTextBounds(editingData.text, 0, editingData.text.length(), textRect);
                        textView.setTextData(editingData);
                        listener.onUpdateTextData(editingData, textView);
                    } else {
                        // New text starts at the app's default font size, taken from resources.
                        float fontSize = AppApplication.appContext.getResources().getDimension(R.dimen.defaultFontSize);
                        TextStyle textStyle = new TextStyle(fontSize);
                        textStyle.text = text;
                        Rect textRect = new Rect();
                        if (textColor != null) {
                            textStyle.paint.setColor(textColor);
                        }
                        textStyle.paint.getTextBounds(textStyle.text, 0, textStyle.text.length(), textRect);
                        Matrix matrix = textStyle.matrix;
                        // centre the new text in the container
                        textStyle.textX = (getTextContainerWidth() / 2.0f) - (textRect.width() / 2);
                        textStyle.textY = (getTextContainerHeight() / 2.0f) - (textRect.height() / 2);
                        if (matrix != null) {
                            // Scales by 1.5 about (textX, textY), so that point keeps its
                            // position.
                            matrix.postScale(1.5f, 1.5f, textStyle.textX, textStyle.textY);
                        }
                        listener.onAddTextData(textStyle);
                    }
                    listener.onHidden();
                    AppUtils.hideSoftKeyboard(editText);
                }
                break;
        }
    }

    /**
     * Showing keeps any existing text and puts the cursor at its end. Hiding clears the text,
     * restores the typeface and leaves edit mode, but keeps editingData, textView and textColor.
     */
    public void onShow(boolean show) {
        if (show) {
            editText.requestFocus();
            String text = editText.getText().toString();
            editText.setSelection(text.length());
            AppUtils.showSoftKeyboard(editText);
        } else {
            editText.setText("");
            if (defaultTypeface != null) {
                editText.setTypeface(defaultTypeface);
            }
            isEditing = false;
        }
    }

    /**
     * The host implements this: onAddTextData gets a new style, onUpdateTextData gets the edited
     * style with its view, and onHidden follows either of them or a cancel.
     */
    public interface OnTextEditListener {
        void onHidden();

        void onAddTextData(TextStyle textStyle);

        void onUpdateTextData(TextStyle textStyle, DrawTextView textView);
    }
}
