/*
 * Turns a tap on the album screen into one of ten actions on the AlbumActivity's photo list:
 * closing the screen, toggling select-all, sharing, or opening the watermark, mirror, collage,
 * frame or edit screens for the selection. Most actions first need a non-empty list and at least
 * one selected photo, as counted by countSelected. Single-photo actions then use the first
 * selected bean with a path. Multi-photo actions turn every selected path into a URI. Some screens
 * are started with one of the activity's request-code fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.AlbumActivity;
import photo.layout.collagemaker.activity.FrameSelectActivity;
import photo.layout.collagemaker.activity.TalreTiaActivity;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.activity.WatermarkPhotoActivity;
import photo.layout.collagemaker.bean.album.AlbumHistoryPhotoBean;

/**
 * Dispatches one click by the action code 0–9 fixed at construction. Every case casts target to
 * AlbumActivity, so target must be one for any action to run. Codes outside 0–9 are
 * ignored.
 */
public final class AlbumClickListener implements View.OnClickListener {
   /**
    * Picks the switch case in onClick and never changes, so each button needs its own listener
    * instance.
    */
   public final int action;
   /**
    * Held as Object but cast to AlbumActivity wherever it is used, so a target of any other type
    * throws ClassCastException on the first click with a code from 0 to 9.
    */
   public final Object target;

