package unnamed;

import java.util.Comparator;

import photo.layout.collagemaker.database.model.FramePackageInfo;
import photo.layout.collagemaker.database.model.PhotoFramePackageInfo;

/**
 * Orders frame packages by sortNumber. Type 0 expects PhotoFramePackageInfo and type 1 expects
 * FramePackageInfo, and both sides must match that class or a ClassCastException follows. Other
 * types treat every pair as equal.
 */
public final class FramePackageComparator<T> implements Comparator<T> {
    public final int type;

    @Override
    public final int compare(T first, T second) {

        switch (this.type) {
            case 0: {
                PhotoFramePackageInfo info = (PhotoFramePackageInfo) first;
                Integer sortNumber = info.getSortNumber();
                PhotoFramePackageInfo other = (PhotoFramePackageInfo) second;
                return kotlin.comparisons.ComparisonsKt.compareValues(sortNumber, other.getSortNumber());
            }
            case 1: {
                FramePackageInfo info = (FramePackageInfo) first;
                Integer sortNumber = info.getSortNumber();
                FramePackageInfo other = (FramePackageInfo) second;
                return kotlin.comparisons.ComparisonsKt.compareValues(sortNumber, other.getSortNumber());
            }
            default:
                return 0;
        }
    }

    public FramePackageComparator(int type) {
        this.type = type;
    }
}
