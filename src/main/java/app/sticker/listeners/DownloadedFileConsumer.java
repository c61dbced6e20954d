/*
 * Handles the damage-check result for one downloaded file of a sticker page. A damaged file is
 * deleted from disk. An icon file updates the package's stored icon path. Any other file is
 * appended to the page's sticker list and shown in its adapter.
 */
package app.sticker.listeners;

import android.text.TextUtils;

import app.data.StickerPackageManager;
import app.file.FileUtils;
import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerPageView;
import java.io.File;

public class DownloadedFileConsumer implements Consumer {
   public final StickerPageView pageView;
   public final String path;

   public DownloadedFileConsumer(StickerPageView pageView, String path) {
      this.pageView = pageView;
      this.path = path;
   }

   public void accept(Object value) throws Exception {
      // The value must be a Boolean in which true means the file is damaged. This cast sits
      // outside the try, so a wrong type is not swallowed.
      Boolean damaged = (Boolean)value;

      try {
         if (damaged) {
            // Deleting the file means it is never added to the list or stored as the icon.
            FileUtils.INSTANCE.deleteFile(this.path);
            return;
         }

         // Any file whose name contains "icon" counts as the package icon. The database is written only
         // when the stored path is empty or differs.
         if (new File(this.path).getName().contains("icon")) {
            StickerPackageInfo packageInfo = this.pageView.stickerPackageInfo;
            // With no package info the icon file is dropped: it is neither stored nor listed as a
            // sticker.
            if (packageInfo == null) {
               return;
            }

            String iconPath = packageInfo.getIconPath();
            if (TextUtils.isEmpty(iconPath) || !iconPath.equals(this.path)) {
               this.pageView.stickerPackageInfo.setIconPath(this.path);
               StickerPackageManager.getInstance().update(this.pageView.stickerPackageInfo);
            }

            return;
         }

         this.pageView.stickerNames.add(this.path);
         StickerPageView pageView = this.pageView;
         // Only the item just appended is announced.
         pageView.adapter.notifyItemInserted(pageView.stickerNames.size() - 1);
      } catch (Exception e) {
         // Failures inside the try, such as a null adapter or a failed database update, are
         // printed and swallowed. They never reach the stream's error path.
         e.printStackTrace();
      }

   }
}
