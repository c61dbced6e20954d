/*
 * Returns the current time in the default time zone as a 14-digit string. It holds year, month,
 * day, hour, minute and second with no separators, formatted with the English locale.
 */
package app.file;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils extends DateUtils {
   public static String getCurrentYMDHMSFormat() {
      Locale locale = Locale.ENGLISH;
      StringBuilder millis = new StringBuilder();
      millis.append("");
      millis.append(System.currentTimeMillis());
      millis.append("");
      Date time = new Date(Long.parseLong(millis.toString()));
      return (new SimpleDateFormat("yyyyMMddHHmmss", locale)).format(time);
   }

}
