package app.file;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers on plain paths. An object: call its members on the class or on INSTANCE.
 */
public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    /**
     * True when a file or folder exists at the path; an empty path does not exist.
     */
    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes the file, or the folder with everything in it. A missing path is left alone.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Copies the file at sourcePath to targetPath, making the target's folders. Returns whether
     * the copy was written.
     */
    public static boolean copyFileTo(String sourcePath, String targetPath) {
        if (!isExist(sourcePath) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An image file is damaged when it is missing, empty or cannot be decoded to a size (a
     * download cut short, for example).
     */
    public static boolean isDamagedImage(String path) {
        if (!isExist(path) || new File(path).length() == 0) {
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth <= 0 || options.outHeight <= 0;
    }

    /**
     * The name of the folder the file is in: "stickers/s01/icon.png" gives "s01".
     */
    public static String getFileParentDirName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File parent = new File(path).getParentFile();
        return parent != null ? parent.getName() : "";
    }

    /**
     * The file name without its folders and extension: "frames/heart/heart_01.png" gives
     * "heart_01".
     */
    public static String getFileName(String path) {
        String name = getLastPathSegment(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The part after the last separator: a folder's or file's own name.
     */
    public static String getLastPathSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String trimmed = path.endsWith(File.separator) ? path.substring(0, path.length() - 1) : path;
        int index = trimmed.lastIndexOf(File.separatorChar);
        return index >= 0 ? trimmed.substring(index + 1) : trimmed;
    }

    public static boolean isGifType(String path) {
        return hasExtension(path, ".gif");
    }

    public static boolean isJpgType(String path) {
        return hasExtension(path, ".jpg") || hasExtension(path, ".jpeg");
    }

    public static boolean isPngType(String path) {
        return hasExtension(path, ".png");
    }

    private static boolean hasExtension(String path, String extension) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(extension);
    }
}
