/*
 * Builds the list of text background choices and emits it once per subscription. Entry 0 is a
 * "none" choice and entries 1 to 12 are bundled mipmap resources. The remaining entries are PNG
 * file paths from downloaded background packages in the cache directory. Each package is filtered
 * by its download, VIP, purchase and unlock state, read from BackgroundPackageRepository and
 * AppUtils.isVip. Files whose name contains "icon" are skipped. The order is none, drawables, then
 * packages in repository order, with files in File.list order, which is not sorted.
 */
package app.text.edit;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.BackgroundPackageRepository;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.file.FileUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.TextImageBean;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;
import photo.layout.collagemaker.module.text.TextSettingLayout;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 加载文字背景图集（Drawable和PNG）
 */
public class TextImageLoader implements ObservableOnSubscribe<List<TextImageBean>> {

    /**
     * The layout argument is not kept, and the loader holds no state, so each subscription builds
     * a fresh list.
     */
    public TextImageLoader(TextSettingLayout layout) {

    }

    @Override
    public void subscribe(ObservableEmitter<List<TextImageBean>> emitter) throws Exception {
        List<TextImageBean> images = new ArrayList<>();
        // Index 0 is always this empty entry with resource id 0, so the emitted list is never
        // empty.
        images.add(new TextImageBean("", 0, TextImageBean.TYPE_NONE));

        //Drawable图集
        images.add(new TextImageBean("", R.mipmap.bg_unicon_1, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_2, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_3, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_4, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_5, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_6, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_7, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_8, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_9, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_10, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_11, TextImageBean.TYPE_DRAWABLE));
        images.add(new TextImageBean("", R.mipmap.bg_unicon_12,TextImageBean.TYPE_DRAWABLE));

        //PNG图集
        ArrayList<BackgroundPackageInfo> backgroundPackages = (ArrayList<BackgroundPackageInfo>) BackgroundPackageRepository.getInstance().getAllBackgroundPackages();
        if (!backgroundPackages.isEmpty()){
            for (BackgroundPackageInfo bgPackageInfo:backgroundPackages){
                // free packages only need to be downloaded, paid ones also need VIP or an unlock
                if ((!bgPackageInfo.isNeedVip()&&!bgPackageInfo.isAllowBuy()) ? bgPackageInfo.isDownload() : (bgPackageInfo.isDownload()&&(AppUtils.isVip()||bgPackageInfo.isUnlocked()))){
                    String bgName = bgPackageInfo.getName();
                    if (TextUtils.isEmpty(bgName)) continue;
                    // Gives cacheDir + "backgrounds/" + name + "/"; the trailing separator lets
                    // file names be appended directly below.
                    String bgDirPath = StoragePaths.getCacheDir() + "backgrounds"+File.separator + bgName + File.separator;
                    if (!FileUtils.INSTANCE.isExist(bgDirPath))continue;
                    // File.list returns null when the path is not a directory or cannot be read,
                    // which the next check covers.
                    String[] pngNames = new File(bgDirPath).list();
                    if(pngNames!=null&&pngNames.length>0){
                        for (String pngName:pngNames){
                            // The test is a case-sensitive substring match, so "icon.png" and
                            // "bg_icon2.png" are both excluded, and no file extension is checked.
                            if (!pngName.contains("icon")) {
                                String pathLocal = bgDirPath + pngName;
                                images.add(new TextImageBean(pathLocal, 0,TextImageBean.TYPE_PATH));
                            }
                        }
                    }
                }
            }
        }
        // Only onNext is called; this source emits no onComplete.
        emitter.onNext(images);
    }

}
