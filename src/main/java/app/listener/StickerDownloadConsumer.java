/*
 * Receives a Boolean from an RxJava stream for the sticker detail screen. It refreshes the adapter
 * when stickers are present, starts a sticker download through StickerDownloader when the flag is
 * true, and always hides the progress bar.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.server.download.StickerDownloader;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;

final public class StickerDownloadConsumer<T> implements Consumer<Boolean> {
  public final ShopStickerDetailActivity activity;

  public StickerDownloadConsumer(ShopStickerDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Boolean needAsync) {
    // An empty list skips the refresh; a null adapter is skipped too.
    if (activity.stickerList.size() > 0) {
      RecyclerView.Adapter adapter = activity.stickerAdapter;
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
    
    // A null Boolean throws IllegalStateException here, before it is unboxed below.
    Intrinsics.checkExpressionValueIsNotNull(needAsync, "needAsync");
    if (needAsync) {
      StickerDownloader downloader = StickerDownloader.getInstance();
      // Without packageInfo, both the id and the name are passed as null.
      String id = activity.packageInfo != null ? activity.packageInfo.getPgId() : null;
      String category = activity.packageInfo != null ? activity.packageInfo.getName() : null;
      downloader.downloadStickers(id, category, false, activity.stickerDownloadCallback);
    }
    
    ProgressBar pb = (ProgressBar) activity._$_findCachedViewById(R.id.pbShopStickerDetail);
    Intrinsics.checkExpressionValueIsNotNull(pb, "pbShopStickerDetail");
    pb.setVisibility(View.GONE);
  }
}
