package app.permission;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import app.data.ConfigRepository;
import app.gpu.effect.BlurSize;
import app.file.MediaScannerClient;
import app.server.download.ServerKissCallback;
import app.server.download.ServerKissFetcher;
import app.server.download.StringResultConsumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BannerSizeBean;
import photo.layout.collagemaker.bean.WatermarkBean;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

/**
 * App-wide helpers: VIP state, screen metrics, toasts, keyboard, market and share intents, the
 * server key, and bitmap/file work on paths and uris.
 */
public final class AppUtils {

    /**
     * Longest side a photo is decoded at when the caller gives no limit of its own.
     */
    public static final int DEFAULT_MAX_DIMEN = 2048;

    /**
     * The persuade dialog is offered at most once in this period (24 h).
     */
    public static final long PERSUADE_INTERVAL = 86400000L;

    /**
     * The application whose stored VIP state AppApplication.isVip holds (null: not read yet). A new
     * application (a new process, or a new test) reads it again.
     */
    private static Object vipLoadedFor;

    private AppUtils() {
    }

    // ---- VIP state ----

    /**
     * Stored in the config table under "key_is_vip"; read once per run, then kept in
     * AppApplication.isVip.
     */
    public static boolean isVip() {
        if (vipLoadedFor != AppApplication.instance) {
            AppApplication.isVip = false;
            try {
                CollageConfig config = findConfig("key_is_vip");
                AppApplication.isVip = config != null && config.getBooleanValue();
                vipLoadedFor = AppApplication.instance;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return AppApplication.isVip;
    }

    /**
     * Called by the purchase flow only, when a purchase of one of the VIP products is confirmed.
     */
    public static void setVip() {
        saveVip(true);
    }

    /**
     * Called when a purchase query finds no VIP purchase (the subscription ended).
     */
    public static void endVip() {
        saveVip(false);
    }

    private static void saveVip(boolean vip) {
        AppApplication.isVip = vip;
        vipLoadedFor = AppApplication.instance;
        try {
            ConfigRepository repo = ConfigRepository.getInstance();
            CollageConfig config = findConfig("key_is_vip");
            if (config != null) {
                config.setBooleanValue(vip);
                repo.update(config);
            } else {
                config = new CollageConfig();
                config.setName("key_is_vip");
                config.setBooleanValue(vip);
                repo.insert(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the VIP page may show the persuade dialog once a day, never to a VIP user. Allowing
     * it stores the time, so the next close within 24 h just leaves.
     */
    public static boolean isAllowPersuade() {
        if (isVip()) {
            return false;
        }
        try {
            ConfigRepository repo = ConfigRepository.getInstance();
            CollageConfig config = findConfig("key_persuade_time");
            long now = System.currentTimeMillis();
            if (config != null) {
                if (now - config.getLongValue() < PERSUADE_INTERVAL) {
                    return false;
                }
                config.setLongValue(now);
                repo.update(config);
            } else {
                config = new CollageConfig();
                config.setName("key_persuade_time");
                config.setLongValue(now);
                repo.insert(config);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static CollageConfig findConfig(String name) {
        CollageConfigDao dao = ConfigRepository.getInstance().dao;
        return dao.queryBuilder().where(CollageConfigDao.Properties.Name.eq(name)).unique();
    }

    /**
     * Checks the purchase data against its signature with the app's base64 RSA public key
     * (SHA1withRSA, as Play signs purchases). Missing data or a signature that does not match
     * gives false; a public key that does not decode throws IOException.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w("AppUtils", "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey publicKey;
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
        try {
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes());
            if (!verifier.verify(signatureBytes)) {
                Log.w("AppUtils", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.w("AppUtils", "Purchase verification failed: " + e);
            return false;
        }
    }

    // ---- screen, toast, keyboard, intents ----

    public static int dpToPx(int dp) {
        float density = AppApplication.appContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth() {
        return AppApplication.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppApplication.appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static void show(int resId) {
        show(AppApplication.appContext.getString(resId));
    }

    /**
     * Shows a short toast; called from worker threads too, so it always runs on the main thread.
     */
    public static void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppApplication.appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppApplication.appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showSoftKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens this app's page in the store app, or in the browser when no store app is there.
     */
    public static void gotoMarket() {
        Context context = AppApplication.appContext;
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(web);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the server key on a worker thread and hands it to the callback on the main thread.
     */
    public static void getServerKiss(ServerKissCallback callback) {
        Observable.create(new ServerKissFetcher()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new StringResultConsumer(callback));
    }

    /**
     * The EMUI version of a Huawei phone ("ro.build.version.emui"), or "" on other phones.
     */
    public static String getHuaweiRomVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class).invoke(null, "ro.build.version.emui");
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Bytes the app can still allocate on the Java heap.
     */
    public static long getLeftSizeOfMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /**
     * Direction of (x, y) seen from the centre, in degrees counter-clockwise from the x axis as
     * the eye sees it (screen y grows downwards), in (-180, 180].
     */
    public static float pointToAngle(float x, float y, float centerX, float centerY) {
        return (float) Math.toDegrees(Math.atan2(centerY - y, x - centerX));
    }

    /**
     * Longest side each photo of a collage is decoded at: the whole budget for one photo, less
     * for each added photo, never under a third of it.
     */
    public static int getPerMaxDimen(int count, float maxDimension) {
        if (count <= 1) {
            return (int) maxDimension;
        }
        float perMax = (float) (maxDimension * 1.5f / Math.sqrt(count));
        return (int) Math.max(maxDimension / 3f, Math.min(maxDimension, perMax));
    }

    /**
     * The poster/banner size presets; the first entry opens the custom size dialog.
     */
    public static List<BannerSizeBean> getSizeList() {
        List<BannerSizeBean> list = new ArrayList<>();
        list.add(new BannerSizeBean(0, 0, "Custom", true));
        list.add(new BannerSizeBean(1080, 1080, "Instagram Post", R.mipmap.ic_watermark_ins));
        list.add(new BannerSizeBean(1080, 1920, "Instagram Story", R.mipmap.ic_watermark_ins2));
        list.add(new BannerSizeBean(1200, 630, "Facebook Post", R.mipmap.ic_watermark_facebook));
        list.add(new BannerSizeBean(820, 312, "Facebook Cover", R.mipmap.ic_watermark_facebook2));
        list.add(new BannerSizeBean(1024, 512, "Twitter Post", R.mipmap.ic_watermark_twitter));
        list.add(new BannerSizeBean(1500, 500, "Twitter Header", R.mipmap.ic_watermark_twitter2));
        list.add(new BannerSizeBean(1000, 1500, "Pinterest Pin", R.mipmap.ic_watermark_pinterest));
        list.add(new BannerSizeBean(1280, 720, "YouTube Thumbnail", R.mipmap.ic_play));
        list.add(new BannerSizeBean(2480, 3508, "A4 Poster", R.mipmap.ic_image));
        return list;
    }

    // ---- files and uris ----

    /**
     * Tells the media scanner about a saved picture so it shows up in the gallery.
     */
    public static void scanFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            new MediaScannerClient(AppApplication.appContext, new File(path), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A content uri for a file the media store knows, otherwise a file uri.
     */
    public static Uri PathToUri(String path) {
        // From Android 10 saved pictures are kept as their media store uri string.
        if (path != null && path.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
            return Uri.parse(path);
        }
        Cursor cursor = null;
        try {
            cursor = AppApplication.appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Uri.fromFile(new File(path));
    }

    public static String getFilePathByUri(Uri uri) {
        return getImageAbsolutePath(AppApplication.appContext, uri);
    }

    /**
     * The file system path behind a uri: file uris and bare paths as they are, document and media
     * uris through the provider's data column. null when the provider gives no path.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String authority = uri.getAuthority();
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                if ("com.android.externalstorage.documents".equals(authority)) {
                    if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                    Uri contentUri;
                    if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
                return null;
            }
            return getDataColumn(context, uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies what the uri points at into the file at path (parent folders are made).
     */
    public static void copyFileTo(Uri uri, String path) {
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = openUriStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
        }
    }

    /**
     * The MD5 of the file's bytes as 32 lowercase hex digits, or "" when it cannot be read.
     */
    public static String getMD5Checksum(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static InputStream openUriStream(Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        return AppApplication.appContext.getContentResolver().openInputStream(uri);
    }

    /**
     * Writes the bitmap to a new temp picture file and returns its file uri; null if writing
     * fails.
     */
    public static Uri applyTempBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
        File file = new File(StoragePaths.getNewTempPicturePath());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- bitmaps ----

    /**
     * The largest power of two that keeps the decoded size at or above the requested size. A
     * request of 0 or less in either side means no limit.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap getBitmapFromPathOrUri(String path, boolean isUri) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return isUri ? getBitmapFromUri(Uri.parse(path)) : decodeBitmapFromFile(path);
    }

    public static Bitmap getBitmapFromUri(Uri uri) {
        return getBitmapFromUri(uri, DEFAULT_MAX_DIMEN);
    }

    /**
     * Decodes the picture behind the uri with its longest side near maxDimen, upright as its
     * EXIF orientation says.
     */
    public static Bitmap getBitmapFromUri(Uri uri, int maxDimen) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return decodeSampledBitmapFromFile(uri.getPath(), maxDimen, maxDimen);
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = openUriStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = calculateInSampleSize(options, maxDimen, maxDimen);
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = openUriStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int degree = 0;
            try (InputStream in = openUriStream(uri)) {
                if (in != null) {
                    degree = getExifDegree(new ExifInterface(in));
                }
            } catch (Exception ignored) {
            }
            return rotateBitmap(bitmap, degree);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeBitmapFromFile(String path) {
        return decodeSampledBitmapFromFile(path, DEFAULT_MAX_DIMEN, DEFAULT_MAX_DIMEN);
    }

    /**
     * Decodes the file with each side near the requested one (-1: full size), upright as its EXIF
     * orientation says.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            int degree = 0;
            try {
                degree = getExifDegree(new ExifInterface(path));
            } catch (Exception ignored) {
            }
            return rotateBitmap(bitmap, degree);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int getExifDegree(ExifInterface exif) {
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Decodes a downloaded or cached file (frame, sticker, background) at full size.
     */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes a picture shipped in the assets, by its path inside them ("frames/smile/1.png").
     */
    public static Bitmap getBitmapFromAsset(String assetPath) {
        if (TextUtils.isEmpty(assetPath)) {
            return null;
        }
        try (InputStream in = AppApplication.appContext.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The alpha channel of a drawable picture alone (ALPHA_8): the shape masks of the collage.
     */
    public static Bitmap getAlphaBitmapFromRes(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(AppApplication.appContext.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        Bitmap alpha = bitmap.extractAlpha();
        if (alpha != bitmap) {
            bitmap.recycle();
        }
        return alpha;
    }

    /**
     * A copy of the bitmap scaled by (scaleX, scaleY): -1, 1 mirrors it left to right.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Black lines on white: a pixel turns black when it is darker than the mean of its
     * neighbourhood (a box of the blur size's radius) by more than the size's offset. The mean
     * comes from a summed-area table, so the cost does not grow with the radius.
     */
    public static Bitmap processFastAdaptiveThreshold(BlurSize size, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] gray = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            gray[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        }
        long[] integral = new long[(width + 1) * (height + 1)];
        for (int y = 0; y < height; y++) {
            long rowSum = 0;
            for (int x = 0; x < width; x++) {
                rowSum += gray[y * width + x];
                integral[(y + 1) * (width + 1) + x + 1] = integral[y * (width + 1) + x + 1] + rowSum;
            }
        }
        int r = size.radius;
        for (int y = 0; y < height; y++) {
            int y0 = Math.max(0, y - r);
            int y1 = Math.min(height - 1, y + r);
            for (int x = 0; x < width; x++) {
                int x0 = Math.max(0, x - r);
                int x1 = Math.min(width - 1, x + r);
                int count = (x1 - x0 + 1) * (y1 - y0 + 1);
                long sum = integral[(y1 + 1) * (width + 1) + x1 + 1] - integral[y0 * (width + 1) + x1 + 1]
                        - integral[(y1 + 1) * (width + 1) + x0] + integral[y0 * (width + 1) + x0];
                int value = gray[y * width + x] * count < sum - (long) size.offset * count ? 0 : 255;
                pixels[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]), value, value, value);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Draws the watermark grid the watermark screen previews onto a copy of the photo. The bean
     * holds the preview's values, measured on a preview of showWidth x showHeight, so the grid is
     * scaled up to the photo's size.
     */
    public static Bitmap generateWatermarkBitmap(Bitmap photo, WatermarkBean bean) {
        if (photo == null || bean == null) {
            return null;
        }
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            return null;
        }
        int showWidth = bean.getShowWidth() > 0 ? bean.getShowWidth() : result.getWidth();
        int showHeight = bean.getShowHeight() > 0 ? bean.getShowHeight() : result.getHeight();
        float scale = (float) result.getWidth() / showWidth;

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(bean.getTextColor());
        textPaint.setTextSize(bean.getTextSize());
        if (bean.getTextAlpha() > -1) {
            textPaint.setAlpha(bean.getTextAlpha());
        }
        if (bean.getTypeface() != null) {
            textPaint.setTypeface(bean.getTypeface());
        }
        Paint iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        if (bean.getIconColor() != Color.TRANSPARENT) {
            iconPaint.setColorFilter(new PorterDuffColorFilter(bean.getIconColor(), PorterDuff.Mode.SRC_IN));
        }
        if (bean.getIconAlpha() > -1) {
            iconPaint.setAlpha(bean.getIconAlpha());
        }

        String content = bean.getContent1();
        float textSize = bean.getTextSize();
        float textWidth = TextUtils.isEmpty(content) ? 0 : textPaint.measureText(content);
        Bitmap icon = bean.getIconBitmap();
        float iconScale = bean.getIconScale();
        int style = bean.getStyle();
        int padding = bean.getImageTextPadding();
        float cellWidth = textWidth;
        int iconWidth = 0;
        int iconHeight = 0;
        if (icon != null && !icon.isRecycled()) {
            iconWidth = (int) (icon.getWidth() * iconScale);
            iconHeight = (int) (icon.getHeight() * iconScale);
            if (style == 1 || style == 3) {
                cellWidth = Math.max(cellWidth, iconWidth);
            } else {
                cellWidth += iconWidth;
            }
        } else {
            icon = null;
        }
        float cellGap = bean.getColumnSpace() + cellWidth;
        float rowGap = Math.max(iconHeight, textSize) + bean.getLineSpace();

        Canvas canvas = new Canvas(result);
        canvas.scale(scale, scale);
        canvas.rotate(bean.getAngleDegree(), showWidth / 2f, showHeight / 2f);
        Matrix iconMatrix = new Matrix();
        float y = 0;
        for (int i = 0; i < bean.getLines(); i++) {
            float x = -500;
            for (int j = 0; j < bean.getColumns(); j++) {
                if (icon != null) {
                    iconMatrix.reset();
                    iconMatrix.preScale(iconScale, iconScale);
                    if (style == 1) {
                        iconMatrix.postTranslate(x + (cellWidth - iconWidth) / 2, y - textSize - iconHeight - padding);
                    } else if (style == 3) {
                        iconMatrix.postTranslate(x + (cellWidth - iconWidth) / 2, y + padding);
                    } else if (style == 2) {
                        iconMatrix.postTranslate(x - iconWidth - padding, y - textSize - (iconHeight - textSize) / 2);
                    } else if (style == 4) {
                        iconMatrix.postTranslate(x + textWidth + padding, y - textSize - (iconHeight - textSize) / 2);
                    }
                    canvas.drawBitmap(icon, iconMatrix, iconPaint);
                }
                if (!TextUtils.isEmpty(content)) {
                    canvas.drawText(content, x, y, textPaint);
                }
                x += cellGap;
            }
            y += rowGap;
        }
        return result;
    }
}
