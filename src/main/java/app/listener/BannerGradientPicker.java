/*
 * Applies a picked gradient to the banner's background view: it stores the pick, builds or clears
 * the shader on the view and its paint, then asks for a redraw.
 */
package app.listener;

import android.graphics.RectF;

import app.adapter.GradientAdapter;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.module.banner.BannerBgView;
import photo.layout.collagemaker.module.banner.BannerEditView;

public final class BannerGradientPicker implements GradientAdapter.GradientPickListener {
    public final BannerActivity activity;

    public BannerGradientPicker(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }

    @Override
    public final void onPick(GradientData gradientData) {
        BannerBgView bgView = ((BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer)).bgView;
        bgView.gradientData = gradientData;
        // A null pick or gradient type 0 removes the shader from both the field and the paint, so
        // no gradient is drawn.
        if (gradientData == null || gradientData.getGradientType() == 0) {
            bgView.shader = null;
            bgView.bgPaint.setShader(null);
        } else {
            RectF rectClip = bgView.getRectClip();
            // The gradient is sized to the clip rect from its top-left corner, where onDraw puts
            // the origin. Width and height are truncated, so a clip 300.8 wide gives 300.
            gradientData.setRectInfo(0.0f, 0.0f, (int) rectClip.width(), (int) rectClip.height());
            // If the gradient yields no shader, the previous shader stays on the paint.
            if (gradientData.getGradientShader() != null) {
                bgView.shader = gradientData.getGradientShader();
                bgView.bgPaint.setShader(bgView.shader);
            }
        }
        // postInvalidate requests the redraw on every path and can be called off the UI thread.
        bgView.postInvalidate();
    }
}
