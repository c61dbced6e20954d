package photo.layout.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import photo.layout.collagemaker.bean.GradientData;

/**
 * Swatch of a gradient in the background and colour lists. The gradient's own rect (setRectInfo)
 * gives the shader; the swatch fills the view with it. No data, or a plain type, draws nothing.
 */
public class ItemGradientView extends View {

    public GradientData gradientData;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemGradientView(Context context) {
        super(context);
    }

    public ItemGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientData(GradientData gradientData) {
        this.gradientData = gradientData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradientData == null) return;
        paint.setShader(gradientData.getGradientShader());
        if (paint.getShader() == null) return;
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
