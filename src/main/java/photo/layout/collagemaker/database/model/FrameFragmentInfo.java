/*
 * Describes one fragment of a frame layout through a name, two margins and two ratios, all stored
 * as floats. writeToParcel and the Parcel constructor use the same field order, so an instance
 * written and then read back through CREATOR comes out with equal values.
 */
package photo.layout.collagemaker.database.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Record info that for how to create a frame fragment in collage maker view.
 */
public class FrameFragmentInfo implements Parcelable {

    // Id in database.
    private Long id;

    // Fragment name.
    private String name;

    // Left margin.
    private float leftMargin;

    // Top margin.
    private float topMargin;

    // Width ratio.
    private float widthRatio;

    // Height ratio.
    private float htightRatio;

    public FrameFragmentInfo() {
    }

    /**
     * Mirrors writeToParcel step for step: the presence byte, the optional id, the name, then
     * leftMargin, topMargin, widthRatio and htightRatio.
     */
    public FrameFragmentInfo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        name = in.readString();
        leftMargin = in.readFloat();
        topMargin = in.readFloat();
        widthRatio = in.readFloat();
        htightRatio = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as the single byte 0, and a real id as byte 1 followed by the long,
        // so id 7 gives 1 then 7. This lets the reader tell a null id from an id of 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // The floats are written in the same order the constructor reads them; changing one side
        // without the other swaps the margins or the ratios.
        dest.writeString(name);
        dest.writeFloat(leftMargin);
        dest.writeFloat(topMargin);
        dest.writeFloat(widthRatio);
        dest.writeFloat(htightRatio);
    }

    public static final Creator<FrameFragmentInfo> CREATOR = new Creator<FrameFragmentInfo>() {
        @Override
        public FrameFragmentInfo createFromParcel(Parcel in) {
            return new FrameFragmentInfo(in);
        }

        @Override
        public FrameFragmentInfo[] newArray(int size) {
            return new FrameFragmentInfo[size];
        }
    };

    /**
     * Four float arguments come in a row, so swapping two of them still compiles; keep the order
     * leftMargin, topMargin, widthRatio, htightRatio.
     */
    public FrameFragmentInfo(Long id, String name, float leftMargin, float topMargin, float widthRatio, float htightRatio) {
        this.id = id;
        this.name = name;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.widthRatio = widthRatio;
        this.htightRatio = htightRatio;
    }

    public float getHtightRatio() {
        return this.htightRatio;
    }

    public Long getId() {
        return this.id;
    }

    public float getLeftMargin() {
        return this.leftMargin;
    }

    public String getName() {
        return this.name;
    }

    public float getTopMargin() {
        return this.topMargin;
    }

    public float getWidthRatio() {
        return this.widthRatio;
    }

    public void setHtightRatio(float htightRatio) {
        this.htightRatio = htightRatio;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }
}
