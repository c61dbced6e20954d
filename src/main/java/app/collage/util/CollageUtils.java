/*
 * Static helpers that build strings with StringBuilder, configure Paint objects, set view
 * visibility, fill background and shape lists, and do small arithmetic. The class has no fields,
 * so nothing carries over between calls. Several methods change the objects passed in (builders,
 * lists, paints, views, byte buffers) rather than copying them. The list helpers return a fresh
 * object for the caller's next step, so calls can be chained as add-then-create sequences.
 */
package app.collage.util;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.collage.template.ShapeGroup;
import app.file.DesEncryptor;
import app.file.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import photo.layout.collagemaker.activity.AlbumActivity;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.bean.BackgroundBean;

/**
 * Small shared helpers for string building, paints, lists and view setup.
 */
public class CollageUtils {

    /**
     * Throws NullPointerException naming idName when view is null; otherwise sets the visibility
     * and returns the activity's _$_findCachedViewById result for idRes, which need not be the
     * view just changed.
     */
    public static View setupCardViewVisibility(CardView view, String idName, int visibility, PhotoEditActivity activity, int idRes) {
        Intrinsics.checkNotNullExpressionValue(view, idName);
        view.setVisibility(visibility);
        return activity._$_findCachedViewById(idRes);
    }

    /**
     * The inflater comes from container's context, while root, which may be a different group,
     * supplies the layout params; with attachToRoot true the returned view is root itself.
     */
    public static View inflateView(ViewGroup container, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(container.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /**
     * The returned exception has no message and no cause. Type and cause are only logged.
     */
    public static RemoteException createRemoteException(String type, Throwable cause) {
        Log.e("CollageUtils", type, cause);
        return new RemoteException();
    }

    public static Paint createAntiAliasedPaint(boolean isAntiAlias) {
        Paint paint = new Paint();
        paint.setAntiAlias(isAntiAlias);
        return paint;
    }

    /**
     * The third argument becomes the log tag and the first two are joined into the logged text, so
     * logDebugConcat("id", 3, "Main") logs "id3" under tag "Main".
     */
    public static void logDebugConcat(String tag, int tagNumber, String message) {
        Log.d(message, tag + tagNumber);
    }

    public static void configurePaint(Paint paint, int color, boolean isAntiAlias, boolean isBold) {
        paint.setColor(color);
        paint.setAntiAlias(isAntiAlias);
        paint.setFakeBoldText(isBold);
    }

    /**
     * Capacity only sizes the builder up front and never limits the output; a negative value
     * throws NegativeArraySizeException, and a null str1 appends "null".
     */
    public static String buildStringWithCapacity(int capacity, String str1, int int1) {
        return new StringBuilder(capacity).append(str1).append(int1).toString();
    }

    public static String buildFourPartString(int capacity, String str1, int int1, String str2, int int2) {
        return new StringBuilder(capacity).append(str1).append(int1).append(str2).append(int2).toString();
    }

    /**
     * Joins exactly two strings; capacity affects only the initial allocation.
     */
    public static String buildThreePartString(int capacity, String str1, String str2) {
        return new StringBuilder(capacity).append(str1).append(str2).toString();
    }

    public static String buildFourStringParts(int capacity, String str1, String str2, String str3) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).toString();
    }

