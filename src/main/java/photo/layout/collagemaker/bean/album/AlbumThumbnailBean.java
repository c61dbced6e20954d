/*
 * Mutable, Parcelable description of one media item: bucket id, path, Uri, a degree value and a
 * media type code. Callers fill the fields one at a time through the setters. The type starts as
 * MediaType's unknown code.
 */
package photo.layout.collagemaker.bean.album;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import photo.layout.collagemaker.bean.MediaType;

public class AlbumThumbnailBean implements Parcelable {
    public static final Companion Companion = new Companion();
    /**
     * Android looks up this field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named exactly CREATOR. newArray returns a typed array of the requested
     * size.
     */
    public static final Parcelable.Creator<AlbumThumbnailBean> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new AlbumThumbnailBean();
        }

        @Override
        public Object[] newArray(int size) {
            return new AlbumThumbnailBean[size];
        }
    };
    private String bucketId;
    private int degree;
    private String path;
    private Uri uri;
    /**
     * Stays MediaType's unknown type code until setType assigns another value.
     */
    private int type = MediaType.INSTANCE.getTYPE_UNKNOW();

    public final String getBucketId() {
        return this.bucketId;
    }

    public final int getDegree() {
        return this.degree;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getType() {
        return this.type;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public final void setDegree(int degree) {
        this.degree = degree;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled contents hold no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    /**
     * Empty nested class with one shared instance in the static Companion field; it carries no
     * members.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
