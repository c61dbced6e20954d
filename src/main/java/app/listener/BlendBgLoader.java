/*
 * Builds the blend background list on Observable subscription: the fixed resource entries come
 * first in the order written, then stored packages sorted by sort number, all appended to
 * activity.arrayList without clearing it first. Package rows come from the shared ItemRepository's
 * DAO, and a cache file check decides which packages appear. true is emitted on the empty-database
 * path, after the loop, and from the catch block alike.
 */
package app.listener;

import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.data.BaseRepository;
import app.data.ItemRepository;
import app.file.FileUtils;
import app.permission.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;
import photo.layout.collagemaker.bean.BlendBgItemBean;
import photo.layout.collagemaker.database.greendao.BlendBgPackageInfoDao;
import photo.layout.collagemaker.database.model.BlendBgPackageInfo;

/**
 * Fills activity.arrayList with the built-in backgrounds and then any stored packages whose file is
 * in the cache, and emits true once.
 */
public final class BlendBgLoader<T> implements ObservableOnSubscribe<Boolean> {
  public final PhotoBlenderActivity activity;

  public BlendBgLoader(PhotoBlenderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void subscribe(ObservableEmitter<Boolean> emitter) {
    if (emitter == null) {
      throw new NullPointerException("emitter");
    }
    try {
      // List order is display order as built here: the -1 entry sits at index 0 and the 20
      // built-in resources fill indices 1 to 20, ahead of any package.
      activity.arrayList.add(new BlendBgItemBean(-1));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg4));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg9));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg1, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg2));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg3, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg5));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg6, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg7));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg8, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg10, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg11, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg12));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg13, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg14, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg15, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg17, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg18, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg19, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg20, true));
      activity.arrayList.add(new BlendBgItemBean(0, R.mipmap.mixer_bg21, true));

      // The repository is created on first use and then shared through its static instance field.
      if (ItemRepository.instance == null) {
        ItemRepository.instance = new ItemRepository();
      }
      BaseRepository dbService = ItemRepository.instance;
      Intrinsics.checkExpressionValueIsNotNull(dbService, "DbBlendBgPackageService.getInstance()");
      // The shared repository's dao is cast to the package DAO, and the query has no conditions,
      // so every stored package row is loaded.
      BlendBgPackageInfoDao dao = (BlendBgPackageInfoDao) dbService.dao;
      List<BlendBgPackageInfo> packageInfos = dao.queryBuilder().list();
      // With no stored packages only the 21 built-in entries are in the list.
      if (packageInfos.size() == 0) {
        emitter.onNext(true);
        return;
      }
      // Sorting happens before the loop so packages are appended in ascending sort-number order
      // after the built-ins.
      Collections.sort(packageInfos, new BlendBgSortComparator());
      for (BlendBgPackageInfo blendBgPackageInfo : packageInfos) {
        Intrinsics.checkExpressionValueIsNotNull(blendBgPackageInfo, "blendBgPackageInfo");
        // A package with an empty background path has no file to look for and is skipped.
        if (TextUtils.isEmpty(blendBgPackageInfo.getBlendBgPath())) {
          continue;
        }
        // The package's path is joined under a blendBgs folder and resolved against the cache
        // resource location.
        String blendBgPath = StoragePaths.getCacheResourcePath("blendBgs" + File.separator
            + blendBgPackageInfo.getBlendBgPath(), true);
        FileUtils fileUtils = FileUtils.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(blendBgPath, "blendBgPath");
        // Packages whose file is not on disk are left out without any error.
        if (fileUtils.isExist(blendBgPath)) {
          // Type 1 entries carry the cached file path, the package's VIP flag and, set next, its
          // background id.
          BlendBgItemBean blendBgItemBean =
              new BlendBgItemBean(1, blendBgPath, blendBgPackageInfo.isNeedVip());
          blendBgItemBean.setBgId(blendBgPackageInfo.getBlendBgId());
          // Any positive unlock time marks the entry as unlocked.
          if (blendBgPackageInfo.getUnlockTime() > 0) {
            blendBgItemBean.setUnlocked(true);
          }
          activity.arrayList.add(blendBgItemBean);
        }
      }
      emitter.onNext(true);
    } catch (Exception exception) {
      exception.printStackTrace();
      // The backgrounds loaded so far are still shown.
      emitter.onNext(true);
    }
  }
}
