/*
 * Routes clicks on the photo blender screen to one of four actions chosen by actionId, all applied
 * to the PhotoBlenderActivity passed as host. Three views act as panels: the background list
 * rvBlendBgs, the photo list rvBlendPhotos and the adjust panel llAdjustBlend. Actions 1, 2 and 3
 * each toggle one of these panels and set the other two to GONE if they are VISIBLE, so after such
 * a click neither of the others is VISIBLE. Action 0 closes the activity, and action 1 may start
 * gallery selection instead of toggling when the activity holds exactly one blend photo.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;

public final class PhotoBlenderClickListener implements View.OnClickListener {
    /** Selects which click action of the photo blender this listener runs. */
    public final int actionId;
    /**
     * Held as Object and cast to PhotoBlenderActivity in each branch, so a host of another type
     * fails with ClassCastException when a known action is clicked.
     */
    public final Object host;

    public PhotoBlenderClickListener(int actionId, Object host) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        // Branches are tested in the order 0, 2, 1, 3; the order does not change the result
        // because each id matches only one branch.
        if (i == 0) {
            ((PhotoBlenderActivity) this.host).finish();
        } else if (i == 2) {
            RecyclerView recyclerView = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendBgs);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvBlendBgs");
            // Only GONE counts as closed, so an INVISIBLE list is treated as open and set to
            // GONE.
            if (recyclerView.getVisibility() == View.GONE) {
                RecyclerView recyclerView2 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendBgs);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvBlendBgs");
                recyclerView2.setVisibility(View.VISIBLE);
            } else {
                RecyclerView recyclerView3 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendBgs);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "rvBlendBgs");
                recyclerView3.setVisibility(View.GONE);
            }
            // The other two panels are hidden only when VISIBLE; an INVISIBLE one is left as it is
            // rather than forced to GONE.
            LinearLayout linearLayout = (LinearLayout) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.llAdjustBlend);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llAdjustBlend");
            if (linearLayout.getVisibility() == View.VISIBLE) {
                LinearLayout linearLayout2 = (LinearLayout) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.llAdjustBlend);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "llAdjustBlend");
                linearLayout2.setVisibility(View.GONE);
            }
            RecyclerView recyclerView4 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendPhotos);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView4, "rvBlendPhotos");
            if (recyclerView4.getVisibility() == View.VISIBLE) {
                RecyclerView recyclerView5 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendPhotos);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView5, "rvBlendPhotos");
                recyclerView5.setVisibility(View.GONE);
            }
        } else if (i == 1) {
            // Action 1 first closes the background list and the adjust panel, before deciding
            // whether to open the gallery or toggle the photo list.
            RecyclerView recyclerView6 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendBgs);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView6, "rvBlendBgs");
            if (recyclerView6.getVisibility() == View.VISIBLE) {
                RecyclerView recyclerView7 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendBgs);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView7, "rvBlendBgs");
                recyclerView7.setVisibility(View.GONE);
            }
            LinearLayout linearLayout3 = (LinearLayout) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.llAdjustBlend);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "llAdjustBlend");
            if (linearLayout3.getVisibility() == View.VISIBLE) {
                LinearLayout linearLayout4 = (LinearLayout) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.llAdjustBlend);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout4, "llAdjustBlend");
                linearLayout4.setVisibility(View.GONE);
            }
            // With exactly one blend photo, the click starts GallerySelectActivity with 1011 and
            // addPhotoRequestCode and returns at once, leaving rvBlendPhotos as it was. With zero
            // photos, or two or more, the code falls through and toggles the photo list instead.
            if (((PhotoBlenderActivity) this.host).blendPhotos.size() == 1) {
                PhotoBlenderActivity photoBlenderActivity = (PhotoBlenderActivity) this.host;
                GallerySelectActivity.startResult(photoBlenderActivity, 1011, photoBlenderActivity.addPhotoRequestCode);
                return;
            }
            RecyclerView recyclerView8 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendPhotos);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView8, "rvBlendPhotos");
            // Same rule as the background list: a GONE list becomes VISIBLE, while a VISIBLE or
            // INVISIBLE one becomes GONE, so an INVISIBLE list needs two clicks to show.
            if (recyclerView8.getVisibility() == View.GONE) {
                RecyclerView recyclerView9 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendPhotos);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView9, "rvBlendPhotos");
                recyclerView9.setVisibility(View.VISIBLE);
                return;
            }
            RecyclerView recyclerView10 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendPhotos);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView10, "rvBlendPhotos");
            recyclerView10.setVisibility(View.GONE);
        } else if (i == 3) {
            // Action 3 toggles the adjust panel by the same GONE rule, then hides whichever of the
            // two lists is VISIBLE; unlike action 1 it never leaves the screen.
            LinearLayout linearLayout5 = (LinearLayout) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.llAdjustBlend);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout5, "llAdjustBlend");
            if (linearLayout5.getVisibility() == View.GONE) {
                LinearLayout linearLayout6 = (LinearLayout) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.llAdjustBlend);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout6, "llAdjustBlend");
                linearLayout6.setVisibility(View.VISIBLE);
            } else {
                LinearLayout linearLayout7 = (LinearLayout) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.llAdjustBlend);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout7, "llAdjustBlend");
                linearLayout7.setVisibility(View.GONE);
            }
            RecyclerView recyclerView11 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendBgs);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView11, "rvBlendBgs");
            // Checked after the adjust panel toggle, so the lists are hidden whether the panel was
            // just opened or just closed.
            if (recyclerView11.getVisibility() == View.VISIBLE) {
                RecyclerView recyclerView12 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendBgs);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView12, "rvBlendBgs");
                recyclerView12.setVisibility(View.GONE);
            }
            RecyclerView recyclerView13 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendPhotos);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView13, "rvBlendPhotos");
            if (recyclerView13.getVisibility() == View.VISIBLE) {
                RecyclerView recyclerView14 = (RecyclerView) ((PhotoBlenderActivity) this.host)._$_findCachedViewById(R.id.rvBlendPhotos);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView14, "rvBlendPhotos");
                recyclerView14.setVisibility(View.GONE);
            }
        } else {
            // Any other id is ignored.
            return;
        }
    }
}
