/*
 * Orders PhotoFramePackageInfo objects by ascending sort number; the scroll layout passed to the
 * constructor is ignored.
 */
package frame.ui.listener;

import java.util.Comparator;

import photo.layout.collagemaker.database.model.PhotoFramePackageInfo;
import photo.layout.collagemaker.module.frame.FrameSelectScrollLayout;

public class ScrollPackageComparator implements Comparator {

  public ScrollPackageComparator(FrameSelectScrollLayout layout) {
  }

  @Override
  public int compare(Object o1, Object o2) {
    PhotoFramePackageInfo p1 = (PhotoFramePackageInfo) o1;
    PhotoFramePackageInfo p2 = (PhotoFramePackageInfo) o2;
    if (p1.getSortNumber() != p2.getSortNumber()) {
      // Returns the difference between the two sort numbers; for example, 2 and 5 give -3, which
      // places the first package first.
      return p1.getSortNumber() - p2.getSortNumber();
    } else {
      return 0;
    }
  }
}
