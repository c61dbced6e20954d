/*
 * Builds a sticker page from a package folder on subscription. The first file whose name contains
 * "icon" becomes the tab icon. All other files are appended to the page's sticker list, the page
 * adapter is refreshed, and a StickerIconBean is emitted. An empty or unreadable folder, or one
 * with no icon file, emits nothing and leaves the page untouched.
 */
package app.sticker.listeners;

import java.io.File;
import java.util.ArrayList;

import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.bean.StickerIconBean;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerPageView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class StickerFilesLoader implements ObservableOnSubscribe<StickerIconBean> {
   public final String path;
   public final StickerPackageInfo packageInfo;
   public final StickerPageView pageView;

   public StickerFilesLoader(StickerSelectLayout selectLayout, String path, StickerPackageInfo packageInfo, StickerPageView pageView) {
      this.path = path;
      this.packageInfo = packageInfo;
      this.pageView = pageView;
   }

   public void subscribe(ObservableEmitter<StickerIconBean> emitter) throws Exception {
      ArrayList paths = new ArrayList();
      // listFiles returns null for a missing path or a non-directory; either case ends with no
      // emission.
      File[] files = (new File(this.path)).listFiles();
      if (files != null && files.length != 0) {
         String iconPath = this.packageInfo.getIconPath();
         StickerIconBean bean = new StickerIconBean(1, "");
         boolean iconFound = false;
         int count = files.length;

         // the first file named like an icon becomes the tab icon, the rest are stickers
         for(int index = 0; index < count; ++index) {
            String filePath = files[index].getPath();
            // Once an icon has been found, later icon-named files count as stickers. For [a_icon,
            // b_icon, s1], a_icon is the icon and [b_icon, s1] are stickers. listFiles order is
            // not specified, so which icon-named file wins can vary.
            if (!FileUtils.INSTANCE.getFileName(filePath).contains("icon") || iconFound) {
               paths.add(filePath);
            } else {
               // The bean gets the package's stored icon path, not this file's path.
               bean.setIconPath(iconPath);
               iconFound = true;
            }
         }

         if (iconFound) {
            StickerPageView pageView = this.pageView;
            try {
               // The files are appended to the existing list, not put in its place, so subscribing
               // twice lists them twice.
               pageView.stickerNames.addAll(paths);
               if (pageView.adapter != null) {
                  pageView.adapter.notifyDataSetChanged();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // Emitted only after the page list is filled, so the tab and its stickers appear
            // together.
            emitter.onNext(bean);
         }
      }

   }
}
