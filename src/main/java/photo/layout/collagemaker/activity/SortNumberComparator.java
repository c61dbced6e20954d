/*
 * Orders background package infos by ascending sort number before the package list is shown.
 */
package photo.layout.collagemaker.activity;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import photo.layout.collagemaker.database.model.BackgroundPackageInfo;

public final class SortNumberComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        // Elements must be BackgroundPackageInfo. compareValues puts a null sort number before any
        // number.
        Integer sortNumber = ((BackgroundPackageInfo) o1).getSortNumber();
        return ComparisonsKt.compareValues(sortNumber, ((BackgroundPackageInfo) o2).getSortNumber());
    }
}
