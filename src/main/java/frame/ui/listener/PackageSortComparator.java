/*
 * Orders PhotoFramePackageInfo objects by ascending sort number; the layout passed to the
 * constructor is not used.
 */
package frame.ui.listener;

import java.util.Comparator;

import photo.layout.collagemaker.database.model.PhotoFramePackageInfo;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;

public class PackageSortComparator implements Comparator {

  public PackageSortComparator(FrameSelectLayout layout) {
  }

  @Override
  public int compare(Object o1, Object o2) {
    PhotoFramePackageInfo p1 = (PhotoFramePackageInfo) o1;
    PhotoFramePackageInfo p2 = (PhotoFramePackageInfo) o2;
    if (p1.getSortNumber() != p2.getSortNumber()) {
      // Returns the difference between the two sort numbers; for example, 3 and 1 give 2, which
      // places the second package first.
      return p1.getSortNumber() - p2.getSortNumber();
    } else {
      return 0;
    }
  }
}
