/*
 * Reads the device's image library through the MediaStore content resolver in two steps:
 * loadAlbumsList groups images by bucket into albums with a count and a cover, and
 * loadPhotosFromBucket lists the images of one chosen bucket. Both use the application context, so
 * they return an empty list when it is not set. Any query or read error is printed and the items
 * gathered up to then are returned.
 */
package app.media

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import app.file.FileUtils
import photo.layout.collagemaker.AppApplication
import photo.layout.collagemaker.bean.MediaType
import photo.layout.collagemaker.bean.album.AlbumBean
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean
import java.io.File

object MediaAlbumLoader {
    fun loadAlbumsList(): List<AlbumBean> {
        val result = ArrayList<AlbumBean>()
        var cursor: Cursor? = null
        try {
            val contentResolver = AppApplication.appContext?.contentResolver
            if (contentResolver != null) {
                val projection = arrayOf(
                    MediaStore.Files.FileColumns.BUCKET_ID,
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.WIDTH,
                    MediaStore.Files.FileColumns.HEIGHT,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Video.Media.DURATION
                )
                // Rows must have a nonzero size, and the query orders them newest modification
                // first, which decides each album's cover.
                val selection =
                    "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                            " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)" +
                            " AND " + MediaStore.MediaColumns.SIZE + ">0"
                // Only the image media type is bound
                val selectionArgs = arrayOf(
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
                )
                cursor = contentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    projection,
                    selection,
                    selectionArgs,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
                )
                if (cursor != null && cursor.moveToFirst()) {
                    // Column indexes are looked up once before the loop, which starts on the row
                    // chosen by moveToFirst.
                    val idCol = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                    val pathCol = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    val bucketIdCol = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)
                    do {
                        val bucketId = cursor.getString(bucketIdCol) ?: ""
                        // Albums are matched by a linear scan of the result list, so the work
                        // grows with rows times albums.
                        var alb = result.firstOrNull { item: AlbumBean -> item.bucketId == bucketId }
                        if (alb == null) {
                            // The first row seen for a bucket is its newest image, so it becomes
                            // the cover and the album starts counting at 1; with three images in
                            // bucket X, the first creates the album and the next two raise count
                            // to 3.
                            alb = AlbumBean().apply { count = 1 }.apply { this.bucketId = bucketId }
                            val cover = AlbumThumbnailBean()
                            val path = cursor.getString(pathCol) ?: ""
                            val dir = File(path).parentFile
                            // A path with no parent directory adds no album, so a later row of the
                            // same bucket is treated as the first again.
                            if (dir != null) {
                                alb.name = FileUtils.getLastPathSegment(dir.absolutePath)
                                cover.path = path
                                // The type comes from FileUtils checks on the path, tried in the
                                // order GIF, JPG, PNG, with unknown as the fallback.
                                cover.type = when {
                                    FileUtils.isGifType(path) -> MediaType.INSTANCE.getTYPE_GIF()
                                    FileUtils.isJpgType(path) -> MediaType.INSTANCE.getTYPE_JPG()
                                    FileUtils.isPngType(path) -> MediaType.INSTANCE.getTYPE_PNG()
                                    else -> MediaType.INSTANCE.getTYPE_UNKNOW()
                                }
                                // The content URI is built from the row's ID under the external
                                // images collection.
                                cover.uri = ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    cursor.getInt(idCol).toLong()
                                )
                                // When the folder segment is empty, the name falls back to the
                                // path up to its last separator.
                                if (TextUtils.isEmpty(alb.name)) {
                                    alb.name = path.substring(0, path.lastIndexOf(File.separator))
                                }
                                alb.coverThubmnailBean = cover
                                result.add(alb)
                            }
                        } else {
                            alb.count += 1
                        }
                    } while (cursor.moveToNext())

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally runs after both normal and failed reads.
            cursor?.close()
        }

        return result
    }


    fun loadPhotosFromBucket(bucketId: String): List<AlbumThumbnailBean> {
        val result = ArrayList<AlbumThumbnailBean>()
        var cursor: Cursor? = null
        try {
            val contentResolver = AppApplication.appContext?.contentResolver
            if (contentResolver != null) {
                val projection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.ORIENTATION
                )
                val where = MediaStore.MediaColumns.BUCKET_ID + " = ? "
                val whereArgs = arrayOf(bucketId)
                // Newest capture date comes first, and images with the same date keep ascending ID
                // order.
                val orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC, " + MediaStore.Images.Media._ID + " ASC"
                cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    where,
                    whereArgs,
                    orderBy
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val pathCol = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val degreeCol = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                    do {
                        val bean = AlbumThumbnailBean()
                        bean.uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getInt(idCol).toLong()
                        )
                        val path = cursor.getString(pathCol)
                        bean.path = path
                        // degree holds the orientation value stored for the image in MediaStore.
                        bean.degree = cursor.getInt(degreeCol)
                        bean.type = when {
                            FileUtils.isGifType(path) -> MediaType.INSTANCE.getTYPE_GIF()
                            FileUtils.isJpgType(path) -> MediaType.INSTANCE.getTYPE_JPG()
                            FileUtils.isPngType(path) -> MediaType.INSTANCE.getTYPE_PNG()
                            else -> MediaType.INSTANCE.getTYPE_UNKNOW()
                        }
                        // Rows whose path FileUtils.isExist rejects are dropped, and only kept
                        // beans get the bucket ID.
                        if (FileUtils.isExist(path)) {
                            bean.bucketId = bucketId
                            result.add(bean)
                        }

                    } while (cursor.moveToNext())
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return result
    }



}
