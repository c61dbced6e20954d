/*
 * Builds the full frame list for the scroll layout and emits it once. Items are appended to
 * layout.frameItems in a fixed order: the "all" category, then cached downloaded frame packages,
 * then bundled asset frames, then the love, travel, poster, social, festival and other categories.
 * The first item of each section gets a group name that labels where that section starts. The
 * emitted value is the layout's own list rather than a copy, and this method does not call
 * onComplete.
 */
package frame.ui.listener;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.data.FramePackageManager;
import app.permission.StoragePaths;
import app.file.ResourceUtils;
import app.file.FileUtils;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.database.model.FramePackageInfo;
import photo.layout.collagemaker.module.frame.FrameSelectScrollLayout;

/**
 * 使用异步读取所有的边框
 */
public class FrameLoadSubscriber implements io.reactivex.ObservableOnSubscribe<List<FrameItemBean>> {
    public final FrameSelectScrollLayout layout;

    public FrameLoadSubscriber(FrameSelectScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<List<FrameItemBean>> emitter) throws Exception {
        List<FrameItemBean> beans;
        try {
            // Results are appended to whatever frameItems already holds; the list is not cleared
            // first.
            beans = FrameSelectScrollLayout.loadFrameItems(layout, "all");
            if (beans.size() > 0) {
                layout.frameItems.addAll(beans);
            }
            List<FramePackageInfo> caches = FramePackageManager.getInstance().getAllFramePackages();
            String cache;
            FrameItemBean bean;
            if (caches.size() > 0) {
                //对集合进行升序排序
                Collections.sort(caches, new Comparator<FramePackageInfo>() {
                    @Override
                    public int compare(FramePackageInfo p1, FramePackageInfo p2) {
                        // Ties return 0, and Collections.sort is stable, so packages with equal
                        // sort numbers keep the order in which getAllFramePackages returned them.
                        if (p1.getSortNumber() != p2.getSortNumber()) {
                            return p1.getSortNumber() - p2.getSortNumber();
                        } else {
                            return 0;
                        }
                    }
                });
                for (FramePackageInfo bean2 : caches) {
                    if (bean2.getIsFragment()) {//边框碎片，不显示
                        continue;
                    }
                    if (TextUtils.isEmpty(bean2.getFramePath())) {
                        continue;
                    }
                    // Resolves the package file under the frames cache folder; a package whose
                    // file is not yet on disk is left out of the list.
                    cache = StoragePaths.getCacheResourcePath("frames" + File.separator + bean2.getFramePath(), true);
                    if (FileUtils.isExist(cache)) {
                        bean = new FrameItemBean();
                        bean.setFrameType(1);
                        bean.setFramePath(cache);
                        bean.setVip(bean2.getIsNeedVip());
                        // An unlock time above zero marks the frame as already unlocked; zero or
                        // less leaves the bean's default state.
                        if (bean2.getUnlockTime() > 0) {
                            bean.setUnlocked(true);
                        }
                        layout.frameItems.add(bean);
                    }
                }
            }

            //映入assets目录图片框
            AssetManager am = AppApplication.appContext.getAssets();
            String[] files = am.list("photoframes");
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    bean = new FrameItemBean();
                    bean.setFrameType(2);
                    String filename = files[i];
                    // Asset frames are type 2 and keep a path relative to the assets root; for
                    // example, frame_nobg.png becomes photoframes/frame_nobg.png and is flagged as
                    // having a blank background.
                    bean.setFramePath("photoframes/" + filename);
                    if (filename.contains("_nobg")) {
                        bean.setBlankBg(true);
                    }
                    layout.frameItems.add(bean);
                }
            }
            if (layout.frameItems.size() > 0) {
                // Labels whatever item is first in the whole list, which is the first "all" item
                // when that category returned any, and not necessarily a cached or asset frame.
                layout.frameItems.get(0).setGroupName(ResourceUtils.getString(R.string.local));
            }
            //Love
            beans = FrameSelectScrollLayout.loadFrameItems(layout, "love");
            // A category that returns no items gets no label and adds nothing to the list.
            if (beans.size() > 0) {
                beans.get(0).setGroupName(ResourceUtils.getString(R.string.love));
                layout.frameItems.addAll(beans);
            }
            //Travel
            beans = FrameSelectScrollLayout.loadFrameItems(layout, "travel");
            if (beans.size() > 0) {
                beans.get(0).setGroupName(ResourceUtils.getString(R.string.travel));
                layout.frameItems.addAll(beans);
            }
            //Poster
            beans = FrameSelectScrollLayout.loadFrameItems(layout, "poster");
            if (beans.size() > 0) {
                beans.get(0).setGroupName(ResourceUtils.getString(R.string.poster));
                layout.frameItems.addAll(beans);
            }
            //Social
            beans = FrameSelectScrollLayout.loadFrameItems(layout, "social");
            if (beans.size() > 0) {
                beans.get(0).setGroupName(ResourceUtils.getString(R.string.social));
                layout.frameItems.addAll(beans);
            }
            //Festival
            beans = FrameSelectScrollLayout.loadFrameItems(layout, "festival");
            if (beans.size() > 0) {
                beans.get(0).setGroupName(ResourceUtils.getString(R.string.festival));
                layout.frameItems.addAll(beans);
            }
            //Other
            beans = FrameSelectScrollLayout.loadFrameItems(layout, "other");
            if (beans.size() > 0) {
                beans.get(0).setGroupName(ResourceUtils.getString(R.string.other));
                layout.frameItems.addAll(beans);
            }
        } catch (Exception e) {
            // Any failure stops loading at that point. The items added before it stay in the list
            // and are still emitted below.
            Log.d("FrameSelectLayout", new StringBuilder("FrameSelectLayout load exception ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        // Runs both after a normal run and after a caught exception, so every subscription gets
        // exactly one list.
        emitter.onNext(layout.frameItems);
    }
}
