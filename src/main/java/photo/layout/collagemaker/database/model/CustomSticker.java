/*
 * Holds a database id and an image path for one user sticker; instances are rebuilt from a Parcel
 * through CREATOR and edited through setters.
 */
package photo.layout.collagemaker.database.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Custom sticker info.
 */
public class CustomSticker implements Parcelable {

    // Id in database.
    private Long id;

    // Sticker image path.
    private String stickerPath;

    public CustomSticker() {
    }


    /**
     * A zero byte means a null id, and nothing else is read for it. Otherwise a long id follows,
     * and the path string comes after it in both cases.
     */
    public CustomSticker(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        stickerPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CustomSticker> CREATOR = new Creator<CustomSticker>() {
        @Override
        public CustomSticker createFromParcel(Parcel in) {
            return new CustomSticker(in);
        }

        @Override
        public CustomSticker[] newArray(int size) {
            return new CustomSticker[size];
        }
    };


    /**
     * Stores both values as given; a null id is allowed because the field is a Long.
     */
    public CustomSticker(Long id, String stickerPath) {
        this.id = id;
        this.stickerPath = stickerPath;
    }

    public Long getId() {
        return this.id;
    }

    public String getStickerPath() {
        return this.stickerPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }
}
