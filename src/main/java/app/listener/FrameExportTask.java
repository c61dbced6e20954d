/*
 * Renders the frame editor into a new bitmap at the frame image's own pixel size and hands it to
 * an asynchronous save. Layers are drawn in order: the background rect (plus the background bitmap
 * when one exists), then the frame bitmap at the origin, then each sticker layer. Bitmap stickers
 * are type 1; text stickers are type 2, each with a background box, border, outline and fill. View
 * coordinates are mapped to bitmap pixels through the inverse of the frame-to-view scale. The
 * finished bitmap goes to a SaveBitmapSubscriber on the io scheduler, and the result reaches a
 * FrameEditSaveListener through SaveResultConsumer on the main thread.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

import app.permission.AppUtils;
import frame.ui.listener.SaveBitmapSubscriber;
import frame.ui.listener.SaveResultConsumer;
import app.text.edit.TextStyle;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.frame.FrameEditView;
import io.reactivex.schedulers.Schedulers;
import frame.ui.listener.FrameSaveCallback;

public final class FrameExportTask implements Runnable {

    public final FrameEditActivity activity;

    public FrameExportTask(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FrameEditActivity activity = this.activity;
        FrameEditView photoBorderLayout = (((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)));
        final FrameSaveCallback handler = new FrameEditSaveListener(activity);
        // The frame bitmap's size defines the output, so without it the export fails at once with
        // code 508 and nothing is allocated.
        if (photoBorderLayout.photoFrameView.getFrameBitmap() == null) {
            handler.onSaveFail(508, "Frame Null");
        } else {
            Bitmap bitmap;
            Canvas canvas;
            int srcWidth = photoBorderLayout.photoFrameView.getFrameBitmap().getWidth();
            int srcHeight = photoBorderLayout.photoFrameView.getFrameBitmap().getHeight();
            // ARGB_8888 keeps an alpha channel, so areas left undrawn stay transparent in the
            // output.
            bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);

            // The returned count is what the later restoreToCount calls use to drop the
            // background's matrix, translation and clip, so the frame bitmap after it is drawn
            // with an unscaled canvas.
            int save1 = canvas.saveLayer(-srcWidth, -srcHeight, (float) srcWidth, (float) srcHeight,
                    (Paint) null, Canvas.ALL_SAVE_FLAG);
            // The scales map bitmap pixels to view units. For example, a 1080-pixel-wide frame
            // shown 540 units wide gives scaleX 0.5.
            float scaleX = photoBorderLayout.frameWidth / (float) srcWidth;
            float scaleY = photoBorderLayout.frameHeight / (float) srcHeight;
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.preScale(scaleX, scaleY);
            // Inverse of the view scale: maps view coordinates onto the frame bitmap
            Matrix translateMatrix = new Matrix();
            // The inverse maps view units back to pixels; in the example it scales by 2, so view x
            // 100 lands on pixel 200. If the scale cannot be inverted (a zero frameWidth),
            // translateMatrix stays the identity.
            matrix.invert(translateMatrix);
            Path clipPath = new Path();
            // The clip rect comes from the background view and is in view coordinates, so it is
            // transformed by the same matrix as the background drawing.
            clipPath.addRect(photoBorderLayout.bgView.getRectClip(), Path.Direction.CW);
            if (photoBorderLayout.bgView.getBgBitmap() != null) {

                canvas.setMatrix(translateMatrix);
                // The translation is applied after setMatrix, so it works in view units and moves
                // the frame's top-left corner, at frameOffsetX/Y in the view, to the bitmap
                // origin.
                canvas.translate(-photoBorderLayout.frameOffsetX, -photoBorderLayout.frameOffsetY);
                canvas.clipPath(clipPath);
                canvas.drawRect(photoBorderLayout.bgView.getRectClip(),
                        photoBorderLayout.bgView.getBgPaint());

                // The background bitmap is shifted by its padding and then placed with its own
                // matrix, as it is inside the background view.
                canvas.translate(photoBorderLayout.bgView.getBitmapPaddingLeft(),
                        photoBorderLayout.bgView.getBitmapPaddingTop());
                canvas.drawBitmap(photoBorderLayout.bgView.getBgBitmap(),
                        photoBorderLayout.bgView.getBgBitmapMatrix(), paint);
                canvas.restoreToCount(save1);
            } else {
                // Without a background bitmap, only the background paint fills the clipped rect.
                canvas.setMatrix(translateMatrix);
                canvas.translate(-photoBorderLayout.frameOffsetX, -photoBorderLayout.frameOffsetY);
                canvas.clipPath(clipPath);
                canvas.drawRect(photoBorderLayout.bgView.getRectClip(),
                        photoBorderLayout.bgView.getBgPaint());
                canvas.restoreToCount(save1);
            }

            if (photoBorderLayout.photoFrameView.getFrameBitmap() != null) {
                canvas.drawBitmap(photoBorderLayout.photoFrameView.getFrameBitmap(), 0.0F, 0.0F,
                        paint);
            }
            List<StickerLayerBean> stickerLayers = photoBorderLayout.stickerLayers;
            if (stickerLayers != null && stickerLayers.size() > 0) {
                // This is the same width ratio as the inverse matrix, e.g. 1080 / 540 = 2. It is
                // used for both axes of the text matrix.
                float scaleValue = (float) srcWidth / photoBorderLayout.frameWidth;
                for (StickerLayerBean stickerLayer : photoBorderLayout.stickerLayers) {
                    if (stickerLayer.getStickerType() == 1) {
                        // A bitmap sticker keeps its view-space matrix and paint; translateMatrix
                        // only rescales it to bitmap pixels.
                        canvas.setMatrix(translateMatrix);
                        canvas.drawBitmap(stickerLayer.getStickerView().getmBitmap(),
                                stickerLayer.getStickerView().getBitmapMatrix(),
                                stickerLayer.getStickerView().getDrawPaint());
                        canvas.restoreToCount(save1);
                    } else if (stickerLayer.getStickerType() == 2) {
                        TextStyle textData = stickerLayer.getTextData();
                        if (textData == null) {
                            // A text layer with no text data is skipped, and the remaining layers
                            // are still drawn.
                            continue;
                        }
                        Matrix textMatrix = new Matrix();
                        // The stored text matrix is copied so that postScale does not change the
                        // editor's own text placement.
                        textMatrix.set(textData.matrix);
                        textMatrix.postScale(scaleValue, scaleValue);
                        canvas.setMatrix(textMatrix);
                        // Bounds of the box drawn behind the text
                        float left = textData.textX - textData.paddingX + 10.0F;
                        float top = textData.textY - textData.getTextBoundText().height()
                                - textData.paddingY + 10.0F;
                        float textRight = textData.textX + textData.getTextBoundText().width();
                        float right = textData.paddingX * 1.1F + textRight - 10.0F;
                        float bottom = textData.textY + textData.paddingY - 10.0F;

                        // Background: plain color, replaced by a gradient when one is set
                        Paint bgPaint = null;
                        // A bgColor of 0 means no plain-colour background.
                        if (textData.bgColor != 0) {
                            bgPaint = new Paint();
                            bgPaint.setColor(textData.bgColor);
                            bgPaint.setAntiAlias(true);
                        }
                        GradientData bgGradient = textData.bgGradient;
                        // A gradient with a non-zero type replaces any plain-colour paint, so the
                        // gradient wins when both are set. Its shader is sized to the box, with
                        // width and height truncated to int.
                        if (bgGradient != null && bgGradient.getGradientType() != 0) {
                            bgPaint = new Paint();
                            bgPaint.setAntiAlias(true);
                            textData.bgGradient.setRectDrawInfo(left, top, (int) (right - left),
                                    (int) (bottom - top));
                            bgPaint.setShader(textData.bgGradient.getDrawGradientShader());
                        }
                        if (bgPaint != null) {
                            // A bgCorner of 0 gives sharp corners; any other value is used as both
                            // corner radii.
                            if (textData.bgCorner == 0.0F) {
                                canvas.drawRect(left, top, right, bottom, bgPaint);
                            } else {
                                RectF rect = new RectF(left, top, right, bottom);
                                float radius = textData.bgCorner;
                                canvas.drawRoundRect(rect, radius, radius, bgPaint);
                            }
                        }

                        // Border: plain color and/or gradient
                        int borderColor = textData.borderColor;
                        // One stroke paint serves both border passes. When a colour and a gradient
                        // are both set, the border is stroked twice, and the second pass uses the
                        // gradient shader in place of the colour.
                        Paint borderPaint = new Paint();
                        borderPaint.setAntiAlias(true);
                        borderPaint.setStyle(Paint.Style.STROKE);
                        if (borderColor != 0) {
                            borderPaint.setColor(borderColor);
                            borderPaint.setStrokeWidth(textData.borderWidth);
                            if (textData.bgCorner == 0.0F) {
                                canvas.drawRect(left, top, right, bottom, borderPaint);
                            } else {
                                RectF rect = new RectF(left, top, right, bottom);
                                float radius = textData.bgCorner;
                                canvas.drawRoundRect(rect, radius, radius, borderPaint);
                            }
                        }
                        GradientData borderGradient = textData.borderGradient;
                        // Like the background, the gradient border is sized to the same box before
                        // its shader is taken.
                        if (borderGradient != null && borderGradient.getGradientType() != 0) {
                            textData.borderGradient.setRectDrawInfo(left, top, (int) (right - left),
                                    (int) (bottom - top));
                            borderPaint.setShader(textData.borderGradient.getDrawGradientShader());
                            borderPaint.setStrokeWidth(textData.borderWidth);
                            if (textData.bgCorner == 0.0F) {
                                canvas.drawRect(left, top, right, bottom, borderPaint);
                            } else {
                                RectF rect = new RectF(left, top, right, bottom);
                                float radius = textData.bgCorner;
                                canvas.drawRoundRect(rect, radius, radius, borderPaint);
                            }
                        }

                        // Text outline drawn underneath the text itself
                        if (textData.strokeColor != 0) {
                            // The outline paint copies the text paint's size, typeface, flags and
                            // alpha. It fills and strokes with round joins, so it grows the glyphs
                            // outward behind the normal fill.
                            Paint strokePaint = new Paint();
                            strokePaint.setTextSize(textData.paint.getTextSize());
                            strokePaint.setTypeface(textData.paint.getTypeface());
                            strokePaint.setFlags(textData.paint.getFlags());
                            strokePaint.setAlpha(textData.paint.getAlpha());
                            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            strokePaint.setColor(textData.strokeColor);
                            strokePaint.setAntiAlias(true);
                            strokePaint.setDither(true);
                            strokePaint.setStrokeJoin(Paint.Join.ROUND);
                            // These three styles are checked in priority order, so only the first
                            // one that is set gets copied.
                            if (textData.paint.getTextSkewX() != 0.0F) {
                                strokePaint.setTextSkewX(textData.paint.getTextSkewX());
                            } else if (textData.paint.isUnderlineText()) {
                                strokePaint.setUnderlineText(true);
                            } else if (textData.paint.isStrikeThruText()) {
                                strokePaint.setStrikeThruText(true);
                            }
                            // textAlpha overrides the alpha copied from paint above.
                            strokePaint.setAlpha(textData.textAlpha);
                            // Fake-bold text is thickened when drawn, so the outline gets 1 dp of
                            // extra width to stay visible around it.
                            if (textData.paint.isFakeBoldText()) {
                                strokePaint.setStrokeWidth(textData.paint.getStrokeWidth()
                                        + textData.strokeWidth + AppUtils.dpToPx(1));
                            } else {
                                strokePaint.setStrokeWidth(textData.paint.getStrokeWidth()
                                        + textData.strokeWidth);
                            }
                            // The outline is drawn before the fill so that the fill covers its
                            // inner half and only the border shows.
                            canvas.drawText(textData.text, textData.textX, textData.textY, strokePaint);
                        }
                        canvas.drawText(textData.text, textData.textX, textData.textY, textData.paint);
                    }
                }
            }

            canvas.restoreToCount(save1);
            if (bitmap == null) {
                handler.onSaveFail(501, "");
            } else {
                FrameEditView view = photoBorderLayout;
                // The subscriber receives the view along with the bitmap; the save runs on io, and
                // SaveResultConsumer reports to the handler on the main thread.
                SaveBitmapSubscriber imageSource =
                        new SaveBitmapSubscriber(view, bitmap);

                (new ObservableCreate(imageSource)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveResultConsumer(view, handler));
            }
        }
    }
}
