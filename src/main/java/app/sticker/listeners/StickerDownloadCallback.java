/*
 * Reacts to per-file events while one sticker package downloads. Icon-like paths trigger a check
 * on the io scheduler. The result comes back on the main thread, where the package row may be
 * rewritten through the manager. Only fresh downloads also reach the layout's sticker group.
 */
package app.sticker.listeners;

import android.text.TextUtils;

import app.data.StickerPackageManager;
import app.file.FileUtils;
import e.a.a.h.d0.callbacks.DownloadExistListener;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

/**
 * Download listener for one package. Icon files that exist and are undamaged update the package
 * icon path, and onDownload also passes every file to updateStickerGroup.
 */
public class StickerDownloadCallback implements DownloadExistListener {
   /**
    * Layout that receives every downloaded file through updateStickerGroup.
    */
   public final StickerSelectLayout selectLayout;
   /**
    * Stored package row for this download. Its icon path is read and set on the main thread each
    * time a check result arrives.
    */
   public final StickerPackageInfo packageInfo;
   /**
    * Persists the package row after its icon path changes.
    */
   public final StickerPackageManager packageManager;

   public StickerDownloadCallback(StickerSelectLayout selectLayout, StickerPackageInfo packageInfo, StickerPackageManager packageManager) {
      this.selectLayout = selectLayout;
      this.packageInfo = packageInfo;
      this.packageManager = packageManager;
   }

   /**
    * Runs once per downloaded file, and an empty path is ignored. The icon check is asynchronous,
    * so updateStickerGroup below runs before any icon path is written.
    */
   public void onDownload(final String path) {
      try {
         if (!TextUtils.isEmpty(path)) {
            // An icon is any path containing "_icon" or "icon.resource", for example
            // ".../pack_icon.png"; other files skip the check.
            if (path.contains("_icon") || path.contains("icon.resource")) {
               new ObservableCreate<>(new ObservableOnSubscribe<Boolean>() {
                  public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                     FileUtils DF = FileUtils.INSTANCE;
                     boolean valid = true;
                     // A missing file yields false without reaching the damage check, so only an
                     // existing, intact image emits true.
                     if (DF.isExist(path) && !DF.isDamagedImage(path)) {
                        Boolean result = valid;
                        emitter.onNext(result);
                     } else {
                        Boolean result = false;
                        emitter.onNext(result);
                     }

                  }
               }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                  public void accept(Object value) throws Exception {
                     Boolean checked = (Boolean)value;
                     // The database is written only when the icon is valid and the stored icon path
                     // is empty or differs from this path.
                     if (!checked || (!TextUtils.isEmpty(packageInfo.getIconPath()) && packageInfo.getIconPath().equals(path))) {
                     } else {
                        packageInfo.setIconPath(path);
                        packageManager.update(packageInfo);
                     }

                  }
               });
            }

            // Every non-empty path, icon or not, goes to the layout's sticker group for this
            // package.
            StickerSelectLayout.updateStickerGroup(this.selectLayout, path, this.packageInfo);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Handles a file already on disk with the same icon check as onDownload. The file is not passed
    * to the sticker group here.
    */
   public void onExist(final String path) {
      try {
         if (!TextUtils.isEmpty(path)) {
            if (path.contains("_icon") || path.contains("icon.resource")) {
               new ObservableCreate<>(new ObservableOnSubscribe<Boolean>() {
                  public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                     FileUtils DF = FileUtils.INSTANCE;
                     boolean valid = true;
                     if (DF.isExist(path) && !DF.isDamagedImage(path)) {
                        Boolean result = valid;
                        emitter.onNext(result);
                     } else {
                        Boolean result = false;
                        emitter.onNext(result);
                     }

                  }
               }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                  public void accept(Object value) throws Exception {
                     Boolean checked = (Boolean)value;
                     if (!checked || (!TextUtils.isEmpty(packageInfo.getIconPath()) && packageInfo.getIconPath().equals(path))) {
                     } else {
                        packageInfo.setIconPath(path);
                        packageManager.update(packageInfo);
                     }

                  }
               });
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * A failed download leaves the package row and the layout unchanged.
    */
   public void onFail(String message) {
   }
}
