/*
 * Builds file system paths for the app's working files and gallery exports, creating folders as it
 * goes. Most methods pick a root with one shared test: the app's external cache directory when
 * shared storage is mounted or not removable, and its internal cache directory otherwise. They
 * then add a subfolder such as rescache, tempres or HttpCache. New file names come from
 * System.currentTimeMillis or a TimeUtils timestamp, so calls within the same clock step get the
 * same name. The BelowQ methods aim at the public Pictures folder for Android before 10, where
 * PublicImageSaver writes files directly. A server file URL and a fixed colour palette are also
 * provided.
 */
package app.permission;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.collage.util.CollageUtils;
import app.file.TimeUtils;
import app.server.download.ServerConfig;

import java.io.File;

import photo.layout.collagemaker.AppApplication;

/**
 * 存储路径相关
 *
 */
public class StoragePaths {

    /**
     * Set once at class load from the external storage root plus a Photo_CollageMaker folder and a
     * trailing separator, so it does not follow later storage changes.
     */
    public static final String baseDir;

    static {
        baseDir = Environment.getExternalStorageDirectory().toString() + File.separator + "Photo_CollageMaker" + File.separator;
    }

    /**
     * 获取制作图片过程中的图片存储的位置
     *
     * @return 缓存路径-临时保存路径
     */
    public static String getCacheDir() {
        String cachePath;
        // Uses the external cache when shared storage is mounted, or when it is not removable even
        // if unmounted, and the internal cache otherwise; the same test recurs in most methods
        // below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getExternalCacheDir().getPath()), File.separator, "rescache");
        } else {
            cachePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getCacheDir().getPath()), File.separator, "rescache");
        }
        // The returned folder ends with a separator, so a caller can append a file name straight
        // away.
        String dirPath = CollageUtils.newStringBuilder(cachePath).append(File.separator).toString();
        File f = new File(dirPath);
        // The folder is created on demand at every call; an existing folder is left as it is.
        if (!f.exists()) {
            f.mkdirs();
        }
        return dirPath;
    }

    /**
     * Same root choice as getCacheDir, but the folder is HttpCache, built with plain appends and
     * ending in a separator.
     */
    public static String getHttpCachePath() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = AppApplication.instance.getExternalCacheDir().getPath();
        } else {
            cachePath = AppApplication.instance.getCacheDir().getPath();
        }
        String dirPath = CollageUtils.newStringBuilder(cachePath).append(File.separator).append("HttpCache").append(File.separator).toString();
        File f = new File(dirPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dirPath;
    }

    /**
     * Maps path into the rescache folder: with isResource the extension is replaced by .resource,
     * otherwise path is kept whole. path must be non-null, because startsWith is called on it in
     * both branches.
     */
    public static String getCacheResourcePath(String path, boolean isResource) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = AppApplication.instance.getExternalCacheDir().getPath();
        } else {
            cachePath = AppApplication.instance.getCacheDir().getPath();
        }
        String folderPath = CollageUtils.newStringBuilder(cachePath).append(File.separator).append("rescache").append(File.separator).toString();
        File f = new File(folderPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Drops the trailing separator so the joins below put exactly one separator between folder
        // and path.
        if (folderPath.endsWith(File.separator)) {
            folderPath = folderPath.substring(0, folderPath.length() - 1);
        }
        String resultPath;
        if (isResource) {
            // Cuts at the last dot. For example, folder F and path stickers/a.png give stickers/a,
            // then F/stickers/a.resource through the no-slash branch; a path without a dot keeps
            // its whole text.
            if (!TextUtils.isEmpty(path) && path.contains(".")) {
                path = path.substring(0, path.lastIndexOf("."));
            }
            // A leading slash already separates folder and path, so only the suffix is added.
            if (path.startsWith("/")) {
                resultPath = CollageUtils.concatThreeStrings(folderPath, path, ".resource");
            } else {
                resultPath = folderPath + File.separator + path + ".resource";
            }
        } else {
            if (path.startsWith("/")) {
                resultPath = CollageUtils.concatTwoStrings(folderPath, path);
            } else {
                resultPath = CollageUtils.concatThreeStrings(folderPath, File.separator, path);
            }
        }

        // This is the parent of the final file, which lies deeper than rescache when path has
        // folders, such as F/stickers in the example above.
        File createFile = new File(resultPath).getParentFile();
        if (!createFile.exists()) {
            createFile.mkdirs();
        }
        return resultPath;
    }

    /**
     * Unlike its neighbours, the whole lookup sits in a try: on any exception the trace is printed
     * and cachePath is returned as far as it got, which is "" if the root lookup threw. path is
     * appended as given, so abc gives rescache/abc.filtercache, and only rescache itself is
     * created.
     */
    public static String getFilterCachePath(String path) {
        String cachePath = "";
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable()) {
                cachePath = AppApplication.instance.getExternalCacheDir().getPath() + File.separator + "rescache" + File.separator;
            } else {
                cachePath = AppApplication.instance.getCacheDir().getPath() + File.separator + "rescache" + File.separator;
            }
            File f = new File(cachePath);
            if (!f.exists()) {
                f.mkdirs();
            }
            cachePath += path + ".filtercache";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachePath;
    }

    /**
     * Combines ServerConfig's base URL, the /file/ segment and path; no file system work is done.
     */
    public static String getServerFilePath(String path) {
        return CollageUtils.concatThreeStrings(ServerConfig.getBaseUrl(), "/file/", path);
    }

    /**
     * Uri.parse on a bare file path yields a Uri with no scheme; each call also makes a fresh
     * name.
     */
    public static Uri getNewTempPictureUri() {
        return Uri.parse(getNewTempPicturePath());
    }

    /**
     * 拼接新的临时图片路径
     *
     * @return 临时文件路径
     */
    public static String getNewTempPicturePath() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getExternalCacheDir().getPath()), File.separator, "tempres");
        } else {
            cachePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getCacheDir().getPath()), File.separator, "tempres");
        }
        String dirPath = CollageUtils.newStringBuilder(cachePath).append(File.separator).toString();
        File f = new File(dirPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The name is the current time in milliseconds plus .photocollagetemp, so two calls in the
        // same millisecond return the same path.
        String result = CollageUtils.newStringBuilder(dirPath).append(System.currentTimeMillis()).append(".photocollagetemp").toString();
        File cacheFile = new File(result).getParentFile();
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }

        return result;
    }

    public static String getSaveGalleryJpgPathBelowQ() {
        String dirPath = "";
        // Uses the public Pictures subfolder only when storage is mounted writable; otherwise
        // dirPath stays empty and the app cache fallback below is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            dirPath = CollageUtils.newStringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath())
                    .append(File.separator).append("PhotoCollage_ExampleStudio").append(File.separator).toString();
        }
        if (TextUtils.isEmpty(dirPath)) {
            String savePath;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable()) {
                savePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getExternalCacheDir().getPath()), File.separator, "PhotoCollage_ExampleStudio");
            } else {
                savePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getCacheDir().getPath()), File.separator, "PhotoCollage_ExampleStudio");
            }
            dirPath = CollageUtils.newStringBuilder(savePath).append(File.separator).toString();
        }
        //建文件夹
        File parent = new File(dirPath);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        //建文件
        String result = CollageUtils.newStringBuilder(dirPath).append(TimeUtils.getCurrentYMDHMSFormat()).append(".jpg").toString();
        File saveCode = new File(result).getParentFile();
        if (!saveCode.exists()) {
            saveCode.mkdirs();
        }
        return result;

    }

    /**
     * Same rules as getSaveGalleryJpgPathBelowQ, differing only in the .png extension.
     */
    public static String getSaveGalleryPngPathBelowQ() {
        String dirPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            dirPath = CollageUtils.newStringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath())
                    .append(File.separator).append("PhotoCollage_ExampleStudio").append(File.separator).toString();
        }
        if (TextUtils.isEmpty(dirPath)) {
            String savePath;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable()) {
                savePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getExternalCacheDir().getPath()), File.separator, "PhotoCollage_ExampleStudio");
            } else {
                savePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getCacheDir().getPath()), File.separator, "PhotoCollage_ExampleStudio");
            }
            dirPath = CollageUtils.newStringBuilder(savePath).append(File.separator).toString();
        }
        //建文件夹
        File parent = new File(dirPath);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        //建文件
        String result = CollageUtils.newStringBuilder(dirPath).append(TimeUtils.getCurrentYMDHMSFormat()).append(".png").toString();
        File saveCode = new File(result).getParentFile();
        if (!saveCode.exists()) {
            saveCode.mkdirs();
        }
        return result;

    }

    /**
     * A new array is made on every call, so a caller may change it without affecting later calls;
     * after the leading empty entry come hex colour strings.
     */
    public static String[] getTextBackgroundColor() {
        return new String[]{"",
                "#FFFFFF", "#CCCCCC",
                "#FFCCCC", "#FF9999", "#CC9999", "#FF6666", "#CC3333", "#FF6666", "#CC0033", "#990033", "#FF0033", "#993333",
                "#FFCC99", "#FF9900", "#ec8e00", "#FF6600", "#CC6600",
                "#FFFF00", "#CCCC00",
                "#99CC99", "#33CC33", "#99CC33", "#009966", "#339933", "#006633",
                "#66CCCC", "#009999", "#003366", "#3399CC", "#99CCFF",
                "#336699", "#CCCCFF", "#9999FF", "#6666FF", "#003399", "#333366",
                "#FF99CC", "#CC99CC", "#FF33CC", "#990066",
                "#666666", "#999999", "#000000"
        };
    }

    /**
     * Shares the rescache folder with getCacheResourcePath; the name is the time in milliseconds
     * plus .resource, and only the folder is created, not the file.
     */
    public static String getNewCustomStickerPath() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = AppApplication.instance.getExternalCacheDir().getPath();
        } else {
            cachePath = AppApplication.instance.getCacheDir().getPath();
        }
        String folderPath = CollageUtils.newStringBuilder(cachePath).append(File.separator).append("rescache").append(File.separator).toString();
        File f = new File(folderPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        return CollageUtils.newStringBuilder(folderPath).append(System.currentTimeMillis()).append(".resource").toString();
    }

    /**
     * Unlike the other temp paths, this one sits straight in the cache root with no subfolder,
     * named by milliseconds plus .jpghidden.
     */
    public static String getNewHidePicturePath() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = AppApplication.instance.getExternalCacheDir().getPath();
        } else {
            cachePath = AppApplication.instance.getCacheDir().getPath();
        }
        String result = CollageUtils.newStringBuilder(cachePath).append(File.separator).append(System.currentTimeMillis()).append(".jpghidden").toString();
        File cacheFile = new File(result).getParentFile();
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return result;
    }

    /**
     * Chooses the same folder as getSaveGalleryJpgPathBelowQ and returns it with a trailing
     * separator, but does not create it.
     */
    public static String getNewSaveDirPathBelowQ() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return CollageUtils.newStringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath())
                    .append(File.separator).append("PhotoCollage_ExampleStudio").append(File.separator).toString();
        }
        String savePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            savePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getExternalCacheDir().getPath()), File.separator, "PhotoCollage_ExampleStudio");
        } else {
            savePath = CollageUtils.appendTwoStrings(new StringBuilder().append(AppApplication.instance.getCacheDir().getPath()), File.separator, "PhotoCollage_ExampleStudio");
        }
        return CollageUtils.newStringBuilder(savePath).append(File.separator).toString();
    }
}
