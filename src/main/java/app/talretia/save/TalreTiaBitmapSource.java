/*
 * Runs as an RxJava source and emits one SaveResult per run. It decodes every uri of the view and
 * drops those that give null. A first pass sums the scaled sizes to create the output bitmap, and
 * a second pass draws each image at a running offset. The result is then saved by API level: below
 * 29 as a JPEG file at a StoragePaths path, otherwise through PublicImageSaver. Success gives code
 * 500 with the path; no decodable image or an IOException gives 502 with a message. Each input
 * bitmap is recycled after it is drawn, and the output after a successful save.
 */
package app.talretia.save;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;


import app.permission.AppUtils;
import app.permission.PublicImageSaver;
import app.permission.StoragePaths;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import photo.layout.collagemaker.module.talretia.TalreTiaView;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stitches the images of a long screen into one bitmap (stacked vertically when the
 * direction is 1, side by side otherwise) and saves it to the gallery.
 */
public class TalreTiaBitmapSource implements ObservableOnSubscribe<SaveResult> {
    public final TalreTiaView view;

    public TalreTiaBitmapSource(TalreTiaView talreTiaView) {
        this.view = talreTiaView;
    }

    @Override
    public void subscribe(ObservableEmitter<SaveResult> emitter) throws Exception {
        SaveResult saveResult = new SaveResult();
        // Holds only images that decoded, so a unreadable uri shrinks the output instead of
        // leaving a gap.
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        for (Uri uri : this.view.imageUris) {
            Bitmap bitmapFromUri = AppUtils.getBitmapFromUri(uri);
            if (bitmapFromUri != null) {
                arrayList.add(bitmapFromUri);
            }
        }
        // With no image decoded there is nothing to stitch, so the save is reported as failed.
        if (arrayList.isEmpty()) {
            saveResult.code = 502;
            saveResult.message = "No image could be read";
            emitter.onNext(saveResult);
            return;
        }
        TalreTiaView talreTiaView = this.view;
        // Any direction other than 1 takes the side-by-side branch.
        int direction = talreTiaView.direction;
        int offset = 0;
        Bitmap bitmap;
        if (direction == 1) {
            // every image is scaled to a width of 1024 and placed below the previous one
            int totalHeight = 0;
            for (Bitmap item : arrayList) {
                // E.g. a 2048x1536 image adds 1024*1536/2048 = 768 rows; the float result is
                // truncated toward zero.
                totalHeight += (int) ((float) 1024 * item.getHeight() / item.getWidth());
            }
            bitmap = Bitmap.createBitmap(1024, totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (Bitmap item : arrayList) {
                // Integer division truncates the same way, so this slot matches the height counted
                // above; e.g. 1000x333 gives 340992/1000 = 340.
                int scaledHeight = item.getHeight() * 1024 / item.getWidth();
                Matrix matrix = new Matrix();
                float top = offset;
                matrix.postTranslate(0.0f, top);
                // Scaling about (0, top) keeps the translated corner fixed, and using scaledHeight
                // for y makes the image fill exactly its reserved rows; for 1000x333 that is x
                // 1.024 and y 340/333.
                matrix.postScale((float) 1024 / item.getWidth(), (float) scaledHeight / item.getHeight(), 0.0f, top);
                try {
                    canvas.drawBitmap(item, matrix, talreTiaView.paint);
                    // Recycling each input right after drawing frees its memory before the next
                    // one is drawn.
                    item.recycle();
                } catch (Exception e) {
                    // A failed draw is printed and skipped; its slot stays transparent, since a
                    // new ARGB_8888 bitmap starts fully transparent.
                    e.printStackTrace();
                }
                // The offset advances even after a failed draw, so later images keep their planned
                // positions.
                offset += scaledHeight;
            }
        } else {
            // every image is scaled to a height of 1024 and placed right of the previous one
            int totalWidth = 0;
            for (Bitmap item : arrayList) {
                // E.g. a 1536x2048 image adds 1024*1536/2048 = 768 columns to the total width.
                totalWidth += (int) ((float) 1024 * item.getWidth() / item.getHeight());
            }
            bitmap = Bitmap.createBitmap(totalWidth, 1024, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap);
            for (Bitmap item : arrayList) {
                int scaledWidth = item.getWidth() * 1024 / item.getHeight();
                Matrix matrix2 = new Matrix();
                float left = offset;
                matrix2.postTranslate(left, 0.0f);
                // Pivot (left, 0) keeps the translated corner fixed while the image is scaled to
                // scaledWidth by 1024.
                matrix2.postScale((float) scaledWidth / item.getWidth(), (float) 1024 / item.getHeight(), left, 0.0f);
                try {
                    canvas2.drawBitmap(item, matrix2, talreTiaView.paint);
                    item.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                offset += scaledWidth;
            }
        }
        String str;
        try {
            // Below API 29 the JPEG is written straight to a file path; from 29 PublicImageSaver
            // does the writing.
            if (Build.VERSION.SDK_INT < 29) {
                str = StoragePaths.getSaveGalleryJpgPathBelowQ();
                OutputStream fileOutputStream = new FileOutputStream(str);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws;
                    // that IOException then becomes a 502 result.
                    fileOutputStream.close();
                }
            } else {
                str = PublicImageSaver.saveJpgInPublicAboveQ(bitmap);
                // publicStorage is set only here, so file saves below API 29 report the default
                // false.
                saveResult.publicStorage = true;
            }
        } catch (IOException e) {
            saveResult.code = 502;
            saveResult.message = e.getMessage();
            emitter.onNext(saveResult);
            return;
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Code 500 is the value SaveResultConsumer treats as success, with the saved path as the
        // message.
        saveResult.code = 500;
        saveResult.message = str;
        emitter.onNext(saveResult);
    }
}
