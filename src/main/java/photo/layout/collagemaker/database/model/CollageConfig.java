/*
 * Holds one named configuration entry that carries a string, a long, a boolean and an int value
 * side by side. Nothing marks which of the values is in use, so callers pick the getter that
 * matches the entry. Instances come from the all-fields constructor, from the empty constructor
 * followed by setters, or from a Parcel through CREATOR.
 */
package photo.layout.collagemaker.database.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Collage config info used to configure values.
 */
public class CollageConfig implements Parcelable {

    // Id in database.
    private Long id;

    // Config name.
    private String name;

    // Config string value.
    private String strValue;

    // Config long value.
    private long longValue;

    // Config boolean value.
    private boolean booleanValue;

    // Config integer value.
    private int intValue;

    public CollageConfig() {
    }


    /**
     * Reads a presence byte and then the id, followed by the name, the string value, the long, a
     * boolean byte where nonzero means true, and the int, in that order.
     */
    public CollageConfig(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        name = in.readString();
        strValue = in.readString();
        longValue = in.readLong();
        booleanValue = in.readByte() != 0;
        intValue = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CollageConfig> CREATOR = new Creator<CollageConfig>() {
        @Override
        public CollageConfig createFromParcel(Parcel in) {
            return new CollageConfig(in);
        }

        @Override
        public CollageConfig[] newArray(int size) {
            return new CollageConfig[size];
        }
    };


    /**
     * The long and int values are stored independently with no conversion between them; for
     * example, longValue 5 with intValue 0 is kept exactly as given.
     */
    public CollageConfig(Long id, String name, String strValue, long longValue,
            boolean booleanValue, int intValue) {
        this.id = id;
        this.name = name;
        this.strValue = strValue;
        this.longValue = longValue;
        this.booleanValue = booleanValue;
        this.intValue = intValue;
    }

    public boolean getBooleanValue() {
        return this.booleanValue;
    }

    public Long getId() {
        return this.id;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public long getLongValue() {
        return this.longValue;
    }

    public String getName() {
        return this.name;
    }

    public String getStrValue() {
        return this.strValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
}
