/*
 * Receives the photo loaded for the frame editor, hides the progress bar, picks the editor's
 * background color, then fits the background view to the photo's aspect ratio and hands the photo
 * to the editor. The fit writes straight into FrameBgView's fields (saved size, shown size,
 * padding, draw matrix and clip path). The ornament layout is bounded by the resulting clip
 * rectangle, so the fit has to run before that bound and before setFrameBitmap.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.file.ResourceUtils;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.frame.FrameBgView;
import photo.layout.collagemaker.module.frame.FrameEditView;

/**
 * 相框编辑界面加载获取到照片后的回调类，用于接纳回调数据
 */
public final class FrameBitmapConsumer<T> implements Consumer {
  public final FrameEditActivity activity;

  public FrameBitmapConsumer(FrameEditActivity activity) {
    this.activity = activity;
  }
  @Override
  public void accept(Object any) {
    Bitmap photoBitmap = (Bitmap) any;
    ProgressBar pbFrameEdit = (ProgressBar) activity._$_findCachedViewById(R.id.pbFrameEdit);
    Intrinsics.checkExpressionValueIsNotNull(pbFrameEdit, "pbFrameEdit");
    // Hidden before the null check so the bar goes away even when no photo arrived.
    pbFrameEdit.setVisibility(View.GONE);
    if (photoBitmap == null) {
      return;
    }
    int width = photoBitmap.getWidth();
    int height = photoBitmap.getHeight();
    // A blank frame background gets transparent; otherwise a color already chosen in the editor is
    // kept, and a stored 0 counts as none chosen, which gives white.
    if (activity.frameBean != null && activity.frameBean.isBlankBg()) {
      ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).changeBgColor(Color.TRANSPARENT, false);
    } else {
      FrameEditView fevFramePhoto = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
      Intrinsics.checkExpressionValueIsNotNull(fevFramePhoto, "fevFramePhoto");
      if (fevFramePhoto.getChangedBgColor() != 0) {
        fevFramePhoto.changeBgColor(fevFramePhoto.getChangedBgColor(), false);
      } else {
        fevFramePhoto.changeBgColor(ResourceUtils.getColor(R.color.white), false);
      }
    }
    FrameEditView frameEditView = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
    // 按照片宽高比缩放背景显示区域，并在视图中居中
    FrameBgView frameBgView = frameEditView.bgView;
    frameBgView.saveWidth = width;
    frameBgView.saveHeight = height;
    int viewWidth = frameBgView.getWidth();
    int viewHeight = frameBgView.getHeight();
    // Both sizes 0 means the view has no layout yet, so the fit is skipped while the saved photo
    // size is still recorded.
    if (viewWidth != 0 || viewHeight != 0) {
      frameBgView.showBgWidth = viewWidth;
      // Fit by width first, then by height if too tall: a 2000x1000 photo in a 1080x1500 view
      // shows at 1080x540 with 480 top padding, while a 1000x3000 photo would be 3240 high, so it
      // becomes 500x1500 with 290 left padding.
      frameBgView.showBgHeight = viewWidth * frameBgView.saveHeight / frameBgView.saveWidth;
      if (frameBgView.showBgHeight > viewHeight) {
        frameBgView.showBgHeight = viewHeight;
        frameBgView.showBgWidth = frameBgView.saveWidth * viewHeight / frameBgView.saveHeight;
      }
      frameBgView.frameWidth = frameBgView.showBgWidth;
      frameBgView.frameHeight = frameBgView.showBgHeight;
      frameBgView.bgPaddingTop = (viewHeight - frameBgView.frameHeight) / 2;
      frameBgView.bgPaddingLeft = (viewWidth - frameBgView.frameWidth) / 2;
      Log.d("Frame Bg View", "set size width " + width + ", height " + height + ", show width "
          + frameBgView.showBgWidth + ", show height " + frameBgView.showBgHeight);
      // The matrix maps saved photo pixels to shown pixels, 0.54 on both axes in the 2000x1000
      // example.
      float scaleX = (float) frameBgView.showBgWidth / frameBgView.saveWidth;
      float scaleY = (float) frameBgView.showBgHeight / frameBgView.saveHeight;
      frameBgView.bgDrawMatrix.reset();
      frameBgView.bgDrawMatrix.setScale(scaleX, scaleY);
      frameBgView.clipRect = new RectF(0.0F, 0.0F, frameBgView.showBgWidth, frameBgView.showBgHeight);
      if (frameBgView.clipPath == null) {
        frameBgView.clipPath = new Path();
      }
      frameBgView.clipPath.reset();
      frameBgView.clipPath.addRect(frameBgView.clipRect, Path.Direction.CW);
      frameBgView.invalidate();
    }

    // getRectClip reflects the clip rectangle just computed, so ornaments stay inside the shown
    // photo area.
    frameEditView.ornamentLayout.setContainerRect(frameEditView.bgView.getRectClip());

    ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).setFrameBitmap(photoBitmap);
  }
}
