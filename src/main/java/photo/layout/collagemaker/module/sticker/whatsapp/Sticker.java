/*
 * Holds a sticker's title, tag list and timestamp, and lets Android pass it between components as
 * a Parcel.
 */
package photo.layout.collagemaker.module.sticker.whatsapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable {

    public String title;
    public List<String> tags;
    public long timestamp;

    /**
     * Reads fields in the same order writeToParcel writes them (title, tags, timestamp); changing
     * one order without the other misreads the parcel.
     */
    public Sticker(Parcel in) {
        title = in.readString();
        tags = in.createStringArrayList();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringList(tags);
        dest.writeLong(timestamp);
    }

    /**
     * Android uses this to rebuild Sticker objects and arrays from a Parcel.
     */
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

}
