/*
 * Fills the shared photo-frame layout for a PhotoFrameFragment built with the string "travel", and
 * implements its loading and retry hooks by toggling a progress bar and an empty panel.
 * asyncFrames(), loadingStarted and released come from the base class. After showRetry() has
 * revealed the try-again panel, a tap clears loadingStarted, disables the panel and runs
 * asyncFrames() again. Views are fetched through _$_findCachedViewById, whose cache lasts until
 * onDestroyView.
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

public final class TravelFrameFragment extends PhotoFrameFragment {

    public HashMap _$_findViewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlTryAgainPhotoFrame)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reset before asyncFrames() is called again; the empty and retry views stay
                // unclickable until showRetry().
                loadingStarted = false;
                ((TextView) _$_findCachedViewById(R.id.tvTryAgainPhotoFrame)).setText(R.string.loading);
                ((LinearLayout) _$_findCachedViewById(R.id.llPhotoFrameEmpty)).setClickable(false);
                v.setClickable(false);
                asyncFrames();
            }
        });
    }

    public TravelFrameFragment() {
        // Apart from this string and the class name, the code matches LoveFrameFragment,
        // OtherFrameFragment, PosterFrameFragment and SocialFrameFragment line for line.
        super("travel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_photoframe, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed so that the next view hierarchy is looked up afresh
        // rather than served stale views.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void showLoading() {
        // Touches the view directly, so it must be called on the main thread; failures such as
        // having no view yet are swallowed.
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
                // runOnUiThread lets a background caller hide the spinner; with no activity
                // attached, nothing is posted.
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
        // Once released is set, the panel is left alone and no view is made clickable.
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
            // The released check sits inside the try, so neither a released fragment nor a missing
            // view throws out of here.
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
        // getView() is null, so null is returned and nothing is cached.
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
