/*
 * Static helpers that resolve resource ids to bitmaps, colours, drawables and strings through
 * AppApplication.appContext, which must be set before any call. They also provide a shared click
 * debounce.
 */
package app.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import photo.layout.collagemaker.AppApplication;

public class ResourceUtils {
   public static long lastClickTime;

   public static Bitmap getBitmap(int id) {
      Context context = AppApplication.appContext;
      return BitmapFactory.decodeResource(context.getResources(), id);
   }

   public static int getColor(int id) {
      Context context = AppApplication.appContext;
      return ContextCompat.getColor(context, id);
   }

   public static Drawable getDrawable(int id) {
      Context context = AppApplication.appContext;
      return context.getDrawable(id);
   }

   public static String getString(int id) {
      Context context = AppApplication.appContext;
      return context.getResources().getString(id);
   }

   // True when called again within 400 ms of the last accepted click
   public static synchronized boolean isFastClick() {
      boolean isFastClick = false;
      long currentTime = System.currentTimeMillis();
      long time = currentTime - lastClickTime;
      // A rejected click leaves lastClickTime unchanged, so the 400 ms window counts from the last
      // accepted click. For example, clicks at 0, 300 and 500 ms after an accepted one give false,
      // true and false. A gap of zero or less is accepted.
      if (time < 400 && time > 0) {
         isFastClick = true;
      } else {
         lastClickTime = currentTime;
      }

      return isFastClick;
   }
}
