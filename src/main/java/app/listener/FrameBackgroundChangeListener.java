/*
 * Reacts to the frame background panel. Confirming toggles the panel, and a colour change goes to
 * the frame edit view. The two padding handlers resize the visible area of the frame background
 * view. Each one sets one dimension from a ratio of the frame size, keeps the other dimension as
 * stored, re-centres the area in the view, rescales the draw matrix against the saved size, and
 * rebuilds the clip path before redrawing.
 */
package app.listener;

import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.frame.FrameBackgroundLayout;
import photo.layout.collagemaker.module.frame.FrameBgView;
import photo.layout.collagemaker.module.frame.FrameEditView;

public final class FrameBackgroundChangeListener implements FrameBackgroundLayout.OnFrameBgChangeListener {
    public final FrameEditActivity activity;

    public FrameBackgroundChangeListener(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public void onConfirmFrameBg() {
        FrameEditActivity.toggleFrameBgSelect(this.activity);
    }

    @Override
    public void onChangeColor(int color) {
        ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).changeBgColor(color, true);
    }

    @Override
    public void onChangeBgHorizontalPadding(float widthRatio) {
        FrameBgView bgView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).bgView;
        int width = bgView.getWidth();
        int height = bgView.getHeight();
        // The work is skipped only when width and height are both zero, which happens before the
        // view is laid out.
        if (width != 0 || height != 0) {
            // Example: frameWidth 1000 and ratio 0.8 give showBgWidth 800. In a 1080-wide view
            // that gives bgPaddingLeft 140, and with saveWidth 1000 it gives scaleX 0.8. The cast
            // truncates any fraction.
            int showWidth = (int) (bgView.frameWidth * widthRatio);
            bgView.showBgWidth = showWidth;
            int showHeight = bgView.showBgHeight;
            bgView.bgPaddingTop = (height - showHeight) / 2;
            bgView.bgPaddingLeft = (width - showWidth) / 2;
            // The X and Y scales are separate, so the background can stretch unevenly when only
            // one dimension changes.
            float scaleX = (float) showWidth / bgView.saveWidth;
            float scaleY = (float) showHeight / bgView.saveHeight;
            bgView.bgDrawMatrix.reset();
            bgView.bgDrawMatrix.setScale(scaleX, scaleY);
            // The clip rectangle starts at the origin and matches the new visible size.
            bgView.clipRect = new RectF(0.0F, 0.0F, bgView.showBgWidth, bgView.showBgHeight);
            // The path is created once on first use, then reset and reused on later changes.
            if (bgView.clipPath == null) {
                bgView.clipPath = new Path();
            }
            bgView.clipPath.reset();
            bgView.clipPath.addRect(bgView.clipRect, Path.Direction.CW);
            bgView.invalidate();
            Log.d("Frame Bg", "Frame bg invalidate changeHorizationSize");
        }
    }

    @Override
    public void onChangeBgVerticalPadding(float heightRatio) {
        FrameBgView bgView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).bgView;
        int width = bgView.getWidth();
        int height = bgView.getHeight();
        if (width != 0 || height != 0) {
            // Mirrors the horizontal handler for height, keeping the stored showBgWidth, so the
            // two sliders adjust the area independently.
            int showHeight = (int) (bgView.frameHeight * heightRatio);
            bgView.showBgHeight = showHeight;
            bgView.bgPaddingTop = (height - showHeight) / 2;
            int showWidth = bgView.showBgWidth;
            bgView.bgPaddingLeft = (width - showWidth) / 2;
            float scaleX = (float) showWidth / bgView.saveWidth;
            float scaleY = (float) showHeight / bgView.saveHeight;
            bgView.bgDrawMatrix.reset();
            bgView.bgDrawMatrix.setScale(scaleX, scaleY);
            bgView.clipRect = new RectF(0.0F, 0.0F, bgView.showBgWidth, bgView.showBgHeight);
            if (bgView.clipPath == null) {
                bgView.clipPath = new Path();
            }
            bgView.clipPath.reset();
            bgView.clipPath.addRect(bgView.clipRect, Path.Direction.CW);
            bgView.invalidate();
        }
    }
}