    public static String buildFiveStringParts(int capacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4).toString();
    }

    /**
     * A new DesEncryptor is built for every call, so nothing from an earlier key is reused.
     */
    public static String encryptText(String key, String value) {
        return new DesEncryptor(key).encrypt(value);
    }

    /**
     * Adds shapeGroup to the caller's list and returns a new empty list unrelated to it, ready for
     * the next group.
     */
    public static ArrayList addAndNewList(List<ShapeGroup> shapeGroups, ShapeGroup shapeGroup) {
        shapeGroups.add(shapeGroup);
        return new ArrayList();
    }

    /**
     * Only the bean built from resId is configured and added; the returned bean for resId2 is
     * neither titled nor added, so the caller must finish it or pass it on.
     */
    public static BackgroundBean addBackgroundBean(int resId, boolean isFlat, String title, ArrayList<BackgroundBean> beans, int resId2) {
        BackgroundBean backgroundBean = new BackgroundBean(resId);
        backgroundBean.setFlat(isFlat);
        backgroundBean.setTitle(title);
        beans.add(backgroundBean);
        return new BackgroundBean(resId2);
    }

    public static Paint createDitheredPaint(boolean isAntiAlias, boolean isDither) {
        Paint paint = new Paint();
        paint.setAntiAlias(isAntiAlias);
        paint.setDither(isDither);
        return paint;
    }

    /**
     * Returns the builder unfinished so callers can keep appending; a null str adds the text
     * "null".
     */
    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder concatStringIntString(String str1, int int1, String str2) {
        return new StringBuilder().append(str1).append(int1).append(str2);
    }

    public static StringBuilder concatStringIntStringIntString(String str1, int int1, String str2, int int2, String str3) {
        return new StringBuilder().append(str1).append(int1).append(str2).append(int2).append(str3);
    }

    public static StringBuilder createStringBuilderWithCapacity(int capacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4);
    }

    public static String concatType(String prefix, Type type) {
        return new StringBuilder().append(prefix).append(type).toString();
    }

    public static String concatInt(String prefix, int number) {
        return new StringBuilder().append(prefix).append(number).toString();
    }

    public static String concatLong(String prefix, long number) {
        return new StringBuilder().append(prefix).append(number).toString();
    }

    public static String concatUri(String prefix, Uri uri) {
        return new StringBuilder().append(prefix).append(uri).toString();
    }

    /**
     * The fragment contributes its toString output, and a null fragment adds "null".
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder().append(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatTwoStrings(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2).toString();
    }

    public static String concatThreeStrings(String str1, String str2, String str3) {
        return new StringBuilder().append(str1).append(str2).append(str3).toString();
    }

    /**
     * Writes the class's simple name twice around separator, e.g. String with "." and "()" appends
     * "String.String()" after whatever the builder already holds; the builder itself is changed.
     */
    public static String appendSimpleNames(Class<?> clazz, StringBuilder builder, String separator, String suffix) {
        builder.append(clazz.getSimpleName());
        builder.append(separator);
        builder.append(clazz.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Like the other append helpers, this changes the passed builder and returns its whole
     * contents, not just the new parts.
     */
    public static String appendIntAndString(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String str1, String str2) {
        builder.append(str1);
        builder.append(str2);
        return builder.toString();
    }

    /**
     * Integer arithmetic: computeScaledValue(10, 7, 4, 1) gives 70 / 4 = 17 (truncated) plus 1 =
     * 18; scale 0 throws ArithmeticException, and width * height can overflow int before the
     * division.
     */
    public static int computeScaledValue(int width, int height, int scale, int baseValue) {
        return (width * height) / scale + baseValue;
    }

    /**
     * Example: computeLinearValue(2, 3, 4, 1) gives 6 + 4 - 1 = 9.
     */
    public static float computeLinearValue(float value1, float value2, float value3, float value4) {
        return (value1 * value2) + value3 - value4;
    }

    /**
     * Example: scaleAndOffset(5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleAndOffset(float value1, float value2, float value3, float value4) {
        return ((value1 - value2) * value3) + value4;
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * String.valueOf turns null into "null", so stringLengthPlus(null, 10) returns 14 instead of
     * throwing.
     */
    public static int stringLengthPlus(String str, int number) {
        return number + String.valueOf(str).length();
    }

    public static void setTintColor(int colorRes, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(colorRes)));
    }

    /**
     * Same steps as setupCardViewVisibility, applied to a LinearLayout and an AlbumActivity.
     */
    public static View setupLinearLayoutVisibility(LinearLayout layout, String idName, int visibility, AlbumActivity activity, int idRes) {
        Intrinsics.checkNotNullExpressionValue(layout, idName);
        layout.setVisibility(visibility);
        return activity._$_findCachedViewById(idRes);
    }

    /**
     * order() also sets native byte order on the passed buffer itself; the float view shares its
     * content, starts at its current position and holds remaining bytes / 4 floats.
     */
    public static FloatBuffer toFloatBuffer(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

}
