/*
 * When the Boolean signal arrives, with its value ignored, the blend screen's background picker is
 * set up. It preselects a background, attaches a horizontal list backed by BgAdapter over the
 * activity's arrayList, and starts fetching blend background packages. The downloadStarted flag on
 * the activity makes the fetch happen at most once per activity, even if accept runs again.
 */
package app.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ItemRepository;
import e.a.a.h.blend.BgAdapter;
import app.server.download.DownloadModule;
import app.server.download.BlendBgDownloader;
import app.server.download.PhotoFrameDownloader;
import e.a.a.h.d0.callbacks.DownloadExistCallback;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;
import io.reactivex.functions.Consumer;

public final class BlendInitConsumer<T> implements Consumer<Boolean> {
    public final PhotoBlenderActivity activity;

    public BlendInitConsumer(PhotoBlenderActivity photoBlenderActivity) {
        this.activity = photoBlenderActivity;
    }

    @Override
    public void accept(Boolean it) {
        PhotoBlenderActivity photoBlenderActivity = this.activity;
        // Preselects the second background, so arrayList must already hold at least two entries or
        // get throws IndexOutOfBoundsException.
        photoBlenderActivity.selectedBg = photoBlenderActivity.arrayList.get(1);
        RecyclerView recyclerView = (RecyclerView) photoBlenderActivity._$_findCachedViewById(R.id.rvBlendBgs);
        // Orientation 0 is horizontal, and false keeps the normal left-to-right order.
        recyclerView.setLayoutManager(new LinearLayoutManager(photoBlenderActivity, 0, false));
        // The adapter gets the same arrayList instance the selection came from, plus the
        // activity's bgAdapterListener for item clicks.
        photoBlenderActivity.bgAdapter = new BgAdapter(photoBlenderActivity, photoBlenderActivity.arrayList, photoBlenderActivity.bgAdapterListener);
        recyclerView = (RecyclerView) photoBlenderActivity._$_findCachedViewById(R.id.rvBlendBgs);
        recyclerView.setAdapter(photoBlenderActivity.bgAdapter);
        if (!photoBlenderActivity.downloadStarted) {
            // The flag is set before the fetch, so even if the fetch throws, later calls do not
            // retry it.
            photoBlenderActivity.downloadStarted = true;
            PhotoFrameDownloader downloader = PhotoFrameDownloader.getInstance();
            DownloadExistCallback listener = photoBlenderActivity.downloadListener;
            try {
                BlendBgDownloader module = BlendBgDownloader.getInstance();
                // Creates the shared ItemRepository instance if none exists yet, before it is
                // handed to the download module.
                if (ItemRepository.instance == null) {
                    ItemRepository.instance = new ItemRepository();
                }
                ItemRepository repository = ItemRepository.instance;
                // DownloadModule bundles the frame downloader, the repository, this module and the
                // activity's downloadListener into the callback for the package fetch.
                module.fetchBlendBgPackages(0, new DownloadModule(downloader, repository, module, listener));
            } catch (Exception e) {
                // Failures are only printed; the background list stays usable with the entries
                // already in arrayList.
                e.printStackTrace();
            }
        }
    }
}
