/*
 * Mutable, Parcelable record for one photo: bucket id (burketId), Uri, path, a degree value, a
 * media type code and an album name field. Values arrive one at a time through setters. The type
 * starts as MediaType's unknown code.
 */
package photo.layout.collagemaker.bean.album;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import photo.layout.collagemaker.bean.MediaType;

public final class SelectedPhotoBean implements Parcelable {
    public static final Companion Companion = new Companion();
    /**
     * Must stay public, static and named CREATOR, the field Android reads when rebuilding
     * instances from a Parcel. newArray returns a typed array of the requested size.
     */
    public static final Parcelable.Creator<SelectedPhotoBean> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new SelectedPhotoBean();
        }

        @Override
        public Object[] newArray(int size) {
            return new SelectedPhotoBean[size];
        }
    };
    private String albumName;
    private String burketId;
    private int degree;
    private String path;
    private Uri uri;
    /**
     * Holds MediaType's unknown type code until setType is called.
     */
    private int type = MediaType.INSTANCE.getTYPE_UNKNOW();

    public final String getBurketId() {
        return this.burketId;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final void setBurketId(String burketId) {
        this.burketId = burketId;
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    /**
     * Empty nested class with one shared instance in the static Companion field; it has no
     * members.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
