/*
 * Fills the shared photo-frame layout for a PhotoFrameFragment built with the string "other", and
 * implements its loading and retry hooks by toggling a progress bar and an empty panel.
 * asyncFrames(), loadingStarted and released are inherited. Once showRetry() has exposed the
 * try-again panel, a tap clears loadingStarted, disables the panel and runs asyncFrames() again.
 * All views come through _$_findCachedViewById, whose cache is emptied in onDestroyView.
 */
package app.fragment.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import photo.layout.collagemaker.R;

import java.util.HashMap;

public final class OtherFrameFragment extends PhotoFrameFragment {

    public HashMap _$_findViewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlTryAgainPhotoFrame)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reset before the next asyncFrames() call; showRetry() is what makes the empty
                // and retry views clickable again.
                loadingStarted = false;
                ((TextView) _$_findCachedViewById(R.id.tvTryAgainPhotoFrame)).setText(R.string.loading);
                ((LinearLayout) _$_findCachedViewById(R.id.llPhotoFrameEmpty)).setClickable(false);
                v.setClickable(false);
                asyncFrames();
            }
        });
    }

    public OtherFrameFragment() {
        // Apart from this string and the class name, the code matches LoveFrameFragment,
        // PosterFrameFragment, SocialFrameFragment and TravelFrameFragment line for line.
        super("other");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot stays false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_photoframe, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed so that a recreated view hierarchy is looked up
        // afresh rather than served stale views.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void showLoading() {
        // Touches the view directly, so it relies on a main-thread caller; any failure, such as
        // there being no view yet, is swallowed.
        try {
            ((ProgressBar) _$_findCachedViewById(R.id.pbFrameLoading)).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

    }

    @Override
    public void closeLoading() {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                // Posted to the UI thread so that a background caller can hide the spinner; with
                // no activity attached, nothing happens.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            ((ProgressBar) _$_findCachedViewById(R.id.pbFrameLoading)).setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void showRetry() {
        // After released is set, the panel is left untouched and nothing is made clickable again.
        if (released) {
            return;
        }
        ((LinearLayout) _$_findCachedViewById(R.id.llPhotoFrameEmpty)).setVisibility(View.VISIBLE);
        ((TextView) _$_findCachedViewById(R.id.tvTryAgainPhotoFrame)).setText(R.string.tryAgain);
        ((LinearLayout) _$_findCachedViewById(R.id.llPhotoFrameEmpty)).setClickable(true);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlTryAgainPhotoFrame)).setClickable(true);
    }

    @Override
    public void closeRetry() {
        try {
            // Because the released check is inside the try, neither a released fragment nor a
            // missing view throws out of this method.
            if (released) {
                return;
            }
            ((LinearLayout) _$_findCachedViewById(R.id.llPhotoFrameEmpty)).setVisibility(View.GONE);
        } catch (Exception ex) {
        }

    }

    // Looks views up under the fragment's root view and caches them by id.
    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        // On a cache miss the view tree is searched; with no fragment view (before onCreateView or
        // after onDestroyView), null is returned and nothing is cached.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // The guard handles the case where no lookup ever created the map.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
