/*
 * Orders background packages by ascending sort number; compareValues places a null package or a
 * null number before any value.
 */
package app.listener

import photo.layout.collagemaker.database.model.BackgroundPackageInfo

class SortNumberComparator:Comparator<BackgroundPackageInfo> {
    override fun compare(left: BackgroundPackageInfo?, right: BackgroundPackageInfo?): Int {
        return compareValues(left?.sortNumber,right?.sortNumber)
    }
}
