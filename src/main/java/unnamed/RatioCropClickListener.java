/*
 * Maps taps on a crop screen's controls to changes on a RatioCropActivity and its cpvPhoto crop
 * view, choosing the effect from an action code fixed at construction. Codes 0–2 and 6–11 set a
 * target aspect ratio, code 5 rotates the image by 90 degrees, code 3 finishes the activity, and
 * code 4 toggles the activity's keepFormat flag, calling loadCrop and showing or hiding the
 * overlay. The activity's keepFormat flag gates all ratio and rotate codes. Its cropImage and
 * titleView fields remember the highlighted icon and label, so each selection first returns the
 * old pair to darkTextColor, then tints the new pair with selectColor and stores it. Tinting runs
 * only on API 23 and above.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.file.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.RatioCropActivity;
import photo.layout.collagemaker.widget.CropPhotoView;
import photo.layout.collagemaker.widget.ucrop.GestureCropImageView;

/**
 * Instances hold no selection state of their own beyond their two final fields. Which control is
 * highlighted and whether ratios apply both live in the activity, so several listeners sharing one
 * activity see each other's changes.
 */
public final class RatioCropClickListener implements View.OnClickListener {
   // Which crop control this listener serves (0..11)
   public final int action;
   /**
    * Typed as Object and cast to RatioCropActivity on each use. Any code from 0 to 11 paired with
    * another kind of object throws ClassCastException on click, while codes outside that range
    * return before any cast.
    */
   public final Object activity;

   /**
    * Neither argument is checked here, so an unexpected code or activity only shows up when the
    * view is clicked.
    */
   public RatioCropClickListener(int action, Object activity) {
      this.action = action;
      this.activity = activity;
   }

