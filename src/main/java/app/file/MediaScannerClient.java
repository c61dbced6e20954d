/*
 * Asks the system media scanner to index one file. The constructor opens a MediaScannerConnection
 * with this object as its client. Once it is connected, the stored absolute path and MIME type are
 * scanned, and the connection is closed when the scan completes. Failures in either callback are
 * only printed.
 */
package app.file;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
   public MediaScannerConnection connection;
   public String filePath;
   public String mimeType;

   @Override
   public void onMediaScannerConnected() {
      try {
         this.connection.scanFile(this.filePath, this.mimeType);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onScanCompleted(String path, Uri uri) {
      try {
         this.connection.disconnect();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public MediaScannerClient(Context context, File file, String mimeType) {
      this.filePath = file.getAbsolutePath();
      this.connection = new MediaScannerConnection(context, this);
      this.connection.connect();
      this.mimeType = mimeType;
   }
}