   public AlbumClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      // These locals are shared by the single-photo cases. path stays null unless a usable
      // selected bean is found, and that null is what stops a launch.
      boolean isUri = false;
      String path = null;
      Intent intent;
      switch(action) {
      case 0:
         // An empty list or a list with nothing selected makes the click do nothing. countSelected
         // walks the whole list on each call.
         if(((AlbumActivity)this.target).photos.size() != 0 && this.countSelected() != 0) {
            Iterator<AlbumHistoryPhotoBean> iterator = ((AlbumActivity)this.target).photos.iterator();

            // The first selected bean with a non-null path wins, and a selected bean with a null
            // path is passed over. For example, with selections at index 2 (null path) and index
            // 5, the photo at index 5 opens.
            while(iterator.hasNext()) {
               AlbumHistoryPhotoBean bean = iterator.next();
               if(bean.isSelected()) {
                  path = bean.getPath();
                  if(path != null) {
                     // isUri is read from the same bean as path, so the two always describe one
                     // photo.
                     isUri = bean.isUri();
                     break;
                  }
               }
            }

            if(path != null) {
               WatermarkPhotoActivity.start((AlbumActivity)this.target, path, isUri);
            }
         }
         break;
      case 1:
         if(((AlbumActivity)this.target).photos.size() != 0 && this.countSelected() != 0) {
            Iterator<AlbumHistoryPhotoBean> iterator = ((AlbumActivity)this.target).photos.iterator();

            while(iterator.hasNext()) {
               AlbumHistoryPhotoBean bean = iterator.next();
               if(bean.isSelected()) {
                  path = bean.getPath();
                  if(path != null) {
                     isUri = bean.isUri();
                     break;
                  }
               }
            }

            if(path != null) {
               // Started with fourthRequestCode. The watermark case above uses a plain start with
               // no request code.
               PhotoMirrorActivity.startResult((AlbumActivity)this.target, path, isUri, ((AlbumActivity)this.target).fourthRequestCode);
            }
         }
         break;
      case 2:
         ((AlbumActivity)this.target).finish();
         break;
      case 3:
         if(((AlbumActivity)this.target).photos.size() != 0) {
            Iterable<AlbumHistoryPhotoBean> photos;
            ArrayList<Unit> results;
            Iterator<AlbumHistoryPhotoBean> iterator;
            // All selected: clear the selection, otherwise select everything
            if(this.countSelected() == ((AlbumActivity)this.target).photos.size()) {
               photos = ((AlbumActivity)this.target).photos;
               // For example, with 3 photos and 3 selected, every bean is cleared. With 2 of 3
               // selected, all 3 become selected.
               results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));
               iterator = photos.iterator();

               while(iterator.hasNext()) {
                  iterator.next().setSelected(false);
                  results.add(Unit.INSTANCE);
               }

               ((ImageView)((AlbumActivity)this.target)._$_findCachedViewById(R.id.ivSelectAll)).setImageResource(R.mipmap.ic_item_check);
            } else {
               photos = ((AlbumActivity)this.target).photos;
               results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));
               iterator = photos.iterator();

               while(iterator.hasNext()) {
                  iterator.next().setSelected(true);
                  results.add(Unit.INSTANCE);
               }

               ((ImageView)((AlbumActivity)this.target)._$_findCachedViewById(R.id.ivSelectAll)).setImageResource(R.mipmap.ic_item_checked);
            }

            // Toggling select-all also turns on selection mode if it is not already on, even when
            // the toggle has just cleared everything.
            if(!((AlbumActivity)this.target).selectMode) {
               ((AlbumActivity)this.target).setSelectMode(true);
            }

            // Every bean may have changed, so the whole adapter is refreshed rather than single
            // rows. A null adapter is skipped, but the bottom buttons are still updated.
            RecyclerView.Adapter<?> photoAdapter = ((AlbumActivity)this.target).photoAdapter;
            if(photoAdapter != null) {
               photoAdapter.notifyDataSetChanged();
            }

            ((AlbumActivity)this.target).updateBottomButtons();
         }
         break;
      case 4:
         if(((AlbumActivity)this.target).photos.size() != 0 && this.countSelected() != 0) {
            // Collects a URI for every selected photo, in list order. Paths that PathToUri turns
            // into null are dropped, so the list can be shorter than the selection. If it ends up
            // empty, nothing is shared.
            ArrayList<Uri> uris = new ArrayList<>();
            Iterator<AlbumHistoryPhotoBean> iterator = ((AlbumActivity)this.target).photos.iterator();

            while(iterator.hasNext()) {
               AlbumHistoryPhotoBean bean = iterator.next();
               if(bean.isSelected()) {
                  path = bean.getPath();
                  if(path != null) {
                     Uri uri = AppUtils.PathToUri(path);
                     if(uri != null) {
                        uris.add(uri);
                     }
                  }
               }
            }

            if(uris.size() > 0) {
               AlbumActivity activity = (AlbumActivity)this.target;
               String subject = activity.getString(R.string.sharePhoto);
               if(uris.size() != 0) {
                  if(uris.size() == 1) {
                     intent = new Intent();
                     intent.setAction("android.intent.action.SEND");
                     intent.setType("*/*");
                     intent.putExtra("android.intent.extra.STREAM", uris.get(0));
                     intent.putExtra("android.intent.extra.SUBJECT", subject);
                     activity.startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.sendTo)));
                  } else {
                     intent = new Intent("android.intent.action.SEND_MULTIPLE");
                     intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                     intent.setType("image/*");
                     intent.putExtra("android.intent.extra.SUBJECT", subject);
                     // The read grant lets the receiving app read the shared URIs. Only the
                     // multi-item share sets these flags.
                     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                     activity.startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.sendTo)));
                  }
               }
            }
         }
         break;
      case 5:
         if(((AlbumActivity)this.target).photos.size() != 0 && this.countSelected() != 0) {
            // The collage screens take URI strings, so each Uri is stored as its toString form.
            ArrayList<String> uris = new ArrayList<>();
            Iterator<AlbumHistoryPhotoBean> iterator = ((AlbumActivity)this.target).photos.iterator();

            while(iterator.hasNext()) {
               AlbumHistoryPhotoBean bean = iterator.next();
               if(bean.isSelected()) {
                  path = bean.getPath();
                  if(path != null) {
                     Uri uri = AppUtils.PathToUri(path);
                     if(uri != null) {
                        uris.add(uri.toString());
                     }
                  }
               }
            }

            if(uris.size() > 0) {
               // Uses firstRequestCode with the flag false. Case 6 runs the same collection and
               // differs only in secondRequestCode and the flag true.
               PhotoCollageActivity.companion.start((AlbumActivity)this.target, uris, ((AlbumActivity)this.target).firstRequestCode, false);
            }
         }
         break;
      case 6:
         if(((AlbumActivity)this.target).photos.size() != 0 && this.countSelected() != 0) {
            ArrayList<String> uris = new ArrayList<>();
            Iterator<AlbumHistoryPhotoBean> iterator = ((AlbumActivity)this.target).photos.iterator();

            while(iterator.hasNext()) {
               AlbumHistoryPhotoBean bean = iterator.next();
               if(bean.isSelected()) {
                  path = bean.getPath();
                  if(path != null) {
                     Uri uri = AppUtils.PathToUri(path);
                     if(uri != null) {
                        uris.add(uri.toString());
                     }
                  }
               }
            }

            if(uris.size() > 0) {
               // The request code differs from case 5's, so each of the two collage launches has
               // its own code.
               PhotoCollageActivity.companion.start((AlbumActivity)this.target, uris, ((AlbumActivity)this.target).secondRequestCode, true);
            }
         }
         break;
      case 7:
         if(((AlbumActivity)this.target).photos.size() != 0 && this.countSelected() != 0) {
            ArrayList<String> uris = new ArrayList<>();
            Iterator<AlbumHistoryPhotoBean> iterator = ((AlbumActivity)this.target).photos.iterator();

            while(iterator.hasNext()) {
               AlbumHistoryPhotoBean bean = iterator.next();
               if(bean.isSelected()) {
                  path = bean.getPath();
                  if(path != null) {
                     Uri uri = AppUtils.PathToUri(path);
                     if(uri != null) {
                        uris.add(uri.toString());
                     }
                  }
               }
            }

            if(uris.size() > 0) {
               // Passes every collected URI string, with no request code.
               TalreTiaActivity.start((AlbumActivity)this.target, uris);
            }
         }
         break;
      case 8:
         if(((AlbumActivity)this.target).photos.size() != 0 && this.countSelected() != 0) {
            Iterator<AlbumHistoryPhotoBean> iterator = ((AlbumActivity)this.target).photos.iterator();

            while(iterator.hasNext()) {
               AlbumHistoryPhotoBean bean = iterator.next();
               if(bean.isSelected()) {
                  path = bean.getPath();
                  if(path != null) {
                     isUri = bean.isUri();
                     break;
                  }
               }
            }

            if(path != null) {
               Activity activity = (AlbumActivity)this.target;
               // Started with a plain startActivity. The path and its isUri flag travel as extras
               // under these literal keys.
               intent = new Intent(activity, FrameSelectActivity.class);
               intent.putExtra("extra_photo_path", path);
               intent.putExtra("extra_photo_is_uri", isUri);
               activity.startActivity(intent);
            }
         }
         break;
      case 9:
         if(((AlbumActivity)this.target).photos.size() != 0 && this.countSelected() != 0) {
            Iterator<AlbumHistoryPhotoBean> iterator = ((AlbumActivity)this.target).photos.iterator();

            while(iterator.hasNext()) {
               AlbumHistoryPhotoBean bean = iterator.next();
               if(bean.isSelected()) {
                  path = bean.getPath();
                  if(path != null) {
                     // Unlike the other single-photo cases, this one leaves isUri unread: only the
                     // path and thirdRequestCode reach PhotoEditActivity.
                     break;
                  }
               }
            }

            if(path != null) {
               PhotoEditActivity.startResult((AlbumActivity)this.target, path, ((AlbumActivity)this.target).thirdRequestCode);
            }
         }
         break;
      default:
         // Any code outside 0 to 9 returns without touching target.
         return;
      }

   }

   // Number of photos currently selected in the album
   private int countSelected() {
      int count = 0;
      ArrayList<AlbumHistoryPhotoBean> photos = ((AlbumActivity)this.target).photos;
      // photos is an ArrayList, so the instanceof test always passes. The check only skips the
      // loop for an empty list, which returns 0.
      if(!(photos instanceof Collection) || !photos.isEmpty()) {
         Iterator<AlbumHistoryPhotoBean> iterator = photos.iterator();

         while(iterator.hasNext()) {
            // count goes up only for selected beans. If it wraps past Integer.MAX_VALUE and turns
            // negative, the Kotlin helper throws instead of returning a wrong count.
            if(iterator.next().isSelected() && ++count < 0) {
               CollectionsKt.throwCountOverflow();
            }
         }
      }

      return count;
   }
}
