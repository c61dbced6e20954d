/*
 * Orders sticker packages by ascending sort number when sorting lists of StickerPackageInfo; the
 * layout argument is ignored.
 */
package app.sticker.listeners;

import java.util.Comparator;

import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class SortNumberComparator implements Comparator {
   public SortNumberComparator(StickerSelectLayout selectLayout) {

   }

   public int compare(Object first, Object second) {
      StickerPackageInfo firstInfo = (StickerPackageInfo)first;
      StickerPackageInfo secondInfo = (StickerPackageInfo)second;
      // Returns the difference of the two numbers: 2 against 5 gives -3, so the package numbered 2
      // sorts first.
      return firstInfo.getSortNumber() != secondInfo.getSortNumber() ? firstInfo.getSortNumber() - secondInfo.getSortNumber() : 0;
   }
}
