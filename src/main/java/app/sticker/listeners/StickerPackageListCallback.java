/*
 * Handles the server's list of sticker packages. On success it stores the list through the manager
 * and reloads every stored package. For each server package whose id matches a stored package's
 * pgId, it starts a download whose per-file events go to a StickerDownloadCallback for that stored
 * row. Nothing happens on failure, when the layout's pageChangeFlag is set, when the list is null
 * or empty, or when the store then holds no packages.
 */
package app.sticker.listeners;

import app.data.StickerPackageManager;
import app.server.download.StickerDownloader;
import e.a.a.h.d0.callbacks.StickerPackageCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.server.response.ResponseStickerPackage;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class StickerPackageListCallback implements StickerPackageCallback {
   public final StickerSelectLayout selectLayout;
   public final StickerPackageManager packageManager;
   public final StickerDownloader downloader;

   public StickerPackageListCallback(StickerSelectLayout selectLayout, StickerPackageManager packageManager, StickerDownloader downloader) {
      this.selectLayout = selectLayout;
      this.packageManager = packageManager;
      this.downloader = downloader;
   }

   public void onFail() {
   }

   public void onSuccess(List<ResponseStickerPackage> packages) {
      load: {
         // This check comes first, before the manager is touched, so a set flag also skips storing
         // the list.
         if (this.selectLayout.pageChangeFlag) {
            return;
         }

         if (packages != null && packages.size() != 0) {
            this.packageManager.setStickerPackages(packages);
            // The stored rows are read after setStickerPackages has run. The cast requires the
            // manager to return an ArrayList.
            ArrayList allPackages = (ArrayList)this.packageManager.getAllStickerPackages();
            if (allPackages.size() == 0) {
               break load;
            }

            Iterator responseIterator = packages.iterator();

            while(true) {
               while(responseIterator.hasNext()) {
                  ResponseStickerPackage response = (ResponseStickerPackage)responseIterator.next();
                  Iterator infoIterator = allPackages.iterator();

                  // find the stored package that matches the server package
                  StickerPackageInfo info;
                  // Linear search, so n server packages against m stored rows take up to n×m id
                  // comparisons. The first row with an equal pgId wins.
                  while(true) {
                     if (infoIterator.hasNext()) {
                        info = (StickerPackageInfo)infoIterator.next();
                        if (!response.getId().equals(info.getPgId())) {
                           continue;
                        }
                        break;
                     }

                     info = null;
                     break;
                  }

                  // Server packages with no stored match are skipped and not downloaded.
                  if (info != null) {
                     StickerSelectLayout layout = this.selectLayout;
                     StickerDownloader stickerDownloader = this.downloader;
                     StickerPackageManager manager = this.packageManager;
                     // Each match gets its own callback, so icon updates land on the matching
                     // stored row.
                     stickerDownloader.downloadStickers(response.getId(), response.getName(), false, new StickerDownloadCallback(layout, info, manager));
                  }
               }

               return;
            }
         }
      }

   }
}
