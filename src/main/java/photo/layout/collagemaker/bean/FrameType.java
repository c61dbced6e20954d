/*
 * Defines five int codes, 0 to 4; the nested Type annotation has SOURCE retention, so it is
 * dropped at compile time.
 */
package photo.layout.collagemaker.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface FrameType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    int TYPE_RESOURCE = 0;
    int TYPE_PATH_BITMAP = 1;
    int TYPE_PATH_SET = 2;
    int TYPE_ASSET_BITMAP = 3;
    int TYPE_ASSET_SET = 4;
}
