package photo.layout.collagemaker.bean;

import android.net.Uri;

/**
 * One photo of a collage: where it is read from, and whether a VIP filter was applied to it.
 */
public class CollagePhotoBean {

    private Uri uri;
    private boolean vipFilter;

    public CollagePhotoBean(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setVipFilter(boolean vipFilter) {
        this.vipFilter = vipFilter;
    }
}
