/*
 * Orders blend background packages by ascending sort number for the Collections.sort call in the
 * background loader.
 */
package app.listener;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.database.model.BlendBgPackageInfo;

/**
 * 按排序号比较混合背景包的比较器
 */
public final class BlendBgSortComparator implements Comparator {

  @Override
  public int compare(Object bgInfo1, Object bgInfo2) {
    // A null argument counts as sort number 0; equal numbers return 0, otherwise the difference is
    // returned, so 3 against 5 gives -2 and the package with 3 sorts first.
    if (!Intrinsics.areEqual(bgInfo1 != null ? Integer.valueOf(((BlendBgPackageInfo)bgInfo1).getSortNumber()) : null,
        bgInfo2 != null ? Integer.valueOf(((BlendBgPackageInfo)bgInfo2).getSortNumber()) : null)) {
      return (bgInfo1 != null ? ((BlendBgPackageInfo)bgInfo1).getSortNumber() : 0) -
          (bgInfo2 != null ? ((BlendBgPackageInfo) bgInfo2).getSortNumber() : 0);
    }
    return 0;
  }
}
