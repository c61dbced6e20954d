/*
 * Holds one frame package record as plain mutable fields, each with a getter and setter. An
 * instance comes from the empty constructor, from the all-argument constructor that copies each
 * value straight into its field, or from the Parcel constructor that CREATOR calls when the
 * Android framework unparcels one. No field is checked against or derived from another, so any mix
 * of values, including null strings, is stored and returned unchanged.
 */
package photo.layout.collagemaker.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FramePackageInfo implements Parcelable {

    /**
     * Boxed so an absent identifier can be null; the Parcel constructor restores that null from a
     * zero flag byte.
     */
    private Long id;

    private String frameId;

    private boolean isFragment;

    private boolean isNeedVip;

    private boolean isAllowUnlock;

    private String frameHash;

    private String framePath;

    private int frameSum;

    private long unlockTime;

    private int sortNumber;

    private long syncTime;

    public FramePackageInfo() {
    }

    /**
     * Reads in a fixed sequence: presence byte and optional id, frameId, three flag bytes,
     * frameSum, framePath, sortNumber, unlockTime, syncTime, frameHash; a Parcel laid out
     * differently fills fields with wrong values.
     */
    public FramePackageInfo(Parcel in) {
        // A zero byte means no long follows, so the next read is frameId; any other byte means an
        // 8-byte id comes next.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        frameId = in.readString();
        // Each flag is one byte with any nonzero value read as true; isNeedVip is read before
        // isFragment, unlike the field order.
        isNeedVip = in.readByte() != 0;
        isFragment = in.readByte() != 0;
        isAllowUnlock = in.readByte() != 0;
        frameSum = in.readInt();
        framePath = in.readString();
        sortNumber = in.readInt();
        unlockTime = in.readLong();
        syncTime = in.readLong();
        frameHash = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Parameter order (framePath before frameSum, frameHash last) differs from the Parcel read
     * order, so positional callers must follow this signature.
     */
    public FramePackageInfo(Long id, String frameId, boolean isFragment, boolean isNeedVip,
            boolean isAllowUnlock, String framePath, int frameSum, long unlockTime, int sortNumber,
            long syncTime, String frameHash) {
        this.id = id;
        this.frameId = frameId;
        this.isFragment = isFragment;
        this.isNeedVip = isNeedVip;
        this.isAllowUnlock = isAllowUnlock;
        this.framePath = framePath;
        this.frameSum = frameSum;
        this.unlockTime = unlockTime;
        this.sortNumber = sortNumber;
        this.syncTime = syncTime;
        this.frameHash = frameHash;
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of the given
     * size whose slots are all null.
     */
    public static final Creator<FramePackageInfo> CREATOR = new Creator<FramePackageInfo>() {
        @Override
        public FramePackageInfo createFromParcel(Parcel in) {
            return new FramePackageInfo(in);
        }

        @Override
        public FramePackageInfo[] newArray(int size) {
            return new FramePackageInfo[size];
        }
    };

    public String getFrameHash() {
        return this.frameHash;
    }

    public String getFrameId() {
        return this.frameId;
    }

    public String getFramePath() {
        return this.framePath;
    }

    public int getFrameSum() {
        return this.frameSum;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsFragment() {
        return this.isFragment;
    }

    public boolean getIsNeedVip() {
        return this.isNeedVip;
    }

    public int getSortNumber() {
        return this.sortNumber;
    }

    public long getSyncTime() {
        return this.syncTime;
    }

    public long getUnlockTime() {
        return this.unlockTime;
    }

    public void setFrameHash(String frameHash) {
        this.frameHash = frameHash;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public void setFramePath(String framePath) {
        this.framePath = framePath;
    }

    public void setFrameSum(int frameSum) {
        this.frameSum = frameSum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    public void setIsNeedVip(boolean isNeedVip) {
        this.isNeedVip = isNeedVip;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public boolean getIsAllowUnlock() {
        return this.isAllowUnlock;
    }

    public void setIsAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }
}
