/*
 * Scans the device's MediaStore images on the subscribing thread and emits one list of
 * AlbumThumbnailBean, newest first. Each row gives a bean with its content uri, file path,
 * orientation and a type chosen from the path. Only beans whose file exists are kept. Failures are
 * printed rather than signalled, so subscribers receive a possibly partial list instead of an
 * error.
 */
package app.fragment.category;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.file.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.bean.MediaType;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;

public final class AllAlbumLoader<T> implements ObservableOnSubscribe<List<AlbumThumbnailBean>> {
    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final AllAlbumLoader instance = new AllAlbumLoader();

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<List<AlbumThumbnailBean>> it) {
        Cursor nothumbNailCursor = null;
        if (it != null) {
            ArrayList albumList = new ArrayList();
            Application application = AppApplication.instance;
            // With no application instance there is no resolver, so the cursor stays null and an
            // empty list is emitted.
            ContentResolver cr2 = application != null ? application.getContentResolver() : null;
            StringBuilder sb = new StringBuilder();
            sb.append("");
            String selectionString = "";
            try {
                if (TextUtils.isEmpty(sb.toString())) {
                    if (cr2 != null) {
                        // Newest first by date taken; rows with the same date are ordered by
                        // ascending _id.
                        nothumbNailCursor = cr2.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "datetaken", "orientation"}, null, null, "datetaken DESC, _id ASC");
                    } else {
                        nothumbNailCursor = null;
                    }
                } else {
                    selectionString = "_data like ? ";
                    if (cr2 != null) {
                        nothumbNailCursor = cr2.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "datetaken", "orientation"}, selectionString, new String[]{File.separator + '%'}, "datetaken DESC, _id ASC");
                    } else {
                        nothumbNailCursor = null;
                    }
                }
                // A null or empty cursor skips the loop entirely.
                if (nothumbNailCursor == null ? false : nothumbNailCursor.moveToFirst()) {
                    Integer idIndex = nothumbNailCursor != null ? Integer.valueOf(nothumbNailCursor.getColumnIndex("_id")) : null;
                    Integer dataIndex = nothumbNailCursor != null ? Integer.valueOf(nothumbNailCursor.getColumnIndex("_data")) : null;
                    Integer orientationIndex = nothumbNailCursor != null ? Integer.valueOf(nothumbNailCursor.getColumnIndex("orientation")) : null;
                    do {
                        AlbumThumbnailBean bean = new AlbumThumbnailBean();
                        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        if (!(nothumbNailCursor == null || idIndex == null)) {
                            bean.setUri(ContentUris.withAppendedId(contentUri, nothumbNailCursor.getInt(idIndex.intValue())));
                            String resPath = dataIndex == null ? "" : nothumbNailCursor.getString(dataIndex.intValue());
                            bean.setPath(resPath);
                            // orientation is stored as rotation degrees.
                            bean.setDegree(orientationIndex == null ? 0 : nothumbNailCursor.getInt(orientationIndex.intValue()));
                            FileUtils fileUtils = FileUtils.INSTANCE;
                            // A null _data value fails this check. The exception ends the scan, so
                            // only the rows before it are emitted.
                            Intrinsics.checkExpressionValueIsNotNull(resPath, "resPath");
                            // The checks run gif, then jpg, then png, and the first match sets the
                            // type; anything else is unknown.
                            if (fileUtils.isGifType(resPath)) {
                                bean.setType(MediaType.INSTANCE.getTYPE_GIF());
                            } else if (fileUtils.isJpgType(resPath)) {
                                bean.setType(MediaType.INSTANCE.getTYPE_JPG());
                            } else if (fileUtils.isPngType(resPath)) {
                                bean.setType(MediaType.INSTANCE.getTYPE_PNG());
                            } else {
                                bean.setType(MediaType.INSTANCE.getTYPE_UNKNOW());
                            }
                            // Rows whose file no longer exists on disk are left out of the list.
                            if (fileUtils.isExist(resPath)) {
                                albumList.add(bean);
                            }
                        }
                    } while (nothumbNailCursor != null ? nothumbNailCursor.moveToNext() : false);
                }
            } catch (Exception e) {
                // Any failure is printed, and the rows gathered so far are still emitted.
                e.printStackTrace();
            } finally {
                if (nothumbNailCursor != null) {
                    // The cursor is closed on every path before the list is emitted.
                    nothumbNailCursor.close();
                }
            }
            // Emits a single list and never calls onComplete.
            it.onNext(albumList);
        } else {
            throw new NullPointerException("it");
        }
    }
}
