/*
 * Loads typefaces described by a FontTypefaceBean, either from app assets or from a file path, and
 * keeps each one in a shared static table keyed by path, so a path that loads once is reused. The
 * whole lookup runs while holding the table's lock, so concurrent callers of get are serialized
 * and do not load the same path at the same time.
 */
package app.text.edit;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

import photo.layout.collagemaker.bean.FontTypefaceBean;

public class TypefaceCache {
    // typefaces already loaded, keyed by asset or file path
    public static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface get(Context context, FontTypefaceBean bean) {
        Typeface tf;
        Hashtable<String, Typeface> hashtable = cache;
        synchronized (hashtable) {
            String path;
            // A null bean, an empty asset path, a null file path and any other type all yield null
            // without touching the table.
            if (!(bean == null)) {
                try {
                    if (bean.getType() == FontTypefaceBean.TYPE_ASSET) {
                        path = bean.getPath();
                        if (!((path == null || path.length() == 0))) {
                            if (!hashtable.containsKey(path)) {
                                tf = Typeface.createFromAsset(context.getAssets(), path);
                                hashtable.put(path, tf);
                            }
                            tf = hashtable.get(path);
                        } else {
                            tf = null;
                        }
                    } else if (bean.getType() == FontTypefaceBean.TYPE_PATH) {
                        path = bean.getPath();
                        if (!(path == null)) {
                            if (!hashtable.containsKey(path)) {
                                tf = Typeface.createFromFile(path);
                                hashtable.put(path, tf);
                            }
                            tf = hashtable.get(path);
                        } else {
                            tf = null;
                        }
                    } else {
                        tf = null;
                    }
                    return tf;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            tf = null;
            return tf;
        }
    }
}
