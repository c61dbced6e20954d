/*
 * Handles the delete button of the photo album screen by counting the photos marked as selected.
 * Only when at least one is selected does it ask for confirmation in a dialog. Confirming runs a
 * SelectedPhotoDeleter for the activity as an observable source and hands its results to
 * AlbumRefreshConsumer.
 */
package app.listener;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.dialog.ConfirmDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import photo.layout.collagemaker.activity.AlbumActivity;
import photo.layout.collagemaker.bean.album.AlbumHistoryPhotoBean;
import io.reactivex.schedulers.Schedulers;

public final class AlbumDeleteClickListener implements View.OnClickListener {

  public final AlbumActivity activity;

  @Override
  public final void onClick(View view) {
    // An empty album shows no dialog.
    if (this.activity.photos.size() == 0) {
      return;
    }
    ArrayList<AlbumHistoryPhotoBean> arrayList = this.activity.photos;
    boolean z = arrayList instanceof Collection;
    // number of selected photos
    int count = 0;
    if (!z || !arrayList.isEmpty()) {
      Iterator it = arrayList.iterator();
      while (it.hasNext()) {
        // Counts the selected entries; the negative check catches int wrap-around, which would
        // need more than Integer.MAX_VALUE selected photos.
        if (((AlbumHistoryPhotoBean) it.next()).isSelected() && (count = count + 1) < 0) {
          throw new ArithmeticException("Count overflow has happened.");
        }
      }
    }
    // With photos present but none selected, the tap is ignored.
    if (count == 0) {
      return;
    }
    ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
    // Context and listener are set on the builder before buildDeleteDialog and show are called.
    builder.context = this.activity;
    builder.listener = new ConfirmDialog.ConfirmListener() {
        @Override
        public final void onConfirm() {
          AlbumActivity albumActivity = AlbumDeleteClickListener.this.activity;
          SelectedPhotoDeleter source = new SelectedPhotoDeleter<>(albumActivity);
          // delete in the background, then report the result on the main thread
          new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new AlbumRefreshConsumer(albumActivity));
        }
    };
    builder.buildDeleteDialog();
    builder.show();
  }

  public AlbumDeleteClickListener(AlbumActivity albumActivity) {
    this.activity = albumActivity;
  }
}
