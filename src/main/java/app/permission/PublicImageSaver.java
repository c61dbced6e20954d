/*
 * Writes a Bitmap as a full-quality image into the shared Pictures area and returns where it went,
 * or "" on failure. saveJpgInPublic is the entry point and picks the route by Android version.
 * Before 10 it writes to a file path from StoragePaths and returns that path. From 10 on it calls
 * saveJpgInPublicAboveQ, which inserts a MediaStore row under Pictures/PhotoCollage, streams the
 * JPEG into it and returns the content Uri as a string. savePngInPublicAboveQ takes the same
 * MediaStore route for PNG and has no version check of its own, so callers must run on Android 10
 * or later.
 */
package app.permission;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.file.TimeUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import photo.layout.collagemaker.AppApplication;

/**
 * 只用于保存到公共目录，插入到系统相册。
 */
public class PublicImageSaver {

    public static String saveJpgInPublic(Bitmap bitmap) {


        // Below Android 10 no MediaStore row is made here; the bitmap is only written to disk at
        // the path StoragePaths picks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String path = StoragePaths.getSaveGalleryJpgPathBelowQ();
            try (FileOutputStream out = new FileOutputStream(path)) {
                // Quality 100 is the highest JPEG setting; try-with-resources closes the stream
                // whether the write succeeds or fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                return path;
            } catch (IOException e) {
            }
            // Reached only when opening or writing the file threw an IOException, which is
            // dropped.
            return "";
        } else {
            return saveJpgInPublicAboveQ(bitmap);
        }


    }

    /**
     * 运行在Android10以上
     */
    public static String saveJpgInPublicAboveQ(Bitmap bitmap) {

        // Display name and title are the timestamp plus .jpg; RELATIVE_PATH is a MediaStore column
        // only from Android 10, which is why this route serves those versions.
        String fileName = TimeUtils.getCurrentYMDHMSFormat() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo Collage");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/PhotoCollage");
        //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = AppApplication.instance.getContentResolver();
        //insertUri表示文件保存的uri路径
        Uri insertUri = resolver.insert(external, values);
        //若生成了uri，则表示该文件添加成功
        //使用流将内容写进该uri中即可

        OutputStream stream = null;
        // The MediaStore entry exists once insert succeeds. A failed write removes it and
        // returns "".
        try {
            if (insertUri != null) {
                stream = resolver.openOutputStream(insertUri);
            }
            if (stream != null) {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            }
        } catch (IOException e) {
            // Of the calls in the try, only openOutputStream declares IOException, and it runs
            // only with a non-null insertUri, so delete always gets a real Uri.
            resolver.delete(insertUri, null, null);
            return "";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        // Returns "" when MediaStore refused the insert or the write failed.
        return insertUri != null ? insertUri.toString() : "";
    }

    public static String savePngInPublicAboveQ(Bitmap bitmap) {

        String fileName = TimeUtils.getCurrentYMDHMSFormat() + ".png";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo Collage");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/PhotoCollage");
        //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = AppApplication.instance.getContentResolver();
        //insertUri表示文件保存的uri路径
        Uri insertUri = resolver.insert(external, values);
        //若生成了uri，则表示该文件添加成功
        //使用流将内容写进该uri中即可

        OutputStream stream = null;
        try {
            if (insertUri != null) {
                stream = resolver.openOutputStream(insertUri);
            }
            if (stream != null) {

                // PNG is lossless, so Bitmap.compress ignores the quality value 100 for this
                // format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            }
        } catch (IOException e) {
            // As in the JPEG method, the inserted row is removed so no empty entry is left behind,
            // and the caller gets "".
            resolver.delete(insertUri, null, null);
            return "";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return insertUri != null ? insertUri.toString() : "";
    }

}