   /**
    * The clicked view is never read. The outcome depends only on action, the SDK level and the
    * activity's keepFormat, cropImage and titleView at the moment of the click.
    */
   @Override
   public final void onClick(View view) {
      // Holds the action first, then is reused for the SDK level
      int value = this.action;
      // Scratch locals shared by all branches. Each branch assigns one before reading it, and
      // several are reused for unrelated views.
      ImageView imageView;
      TextView textView;
      TextView labelView;
      Object target;
      float ratio;
      float aspectRatio;
      CropPhotoView cropPhotoView;
      // The nested ifs act as a switch on action, with the else of each test handling that code.
      // The deepest branches are codes 11, 10 and 9, and code 0 is the last else at the bottom.
      // Code 3 is the else that calls finish on the activity, with no keepFormat check.
      if(value != 0) {
         if(value != 1) {
            if(value != 2) {
               if(value != 3) {
                  if(value != 4) {
                     if(value != 5) {
                        if(value != 6) {
                           if(value != 7) {
                              if(value != 8) {
                                 if(value != 9) {
                                    if(value != 10) {
                                       if(value != 11) {
                                          // Any code outside 0..11 is ignored, so a new action
                                          // needs its own branch.
                                          return;
                                       } else {
                                          // Code 11, 16:9. Like every ratio branch, it does
                                          // nothing while keepFormat is false, the state that code
                                          // 4 leaves behind when it hides the overlay.
                                          target = this.activity;
                                          if(((RatioCropActivity)target).keepFormat) {
                                             // value now holds the SDK level rather than the
                                             // action. The later tint check reads it again, and
                                             // both checks only run inside this keepFormat block.
                                             value = Build.VERSION.SDK_INT;
                                             if(value >= 23) {
                                                // Untint the pair stored by the previous selection.
                                                // The null checks cover an activity that has no
                                                // stored pair, so this step is skipped rather than
                                                // failing.
                                                imageView = ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage;
                                                if(imageView != null) {
                                                   imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                                                }

                                                labelView = ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView;
                                                if(labelView != null) {
                                                   labelView.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                                                }
                                             }

                                             // Worked: 16 / 9 ≈ 1.778. The guard falls back to 0
                                             // whenever either operand is 0, which would otherwise
                                             // give Infinity or NaN. With these constants it
                                             // always divides.
                                             if(16.0F != 0.0F && 9.0F != 0.0F) {
                                                aspectRatio = 16.0F / 9.0F;
                                             } else {
                                                aspectRatio = 0.0F;
                                             }

                                             // The crop view is fetched by id through the
                                             // activity's cached lookup on each click.
                                             // setTargetAspectRatio always comes before
                                             // setImageToWrapCropBounds(true), the same order
                                             // every ratio branch uses.
                                             cropPhotoView = (CropPhotoView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.cpvPhoto);
                                             cropPhotoView.cropImageView.setTargetAspectRatio(aspectRatio);
                                             cropPhotoView.cropImageView.setImageToWrapCropBounds(true);
                                             if(value >= 23) {
                                                // checkExpressionValueIsNotNull throws if ivCrop16x9
                                                // is missing from the layout. The new icon and label
                                                // are tinted selectColor here, and the pair is
                                                // stored in cropImage and titleView afterwards even
                                                // below API 23, so the next selection can untint it.
                                                imageView = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop16x9);
                                                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCrop16x9");
                                                imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                                                textView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop16x9);
                                                textView.setTextColor(ResourceUtils.getColor(R.color.selectColor));
                                             }

                                             ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop16x9);
                                             ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop16x9);
                                          }
                                       }
                                    } else {
                                       // Code 10, 9:16, the portrait counterpart of code 11. The
                                       // steps and their order are the same: untint old pair, set
                                       // ratio, tint new pair, store it.
                                       target = this.activity;
                                       if(((RatioCropActivity)target).keepFormat) {
                                          // The SDK level overwrites the action code in value. The
                                          // code is no longer needed because the branch has
                                          // already been chosen.
                                          value = Build.VERSION.SDK_INT;
                                          if(value >= 23) {
                                             // Must run before the stored pair is replaced below;
                                             // swapping the order would untint the newly selected
                                             // icon instead of the old one.
                                             imageView = ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage;
                                             if(imageView != null) {
                                                imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                                             }

                                             labelView = ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView;
                                             if(labelView != null) {
                                                labelView.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                                             }
                                          }

                                          // Worked: 9 / 16 = 0.5625, a ratio below 1 for a crop
                                          // taller than it is wide.
                                          if(9.0F != 0.0F && 16.0F != 0.0F) {
                                             aspectRatio = 9.0F / 16.0F;
                                          } else {
                                             aspectRatio = 0.0F;
                                          }

                                          // The new target ratio is applied to the cpvPhoto view's
                                          // inner cropImageView, then
                                          // setImageToWrapCropBounds(true) follows.
                                          cropPhotoView = (CropPhotoView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.cpvPhoto);
                                          cropPhotoView.cropImageView.setTargetAspectRatio(aspectRatio);
                                          cropPhotoView.cropImageView.setImageToWrapCropBounds(true);
                                          if(value >= 23) {
                                             // Highlights the 9:16 controls. A missing ivCrop9x16
                                             // throws, and tvCrop9x16 is used without a null
                                             // check.
                                             imageView = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop9x16);
                                             Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCrop9x16");
                                             imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                                             labelView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop9x16);
                                             labelView.setTextColor(ResourceUtils.getColor(R.color.selectColor));
                                          }

                                          ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop9x16);
                                          ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop9x16);
                                       }
                                    }
                                 } else {
                                    // Code 9, 2:1, only when keepFormat is true.
                                    target = this.activity;
                                    if(((RatioCropActivity)target).keepFormat) {
                                       value = Build.VERSION.SDK_INT;
                                       if(value >= 23) {
                                          // Previous icon back to darkTextColor; on a first
                                          // selection with nothing stored this is skipped.
                                          imageView = ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage;
                                          if(imageView != null) {
                                             imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                                          }

                                          labelView = ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView;
                                          if(labelView != null) {
                                             labelView.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                                          }
                                       }

                                       // Worked: 2 / 1 = 2.0, a crop twice as wide as it is tall.
                                       if(2.0F != 0.0F && 1.0F != 0.0F) {
                                          ratio = 2.0F / 1.0F;
                                       } else {
                                          ratio = 0.0F;
                                       }

                                       // Same ratio-then-wrap sequence on the cached cpvPhoto
                                       // view.
                                       cropPhotoView = (CropPhotoView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.cpvPhoto);
                                       cropPhotoView.cropImageView.setTargetAspectRatio(ratio);
                                       cropPhotoView.cropImageView.setImageToWrapCropBounds(true);
                                       if(value >= 23) {
                                          // Tints the 2:1 icon and label with selectColor before
                                          // they become the stored pair.
                                          imageView = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop2x1);
                                          Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCrop2x1");
                                          imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                                          labelView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop2x1);
                                          labelView.setTextColor(ResourceUtils.getColor(R.color.selectColor));
                                       }

                                       ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop2x1);
                                       ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop2x1);
                                    }
                                 }
                              } else {
                                 // Code 8, 4:5, gated by keepFormat like the other ratio codes.
                                 target = this.activity;
                                 if(((RatioCropActivity)target).keepFormat) {
                                    value = Build.VERSION.SDK_INT;
                                    if(value >= 23) {
                                       // Clears the highlight left by whichever ratio or mode
                                       // button was chosen last, including ivCropNo from code 4.
                                       imageView = ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage;
                                       if(imageView != null) {
                                          imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                                       }

                                       labelView = ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView;
                                       if(labelView != null) {
                                          labelView.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                                       }
                                    }

                                    // Worked: 4 / 5 = 0.8.
                                    if(4.0F != 0.0F && 5.0F != 0.0F) {
                                       ratio = 4.0F / 5.0F;
                                    } else {
                                       ratio = 0.0F;
                                    }

                                    // The crop view is looked up again here rather than shared
                                    // across branches, so each click uses the current cached view.
                                    cropPhotoView = (CropPhotoView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.cpvPhoto);
                                    cropPhotoView.cropImageView.setTargetAspectRatio(ratio);
                                    cropPhotoView.cropImageView.setImageToWrapCropBounds(true);
                                    if(value >= 23) {
                                       // The icon lookup is checked for null and throws if
                                       // ivCrop4x5 is absent; the label is then colored directly.
                                       imageView = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop4x5);
                                       Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCrop4x5");
                                       imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                                       labelView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop4x5);
                                       labelView.setTextColor(ResourceUtils.getColor(R.color.selectColor));
                                    }

                                    ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop4x5);
                                    ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop4x5);
                                 }
                              }
                           } else {
                              // Code 7, square crop.
                              target = this.activity;
                              if(((RatioCropActivity)target).keepFormat) {
                                 value = Build.VERSION.SDK_INT;
                                 if(value >= 23) {
                                    // Reset old highlight to darkTextColor before selecting 1:1.
                                    imageView = ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage;
                                    if(imageView != null) {
                                       imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                                    }

                                    labelView = ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView;
                                    if(labelView != null) {
                                       labelView.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                                    }
                                 }

                                 // Worked: 1 / 1 = 1.0.
                                 if(1.0F != 0.0F && 1.0F != 0.0F) {
                                    ratio = 1.0F / 1.0F;
                                 } else {
                                    ratio = 0.0F;
                                 }

                                 // setTargetAspectRatio(1.0), then setImageToWrapCropBounds(true).
                                 cropPhotoView = (CropPhotoView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.cpvPhoto);
                                 cropPhotoView.cropImageView.setTargetAspectRatio(ratio);
                                 cropPhotoView.cropImageView.setImageToWrapCropBounds(true);
                                 if(value >= 23) {
                                    // Highlights ivCrop1x1 and tvCrop1x1, which are then stored as
                                    // the current pair.
                                    imageView = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop1x1);
                                    Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCrop1x1");
                                    imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                                    labelView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop1x1);
                                    labelView.setTextColor(ResourceUtils.getColor(R.color.selectColor));
                                 }

                                 ((RatioCropActivity)((RatioCropActivity)this.activity)).cropImage = (ImageView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.ivCrop1x1);
                                 ((RatioCropActivity)((RatioCropActivity)this.activity)).titleView = (TextView)((RatioCropActivity)((RatioCropActivity)this.activity))._$_findCachedViewById(R.id.tvCrop1x1);
                              }
                           }
                        } else {
                           // Code 6: reset to target ratio 0 with the Original controls
                           // highlighted, only while keepFormat is true. Code 4's reopening side
                           // repeats these same steps.
                           target = this.activity;
                           if(((RatioCropActivity)target).keepFormat) {
                              value = Build.VERSION.SDK_INT;
                              if(value >= 23) {
                                 // Reads cropImage through the already-cast target, while
                                 // titleView is read through a fresh cast. Both refer to the same
                                 // activity.
                                 imageView = ((RatioCropActivity)target).cropImage;
                                 if(imageView != null) {
                                    imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                                 }

                                 TextView previousTitle = ((RatioCropActivity)this.activity).titleView;
                                 if(previousTitle != null) {
                                    previousTitle.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                                 }
                              }

                              // Both operands are 0, so the guard always takes the fallback and 0
                              // is passed as the target ratio. Dividing 0 by 0 would give NaN.
                              if(0.0F != 0.0F && 0.0F != 0.0F) {
                                 aspectRatio = 0.0F / 0.0F;
                              } else {
                                 aspectRatio = 0.0F;
                              }

                              // Passes 0 to setTargetAspectRatio, then calls
                              // setImageToWrapCropBounds(true) as in every other ratio branch.
                              CropPhotoView photoView = (CropPhotoView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.cpvPhoto);
                              photoView.cropImageView.setTargetAspectRatio(aspectRatio);
                              photoView.cropImageView.setImageToWrapCropBounds(true);
                              if(value >= 23) {
                                 // Unlike the fixed-ratio labels, tvCropOriginal is null-checked
                                 // before it is colored, so a missing label is skipped. A missing
                                 // ivCropOriginal still throws.
                                 imageView = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCropOriginal);
                                 Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCropOriginal");
                                 imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                                 textView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCropOriginal);
                                 if(textView != null) {
                                    textView.setTextColor(ResourceUtils.getColor(R.color.selectColor));
                                 }
                              }

                              ((RatioCropActivity)this.activity).cropImage = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCropOriginal);
                              ((RatioCropActivity)this.activity).titleView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCropOriginal);
                           }
                        }
                     } else {
                        // Code 5 touches no highlight and no stored pair. It only rotates, and
                        // only while keepFormat is true.
                        target = this.activity;
                        if(((RatioCropActivity)target).keepFormat) {
                           GestureCropImageView gestureView = ((CropPhotoView)((RatioCropActivity)target)._$_findCachedViewById(R.id.cpvPhoto)).cropImageView;
                           // Rotates by 90 degrees about the centre of cropRect, read at click
                           // time. Four clicks give 360 degrees in total.
                           gestureView.postRotate(90.0F, gestureView.cropRect.centerX(), gestureView.cropRect.centerY());
                        }
                     }
                  } else {
                     // Code 4 is a toggle on keepFormat. Both sides call loadCrop first and then
                     // change the overlay's visibility.
                     target = this.activity;
                     if(((RatioCropActivity)target).keepFormat) {
                        // The keepFormat-true side hides the overlay and clears keepFormat. Until
                        // code 4 runs again, every ratio code and the rotate code then do nothing.
                        RatioCropActivity.loadCrop((RatioCropActivity)target);
                        cropPhotoView = (CropPhotoView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.cpvPhoto);
                        Intrinsics.checkExpressionValueIsNotNull(cropPhotoView, "cpvPhoto");
                        View overlayView = cropPhotoView.getOverlayView();
                        Intrinsics.checkExpressionValueIsNotNull(overlayView, "cpvPhoto.overlayView");
                        overlayView.setVisibility(View.GONE);
                        ((RatioCropActivity)this.activity).keepFormat = false;
                        // Read unconditionally on this side, since value still held the action.
                        // This side leaves the target ratio unchanged.
                        value = Build.VERSION.SDK_INT;
                        if(value >= 23) {
                           // Untints whichever ratio pair was active before switching away.
                           imageView = ((RatioCropActivity)this.activity).cropImage;
                           if(imageView != null) {
                              imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                           }

                           TextView previousTitle = ((RatioCropActivity)this.activity).titleView;
                           if(previousTitle != null) {
                              previousTitle.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                           }
                        }

                        if(value >= 23) {
                           // Highlights ivCropNo and tvCropNo and stores them. The next code 4
                           // click untints them when it switches back.
                           imageView = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCropNo);
                           Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCropNo");
                           imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                           textView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCropNo);
                           textView.setTextColor(ResourceUtils.getColor(R.color.selectColor));
                        }

                        ((RatioCropActivity)this.activity).cropImage = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCropNo);
                        ((RatioCropActivity)this.activity).titleView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCropNo);
                     } else {
                        // The keepFormat-false side: reload, show the overlay, reset to ratio 0
                        // with the Original controls, then set keepFormat true as the final step.
                        // Trace: start true, click 4, No is highlighted and keepFormat is false;
                        // click 4 again, No is untinted, Original is highlighted and keepFormat is
                        // true.
                        RatioCropActivity.loadCrop((RatioCropActivity)target);
                        cropPhotoView = (CropPhotoView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.cpvPhoto);
                        Intrinsics.checkExpressionValueIsNotNull(cropPhotoView, "cpvPhoto");
                        View overlayView = cropPhotoView.getOverlayView();
                        Intrinsics.checkExpressionValueIsNotNull(overlayView, "cpvPhoto.overlayView");
                        overlayView.setVisibility(View.VISIBLE);
                        // The SDK level is needed here because this side skips the keepFormat gate
                        // that sets value in the other branches.
                        value = Build.VERSION.SDK_INT;
                        if(value >= 23) {
                           // Here cropImage still holds ivCropNo from the previous toggle, unless
                           // nothing is stored yet.
                           imageView = ((RatioCropActivity)this.activity).cropImage;
                           if(imageView != null) {
                              imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                           }

                           TextView previousTitle = ((RatioCropActivity)this.activity).titleView;
                           if(previousTitle != null) {
                              previousTitle.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                           }
                        }

                        // Same always-false guard as code 6, so the ratio becomes 0.
                        if(0.0F != 0.0F && 0.0F != 0.0F) {
                           aspectRatio = 0.0F / 0.0F;
                        } else {
                           aspectRatio = 0.0F;
                        }

                        // Applies ratio 0 to the crop view, mirroring code 6 exactly.
                        CropPhotoView photoView = (CropPhotoView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.cpvPhoto);
                        photoView.cropImageView.setTargetAspectRatio(aspectRatio);
                        photoView.cropImageView.setImageToWrapCropBounds(true);
                        if(value >= 23) {
                           // The Original label is null-checked as in code 6; the icon is not and
                           // throws if missing.
                           imageView = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCropOriginal);
                           Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCropOriginal");
                           imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                           textView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCropOriginal);
                           if(textView != null) {
                              textView.setTextColor(ResourceUtils.getColor(R.color.selectColor));
                           }
                        }

                        ((RatioCropActivity)this.activity).cropImage = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCropOriginal);
                        ((RatioCropActivity)this.activity).titleView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCropOriginal);
                        ((RatioCropActivity)this.activity).keepFormat = true;
                     }
                  }
               } else {
                  ((RatioCropActivity)this.activity).finish();
               }
            } else {
               // Code 2, 2:3, ignored while keepFormat is false.
               target = this.activity;
               if(((RatioCropActivity)target).keepFormat) {
                  value = Build.VERSION.SDK_INT;
                  if(value >= 23) {
                     // The previous pair is read before being overwritten; a null entry is
                     // skipped.
                     ImageView previousImage = ((RatioCropActivity)target).cropImage;
                     if(previousImage != null) {
                        previousImage.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                     }

                     TextView previousTitle = ((RatioCropActivity)this.activity).titleView;
                     if(previousTitle != null) {
                        previousTitle.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                     }
                  }

                  // Worked: 2 / 3 ≈ 0.667.
                  if(2.0F != 0.0F && 3.0F != 0.0F) {
                     ratio = 2.0F / 3.0F;
                  } else {
                     ratio = 0.0F;
                  }

                  // Ratio change and wrap call on the cached cpvPhoto view, in the usual order.
                  cropPhotoView = (CropPhotoView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.cpvPhoto);
                  cropPhotoView.cropImageView.setTargetAspectRatio(ratio);
                  cropPhotoView.cropImageView.setImageToWrapCropBounds(true);
                  if(value >= 23) {
                     // Marks the 2:3 controls as selected; they become cropImage and titleView
                     // afterwards.
                     imageView = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCrop2x3);
                     Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCrop2x3");
                     imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                     labelView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCrop2x3);
                     labelView.setTextColor(ResourceUtils.getColor(R.color.selectColor));
                  }

                  ((RatioCropActivity)this.activity).cropImage = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCrop2x3);
                  ((RatioCropActivity)this.activity).titleView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCrop2x3);
               }
            }
         } else {
            // Code 1, 4:3, the landscape counterpart of code 0.
            target = this.activity;
            if(((RatioCropActivity)target).keepFormat) {
               value = Build.VERSION.SDK_INT;
               if(value >= 23) {
                  // Return the last highlighted icon and label to darkTextColor.
                  imageView = ((RatioCropActivity)target).cropImage;
                  if(imageView != null) {
                     imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
                  }

                  TextView previousTitle = ((RatioCropActivity)this.activity).titleView;
                  if(previousTitle != null) {
                     previousTitle.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
                  }
               }

               // Worked: 4 / 3 ≈ 1.333.
               if(4.0F != 0.0F && 3.0F != 0.0F) {
                  ratio = 4.0F / 3.0F;
               } else {
                  ratio = 0.0F;
               }

               // setTargetAspectRatio(1.333…) followed by setImageToWrapCropBounds(true).
               CropPhotoView photoView = (CropPhotoView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.cpvPhoto);
               photoView.cropImageView.setTargetAspectRatio(ratio);
               photoView.cropImageView.setImageToWrapCropBounds(true);
               if(value >= 23) {
                  // Tints the 4:3 controls only on API 23+. Below that, the stored pair still
                  // switches to them.
                  imageView = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCrop4x3);
                  Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCrop4x3");
                  imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
                  TextView selectedTitle = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCrop4x3);
                  selectedTitle.setTextColor(ResourceUtils.getColor(R.color.selectColor));
               }

               ((RatioCropActivity)this.activity).cropImage = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCrop4x3);
               ((RatioCropActivity)this.activity).titleView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCrop4x3);
            }
         }
      } else {
         // Code 0, 3:4, the last else of the dispatch chain and gated by keepFormat.
         target = this.activity;
         if(((RatioCropActivity)target).keepFormat) {
            value = Build.VERSION.SDK_INT;
            if(value >= 23) {
               // Clears the previous highlight; skipped if no pair is stored.
               imageView = ((RatioCropActivity)target).cropImage;
               if(imageView != null) {
                  imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
               }

               TextView previousTitle = ((RatioCropActivity)this.activity).titleView;
               if(previousTitle != null) {
                  previousTitle.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
               }
            }

            // Worked: 3 / 4 = 0.75.
            if(3.0F != 0.0F && 4.0F != 0.0F) {
               ratio = 3.0F / 4.0F;
            } else {
               ratio = 0.0F;
            }

            // Applies 0.75 as the target ratio, then setImageToWrapCropBounds(true).
            CropPhotoView photoView = (CropPhotoView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.cpvPhoto);
            photoView.cropImageView.setTargetAspectRatio(ratio);
            photoView.cropImageView.setImageToWrapCropBounds(true);
            if(value >= 23) {
               // Highlights ivCrop3x4 and tvCrop3x4, then records them as the current pair for the
               // next selection to untint.
               imageView = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCrop3x4);
               Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCrop3x4");
               imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
               TextView selectedTitle = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCrop3x4);
               selectedTitle.setTextColor(ResourceUtils.getColor(R.color.selectColor));
            }

            ((RatioCropActivity)this.activity).cropImage = (ImageView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.ivCrop3x4);
            ((RatioCropActivity)this.activity).titleView = (TextView)((RatioCropActivity)this.activity)._$_findCachedViewById(R.id.tvCrop3x4);
         }
      }

   }
}
