/*
 * Holds one blend background record: an id, a string key, VIP and unlock flags, an image path, an
 * unlock time, a sort order, a sync time and a hash. CREATOR rebuilds instances through the Parcel
 * constructor, which reads the fields in a fixed order that any writer must copy. The needVip and
 * allowUnlock flags each have two accessor pairs over the same field, so either pair sees the
 * other's changes.
 */
package photo.layout.collagemaker.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BlendBgPackageInfo implements Parcelable {

    private Long id;

    private String blendBgId;

    private boolean isNeedVip;

    private boolean isAllowUnlock;

    private String blendBgPath;

    private long unlockTime;

    private int sortNumber;

    private long syncTime;

    // Blend background hash.
    private String blendBgHash;

    public BlendBgPackageInfo() {
    }

    /**
     * A byte of 0 means a null id with no long after it; any other byte is followed by the id
     * itself.
     */
    public BlendBgPackageInfo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        blendBgId = in.readString();
        // Each flag is one byte, and any nonzero value is true.
        isNeedVip = in.readByte() != 0;
        isAllowUnlock = in.readByte() != 0;
        blendBgPath = in.readString();
        // sortNumber is read before unlockTime, the reverse of the all-fields constructor's
        // argument order, so a writer must emit the int before the first long.
        sortNumber = in.readInt();
        unlockTime = in.readLong();
        syncTime = in.readLong();
        blendBgHash = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android looks up this field to rebuild instances from a Parcel; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<BlendBgPackageInfo> CREATOR = new Creator<BlendBgPackageInfo>() {
        @Override
        public BlendBgPackageInfo createFromParcel(Parcel in) {
            return new BlendBgPackageInfo(in);
        }

        @Override
        public BlendBgPackageInfo[] newArray(int size) {
            return new BlendBgPackageInfo[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBlendBgId() {
        return blendBgId;
    }

    public void setBlendBgId(String blendBgId) {
        this.blendBgId = blendBgId;
    }

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setNeedVip(boolean needVip) {
        isNeedVip = needVip;
    }

    public boolean isAllowUnlock() {
        return isAllowUnlock;
    }

    public void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public String getBlendBgPath() {
        return blendBgPath;
    }

    public void setBlendBgPath(String blendBgPath) {
        this.blendBgPath = blendBgPath;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public boolean getIsNeedVip() {
        return this.isNeedVip;
    }

    public void setIsNeedVip(boolean isNeedVip) {
        this.isNeedVip = isNeedVip;
    }

    public boolean getIsAllowUnlock() {
        return this.isAllowUnlock;
    }

    public void setIsAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }

    public String getBlendBgHash() {
        return this.blendBgHash;
    }

    public void setBlendBgHash(String blendBgHash) {
        this.blendBgHash = blendBgHash;
    }

    /**
     * unlockTime and syncTime are both long, so passing them in swapped positions compiles and
     * silently stores each value in the other's field.
     */
    public BlendBgPackageInfo(Long id, String blendBgId, boolean isNeedVip,
            boolean isAllowUnlock, String blendBgPath, long unlockTime,
            int sortNumber, long syncTime, String blendBgHash) {
        this.id = id;
        this.blendBgId = blendBgId;
        this.isNeedVip = isNeedVip;
        this.isAllowUnlock = isAllowUnlock;
        this.blendBgPath = blendBgPath;
        this.unlockTime = unlockTime;
        this.sortNumber = sortNumber;
        this.syncTime = syncTime;
        this.blendBgHash = blendBgHash;
    }
}
