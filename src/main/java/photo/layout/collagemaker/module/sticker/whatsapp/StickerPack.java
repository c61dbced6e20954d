package photo.layout.collagemaker.module.sticker.whatsapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A named pack of stickers, kept as JSON (through Gson) and passed between screens as a Parcelable.
 */
public class StickerPack implements Parcelable {

    public String identifier;
    public String name;
    public List<Sticker> stickers;

    public StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        stickers = in.createTypedArrayList(Sticker.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeTypedList(stickers);
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
}
