/*
 * Fills the shared photo-frame layout for a PhotoFrameFragment built with the string "poster", and
 * implements its loading and retry hooks by showing and hiding a progress bar and an empty panel.
 * asyncFrames(), loadingStarted and released come from the base class. When showRetry() has
 * revealed the try-again panel, a tap clears loadingStarted, disables the panel and calls
 * asyncFrames() again. Views are reached only through _$_findCachedViewById, whose cache
 * onDestroyView clears.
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

public final class PosterFrameFragment extends PhotoFrameFragment {

    public HashMap _$_findViewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlTryAgainPhotoFrame)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reset ahead of asyncFrames(); the empty and retry views are made
                // unclickable here and clickable again only in showRetry().
                loadingStarted = false;
                ((TextView) _$_findCachedViewById(R.id.tvTryAgainPhotoFrame)).setText(R.string.loading);
                ((LinearLayout) _$_findCachedViewById(R.id.llPhotoFrameEmpty)).setClickable(false);
                v.setClickable(false);
                asyncFrames();
            }
        });
    }

    public PosterFrameFragment() {
        // Apart from this string and the class name, the code matches LoveFrameFragment,
        // OtherFrameFragment, SocialFrameFragment and TravelFrameFragment line for line.
        super("poster");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_photoframe, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared once the view is gone so that a later onCreateView gets fresh lookups, not views
        // from the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void showLoading() {
        // Changes the view directly and so must be called on the main thread; failures such as a
        // missing view are swallowed.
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
                // Going through runOnUiThread lets callers on other threads hide the spinner; if
                // no activity is attached, the call does nothing.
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
        // Once released is set, the panel is left as it is and no view is made clickable.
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
            // The released check is inside the try, so a released fragment and a missing view both
            // end quietly.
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
        // On a cache miss the view tree is searched; before onCreateView or after onDestroyView,
        // getView() is null, so null is returned and nothing is stored.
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
        // The guard covers the case where no lookup ever created the map.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
