/*
 * Sorts AlbumPhotoSource's list of files from before Android Q so that the greatest path comes
 * first.
 */
package photo.layout.collagemaker.activity;

import java.util.Comparator;

import photo.layout.collagemaker.bean.album.AlbumHistoryPhotoBean;

// Orders photos by path, descending.
public final class PathComparator<T> implements Comparator<T> {
    public static final PathComparator INSTANCE = new PathComparator<>();

    @Override
    public int compare(Object first, Object second) {
        AlbumHistoryPhotoBean firstBean = (AlbumHistoryPhotoBean)first;
        String secondPath = ((AlbumHistoryPhotoBean)second).getPath();
        String firstPath = firstBean.getPath();
        // Swapping the operands reverses String.compareTo, so ".../200.jpg" sorts before
        // ".../100.jpg". A null path throws.
        return secondPath.compareTo(firstPath);
    }
}
