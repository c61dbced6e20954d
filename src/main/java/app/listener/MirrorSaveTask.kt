/*
 * Draws the current mirror composition off-screen into a bitmap and hands it to a background save.
 * PNG or JPEG is picked from the selected source path. The mirror view is reset to the stored view
 * size to learn the output bounds. It then draws in order: the mirrored image (filtered when a
 * filter bitmap exists) with any 3D overlay, then the frame, then image and text stickers.
 * Compression runs through an RxJava Observable on the io scheduler, and MirrorSaveResultConsumer
 * handles the result on the main thread with the view size, originRect and a MirrorSaveListener.
 */
package app.listener

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import app.permission.AppUtils
import app.mirror.ui.MirrorBitmapSaver
import app.mirror.ui.MirrorSaveResultConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import photo.layout.collagemaker.activity.PhotoMirrorActivity

/**
 *
 * Purpose: View转Bitmap，保存bitmap到本地
 */
class MirrorSaveTask(private val activity: PhotoMirrorActivity) : Runnable {

    override fun run() {
        //原图为png时保存为png，否则为jpeg
        var format = Bitmap.CompressFormat.JPEG
        // An empty path keeps JPEG. A Uri path is first resolved to a file path through AppUtils
        // so its extension can be checked. The check ignores case, so "IMG.PNG" saves as PNG.
        if (!TextUtils.isEmpty(activity.selectedPath)) {
            if (activity.selectedPathIsUri) {
                val originPath = AppUtils.getImageAbsolutePath(activity, Uri.parse(activity.selectedPath))
                if (!TextUtils.isEmpty(originPath)) {
                    if (originPath.lowercase().endsWith(".png")) {
                        format = Bitmap.CompressFormat.PNG
                    }
                }
            } else {
                // The !! holds because the isEmpty check above has already ruled out a null path.
                if (activity.selectedPath!!.lowercase().endsWith(".png")) {
                    format = Bitmap.CompressFormat.PNG
                }
            }
        }
        val mirrorView = activity.mirrorView
        // Without a mirror view, nothing is drawn or saved and no listener is called.
        if (mirrorView != null) {
            val viewWidth = activity.viewWidth
            val viewHeight = activity.viewHeight
            val saveListener = MirrorSaveListener(activity)

            // The slot's originRect is taken before updateByReset. It is set back onto the slot
            // below and passed to the result consumer along with the view size.
            val originRect = mirrorView.drawSlots[mirrorView.currentModeIndex].originRect
            //原始大小
            val originW = viewWidth * 1f
            val originH = viewHeight * 1f
            // The reset uses the stored view width and height, so the current slot's boundsRect,
            // read next, gives the output size for that view size.
            mirrorView.updateByReset(Math.round(originW), Math.round(originH), false)
            //得到保存的最终实际大小
            var finalSaveWidth = Math.round(mirrorView.drawSlots[mirrorView.currentModeIndex].boundsRect.width())
            var finalSaveHeight = Math.round(mirrorView.drawSlots[mirrorView.currentModeIndex].boundsRect.height())


            // An odd dimension is reduced by one so both sides are even, e.g. 721x1081 becomes
            // 720x1080.
            if (finalSaveWidth % 2 == 1) {
                finalSaveWidth--
            }
            if (finalSaveHeight % 2 == 1) {
                finalSaveHeight--
            }

            // The output bitmap uses the even-adjusted bounds size. ARGB_8888 takes 4 bytes per
            // pixel, so 720x1080 needs about 3.1 MB.
            val bitmap = Bitmap.createBitmap(finalSaveWidth, finalSaveHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            //滤镜
            val filterBitmap = mirrorView.filteredBitmap


            val matrix = Matrix()
            matrix.reset()
            // The offset centres the view-sized content on the output. For a view width of 1080
            // and an output width of 720, left is -(1080-720)/2 = -180. The same offset is reused
            // for stickers and text.
            val left = -(originW - finalSaveWidth) / 2
            val top = -(originH - finalSaveHeight) / 2
            matrix.postTranslate(left, top)

            //绘制底部mirror
            val slot = mirrorView.drawSlots[mirrorView.currentModeIndex]
            // Writes originRect back into the slot and refreshes its rounded copy in roundedRect
            // before drawSlot reads the slot.
            slot.originRect.set(originRect)
            slot.originRect.round(slot.roundedRect)
            // The mirrored image and the 3D overlay share one layer, which restoreToCount below
            // composites onto the bitmap.
            val iLayer = canvas.saveLayer(RectF(0f, 0f, finalSaveWidth.toFloat(), finalSaveHeight.toFloat()), null, Canvas.ALL_SAVE_FLAG)
            // The filtered bitmap is used when present, otherwise the unfiltered sourceBitmap.
            if (filterBitmap == null) {
                mirrorView.drawSlot(canvas, mirrorView.sourceBitmap, slot, matrix)
            } else {
                mirrorView.drawSlot(canvas, filterBitmap, slot, matrix)
            }

            //绘制全局的3D
            if (mirrorView.is3DMode) {
                val bitmap3d = mirrorView.bitmap3D
                // The 3D overlay is drawn only in 3D mode, and only when its bitmap exists and is
                // not recycled.
                if (bitmap3d != null && !bitmap3d.isRecycled) {
                    // The overlay is stretched over the whole output under the view's
                    // canvasMatrix. restoreToCount brings back the matrix saved with the layer, so
                    // the frame is not drawn under canvasMatrix.
                    canvas.setMatrix(mirrorView.canvasMatrix)
                    canvas.drawBitmap(mirrorView.bitmap3D, null, RectF(0f, 0f, finalSaveWidth.toFloat(), finalSaveHeight.toFloat()), mirrorView.paint)
                }
            }
            canvas.restoreToCount(iLayer)

            //绘制镜像边框
            if (mirrorView.frameBitmap != null && !mirrorView.frameBitmap!!.isRecycled) {
                canvas.drawBitmap(mirrorView.frameBitmap!!, null, RectF(0f, 0f, finalSaveWidth.toFloat(), finalSaveHeight.toFloat()), mirrorView.paint)
            } else {
                val frameBean = mirrorView.frameBean
                if (frameBean?.drawItemInfos != null) {
                    for (itemBean in frameBean.drawItemInfos!!) {
                        if (!TextUtils.isEmpty(itemBean.imagePath) && frameBean.frameType == 4) {
                            var b = itemBean.imageBitmap
                            if (b == null) {
                                // An item with no cached bitmap has it loaded from assets by its
                                // image path.
                                b = AppUtils.getBitmapFromAsset(itemBean.imagePath)
                            }
                            val drawRect = RectF()
                            // Margins and ratios are fractions of the output size. On a 720-wide
                            // output, marginLeft 0.1 and widthRatio 0.5 give left 72 and right
                            // 432. A ratio of 0 or less leaves that right or bottom edge at the
                            // RectF default of 0.
                            drawRect.left = 0f + finalSaveWidth * itemBean.marginLeft
                            drawRect.top = 0f + finalSaveHeight * itemBean.marginTop
                            if (itemBean.widthRatio > 0) {
                                drawRect.right = drawRect.left + finalSaveWidth * itemBean.widthRatio
                            }
                            if (itemBean.heightRatio > 0) {
                                drawRect.bottom = drawRect.top + finalSaveHeight * itemBean.heightRatio
                            }
                            canvas.drawBitmap(b, null, drawRect, mirrorView.paint)
                        }
                    }
                }
            }


            //绘制贴纸
            if (mirrorView.stickerLayers != null && mirrorView.stickerLayers!!.size > 0) {
                //绘制贴画
                val sCount = canvas.saveLayer(RectF(0f, 0f, finalSaveWidth.toFloat(), finalSaveHeight.toFloat()), null, Canvas.ALL_SAVE_FLAG)
                for (sticker in mirrorView.stickerLayers!!) {
                    if (sticker.stickerType == 1) {
                        //贴画
                        val bean = sticker.stickerView
                        if (bean != null) {
                            // The shared matrix is rebuilt with only the centring offset. The
                            // sticker's own bitmap matrix then places the bitmap within that
                            // space.
                            matrix.reset()
                            val sx = 1f
                            val sy = 1f
                            matrix.postScale(sx, sy)
                            matrix.postTranslate(left, top)
                            canvas.setMatrix(matrix)
                            canvas.drawBitmap(bean.getmBitmap(), bean.getBitmapMatrix(), bean.getDrawPaint())
                        }
                    } else if (sticker.stickerType == 2) {
                        //文字
                        val bean = sticker.textData
                        if (bean != null) {
                            // The text's matrix is copied into a new Matrix, so adding the
                            // centring offset leaves bean.matrix unchanged.
                            val drawMatrix = Matrix()
                            drawMatrix.set(bean.matrix)
                            val sx = 1f
                            val sy = 1f
                            drawMatrix.postScale(sx, sy)
                            drawMatrix.postTranslate(left, top)
                            canvas.setMatrix(drawMatrix)
                            //绘制边框，背景
                            val regionWidth = 10
                            val regionHeight = 10
                            // The background box extends past the text by the padding and is inset
                            // by 10 on each side. For example, textX 100 and paddingX 20 give left
                            // 100-20+10 = 90. The right edge uses 1.1 times paddingX.
                            val textLeft = bean.textX - bean.paddingX + regionWidth
                            val textTop = bean.textY - bean.textBoundText.height() - bean.paddingY + regionHeight
                            val textRight = bean.textX + bean.textBoundText.width() + bean.paddingX * 1.1f - regionWidth
                            val textBottom = bean.textY + bean.paddingY - regionHeight

                            // When the gradient type is non-zero, a gradient background replaces
                            // the plain colour paint. With neither a colour nor a gradient, no
                            // background is drawn.
                            var paint1: Paint? = null

                            //背景颜色
                            if (bean.bgColor != 0) {
                                paint1 = Paint()
                                paint1.color = bean.bgColor
                                paint1.isAntiAlias = true
                            }

                            //背景渐变
                            if (bean.bgGradient != null && bean.bgGradient!!.gradientType != 0) {
                                paint1 = Paint()
                                paint1.isAntiAlias = true
                                // The gradient is sized to the box before its shader is fetched,
                                // so it spans the background rectangle.
                                bean.bgGradient!!.setRectDrawInfo(textLeft, textTop, (textRight - textLeft).toInt(), (textBottom - textTop).toInt())
                                val shader = bean.bgGradient!!.getDrawGradientShader()
                                paint1.shader = shader
                            }

                            if (paint1 != null) {
                                // A corner radius of exactly 0 draws a square-cornered rectangle.
                                // Any other value draws a rounded one with that radius on both
                                // axes.
                                if (bean.bgCorner == 0f) {
                                    canvas.drawRect(textLeft, textTop, textRight, textBottom, paint1)
                                } else {
                                    canvas.drawRoundRect(RectF(textLeft, textTop, textRight, textBottom), bean.bgCorner, bean.bgCorner, paint1)
                                }
                            }

                            // One stroke paint serves both the colour border and the gradient
                            // border. When both apply, the gradient outline is drawn second, over
                            // the colour one.
                            val paint2 = Paint()
                            paint2.isAntiAlias = true
                            paint2.style = Paint.Style.STROKE

                            //文本框 边框颜色
                            val bgColor = bean.borderColor
                            if (bgColor != 0) {
                                paint2.color = bgColor
                                paint2.strokeWidth = bean.borderWidth
                                if (bean.bgCorner == 0f) {
                                    canvas.drawRect(textLeft, textTop, textRight, textBottom, paint2)
                                } else {
                                    canvas.drawRoundRect(RectF(textLeft, textTop, textRight, textBottom), bean.bgCorner, bean.bgCorner, paint2)
                                }
                            }

                            //文本框 边框渐变
                            if (bean.borderGradient != null && bean.borderGradient!!.gradientType != 0) {
                                bean.borderGradient!!.setRectDrawInfo(textLeft, textTop, (textRight - textLeft).toInt(), (textBottom - textTop).toInt())
                                val shader = bean.borderGradient!!.getDrawGradientShader()
                                paint2.shader = shader
                                paint2.strokeWidth = bean.borderWidth
                                if (bean.bgCorner == 0f) {
                                    canvas.drawRect(textLeft, textTop, textRight, textBottom, paint2)
                                } else {
                                    canvas.drawRoundRect(RectF(textLeft, textTop, textRight, textBottom), bean.bgCorner, bean.bgCorner, paint2)
                                }
                            }

                            //绘制文字描边
                            if (bean.strokeColor != 0) {
                                // The outline copies the text paint's size, typeface and flags so
                                // it lines up with the main text. FILL_AND_STROKE with a round
                                // join widens each glyph by the stroke.
                                val borderPaint = Paint()

                                borderPaint.textSize = bean.paint.textSize
                                borderPaint.typeface = bean.paint.typeface
                                borderPaint.flags = bean.paint.flags
                                borderPaint.alpha = bean.paint.alpha

                                borderPaint.style = Paint.Style.FILL_AND_STROKE
                                //阴影颜色
                                borderPaint.color = bean.strokeColor
                                borderPaint.isAntiAlias = true
                                borderPaint.isDither = true
                                borderPaint.strokeJoin = Paint.Join.ROUND
                                //斜体
                                if (bean.paint.textSkewX != 0f) {
                                    // Only the first of italic skew, underline and strikethrough
                                    // set on the text paint is copied to the outline.
                                    borderPaint.textSkewX = bean.paint.textSkewX
                                } else if (bean.paint.isUnderlineText) {
                                    //下划线
                                    borderPaint.isUnderlineText = true
                                } else if (bean.paint.isStrikeThruText) {
                                    //删除线
                                    borderPaint.isStrikeThruText = true
                                }
                                // This replaces the alpha copied from the text paint above.
                                borderPaint.alpha = bean.textAlpha
                                if (bean.paint.isFakeBoldText) {
                                    // Fake-bold text gets an extra 1dp of stroke, converted to
                                    // pixels by AppUtils.dpToPx.
                                    borderPaint.strokeWidth = bean.paint.strokeWidth + bean.strokeWidth + AppUtils.dpToPx(1)
                                } else {
                                    borderPaint.strokeWidth = bean.paint.strokeWidth + bean.strokeWidth
                                }
                                // The outline is drawn before the main text, so the main text
                                // covers its inner part and only the rim stays visible.
                                canvas.drawText(bean.text!!, bean.textX, bean.textY, borderPaint)
                            }

                            //绘制主文字
                            canvas.drawText(bean.text!!, bean.textX, bean.textY, bean.paint)
                        }
                    }
                }
                // Composites the sticker layer onto the bitmap and restores the matrix saved with
                // it.
                canvas.restoreToCount(sCount)
            }


            if (bitmap == null) {
                saveListener.onSaveFail(501, "")
            } else {
                // Compression runs on Schedulers.io(). The result is handled on the main thread,
                // with the view size and originRect passed along.
                val saver = MirrorBitmapSaver(mirrorView, format, bitmap)
                //将view转换为bitmap后，执行保存操作
                ObservableCreate(saver)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MirrorSaveResultConsumer(mirrorView, saveListener, viewWidth, viewHeight, originRect))

            }
        }
    }
}
