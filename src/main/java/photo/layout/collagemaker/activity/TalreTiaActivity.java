/*
 * Displays a list of photos: start packs photo URI strings into the launch intent, and onCreate
 * parses them into Uri objects and hands them to the TalreTiaView. A progress bar is shown while
 * that load runs. The back, save, portrait and landscape controls and the view's listener are each
 * given an object holding this activity. onCreate also posts a PageOpenedEvent. Views are resolved
 * through a lazy map keyed by view id.
 */
package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.listener.BaseActivity;
import app.listener.TalreTiaLoadDoneListener;
import app.listener.TalreTiaSaveClickListener;
import app.editor.core.util.event.PageOpenedEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.talretia.TalreTiaView;

import unnamed.TalreTiaClickListener;

/**
 * Screen that loads the photos passed by start into a TalreTiaView and offers save and
 * orientation actions.
 */
public final class TalreTiaActivity extends BaseActivity {
    /**
     * Lazily created map from Integer view id to View, filled by _$_findCachedViewById.
     */
    public HashMap viewCache;

    /**
     * The list is stored under "extra_selected_photo", the key onCreate reads back. The caller's
     * activity serves as both the intent context and the launcher.
     */
    public static final void start(Activity activity, ArrayList<String> arrayList) {
        Intent intent = new Intent(activity, TalreTiaActivity.class);
        intent.putStringArrayListExtra("extra_selected_photo", arrayList);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_screen);
        ((AppCompatImageView) _$_findCachedViewById( R.id.ivTalreTiaBack)).setOnClickListener(new TalreTiaClickListener(0, this));
        ((TalreTiaView) _$_findCachedViewById(R.id.lsvTalreTia)).setTalreTiaViewListener(new TalreTiaLoadDoneListener(this));
        ((LinearLayout) _$_findCachedViewById(R.id.llSaveTalreTia)).setOnClickListener(new TalreTiaSaveClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlTalreTiaPortrait)).setOnClickListener(new TalreTiaClickListener(1, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlTalreTiaLand)).setOnClickListener(new TalreTiaClickListener(2, this));
        // A missing or empty extra skips image loading entirely and leaves the progress bar in its
        // layout state; the PageOpenedEvent below is still posted.
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("extra_selected_photo");
        if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
            ArrayList<Uri> arrayList = new ArrayList<>();
            for (String parse : stringArrayListExtra) {
                arrayList.add(Uri.parse(parse));
            }
            // The bar is made visible before setImages starts the load. Nothing in this file hides
            // it again.
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById( R.id.pbLongScree);
            progressBar.setVisibility(View.VISIBLE);
            ((TalreTiaView) _$_findCachedViewById(R.id.lsvTalreTia)).setImages(arrayList);
        }
        // Posted on every onCreate, so recreating the activity sends it again.
        EventBus.getDefault().post(new PageOpenedEvent());
    }

    /**
     * Same cache as in other screens. A null from findViewById is stored but reads as a miss, so
     * an absent id is looked up again on every call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
