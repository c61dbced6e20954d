/*
 * Shows a horizontal frame picker with a confirm button. Selections reported by the list adapter
 * through adapterListener are stored in currentFrame and passed on to the registered listener. The
 * static loadFrameItems builds the item list for one frame package from the package records,
 * keeping only frames whose cached file is present, and the owning screen sets up the list and
 * then marks initialized.
 */
package photo.layout.collagemaker.module.frame;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhotoFrameAdapter;

import app.data.PhotoFramePackageManager;
import app.permission.StoragePaths;
import frame.ui.listener.ScrollConfirmClickListener;
import frame.ui.listener.ScrollPackageComparator;
import app.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.database.model.PhotoFramePackageInfo;

public class FrameSelectScrollLayout extends LinearLayout {

    public RecyclerView recyclerView;
    public OnFrameSelectListener listener;
    public PhotoFrameAdapter adapter;
    public FrameItemBean currentFrame;
    public List<FrameItemBean> frameItems;
    /**
     * Set by FrameEditActivity once the frame list has been set up.
     */
    public boolean initialized = false;

    /**
     * Keeps the latest pick in currentFrame even when no outside listener is set, so
     * getCurrentFrameBean can still report it.
     */
    public PhotoFrameAdapter.FrameAdapterListener adapterListener = new PhotoFrameAdapter.FrameAdapterListener() {
        @Override
        public void onChanged(FrameItemBean item) {
            currentFrame = item;
            if (listener != null) {
                listener.onChanged(item);
            }
        }
    };

    public FrameSelectScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FrameSelectScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /*
     * Collects the cached, non-fragment frames of a package, sorted, as frame items.
     */
    public static List loadFrameItems(FrameSelectScrollLayout layout, String packageName) {
        List<FrameItemBean> items = new ArrayList<>();
        // Returns an empty list when the package has no records; the records that exist are sorted
        // in place with a comparator that has access to this layout.
        List<PhotoFramePackageInfo> packages = PhotoFramePackageManager.getInstance().getPhotoFramePackages(packageName);
        if (packages != null && packages.size() != 0) {
            Collections.sort(packages, new ScrollPackageComparator(layout));
            for (PhotoFramePackageInfo info : packages) {
                // Fragment records and records without a frame path are skipped.
                if (!info.getIsFragment() && !TextUtils.isEmpty(info.getFramePath())) {
                    String separator = File.separator;
                    // Builds the relative path photoframes/<package>/<framePath> and resolves it
                    // to a cache location; frames not yet on disk there are left out.
                    String framePath = new StringBuilder("photoframes").append(separator).append(packageName)
                            .append(separator).append(info.getFramePath()).toString();
                    String cachePath = StoragePaths.getCacheResourcePath(framePath, true);
                    if (FileUtils.INSTANCE.isExist(cachePath)) {
                        FrameItemBean item = new FrameItemBean();
                        // Every item built here has frame type 1 and counts as unlocked once its
                        // unlock time is positive.
                        item.setFrameType(1);
                        item.setFramePath(cachePath);
                        item.setVip(info.getIsNeedVip());
                        item.setBlankBg(info.getIsBlankBg());
                        item.setUnlocked(info.getUnlockTime() > 0L);
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    public FrameItemBean getCurrentFrameBean() {
        return currentFrame;
    }

    public final void initViews(final Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_frame_select_scroll, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvFrameSelect);
        // The confirm listener holds a reference to this layout; the frame list is attached to
        // recyclerView by the owning screen, not here.
        view.findViewById(R.id.rlConfirmFrame).setOnClickListener(new ScrollConfirmClickListener(this));
    }

    public interface OnFrameSelectListener {

        void onChanged(FrameItemBean band);

        void onConfirm();
    }
}
