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
        FrameEditActivity._access$toggleFrameBgSelect(this.activity);
    }

    @Override
    public void onChangeColor(int color) {
        ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).changeBgColor(color, true);
    }

    @Override
    public void onChangeBgHorizontalPadding(float f) {
        FrameBgView bgView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).bgView;
        int width = bgView.getWidth();
        int height = bgView.getHeight();
        if (width != 0 || height != 0) {
            int showWidth = (int) (bgView.maxWidth * f);
            bgView.showWidth = showWidth;
            int showHeight = bgView.showHeight;
            bgView.bitmapTop = (height - showHeight) / 2;
            bgView.bitmapLeft = (width - showWidth) / 2;
            float scaleX = (float) showWidth / bgView.bitmapWidth;
            float scaleY = (float) showHeight / bgView.bitmapHeight;
            bgView.bgMatrix.reset();
            bgView.bgMatrix.setScale(scaleX, scaleY);
            bgView.bgRect = new RectF(0.0F, 0.0F, bgView.showWidth, bgView.showHeight);
            if (bgView.bgPath == null) {
                bgView.bgPath = new Path();
            }
            bgView.bgPath.reset();
            bgView.bgPath.addRect(bgView.bgRect, Path.Direction.CW);
            bgView.invalidate();
            Log.d("Frame Bg", "Frame bg invalidate changeHorizationSize");
        }
    }

    @Override
    public void onChangeBgVerticalPadding(float f) {
        FrameBgView bgView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).bgView;
        int width = bgView.getWidth();
        int height = bgView.getHeight();
        if (width != 0 || height != 0) {
            int showHeight = (int) (bgView.maxHeight * f);
            bgView.showHeight = showHeight;
            bgView.bitmapTop = (height - showHeight) / 2;
            int showWidth = bgView.showWidth;
            bgView.bitmapLeft = (width - showWidth) / 2;
            float scaleX = (float) showWidth / bgView.bitmapWidth;
            float scaleY = (float) showHeight / bgView.bitmapHeight;
            bgView.bgMatrix.reset();
            bgView.bgMatrix.setScale(scaleX, scaleY);
            bgView.bgRect = new RectF(0.0F, 0.0F, bgView.showWidth, bgView.showHeight);
            if (bgView.bgPath == null) {
                bgView.bgPath = new Path();
            }
            bgView.bgPath.reset();
            bgView.bgPath.addRect(bgView.bgRect, Path.Direction.CW);
            bgView.invalidate();
        }
    }
}
