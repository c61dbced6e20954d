/*
 * Holds one photo frame package record as mutable fields with paired getters and setters,
 * including two more flags and a pgName that the plain frame package lacks. Instances come from
 * the empty constructor, from the all-argument constructor that assigns each parameter directly,
 * or from the Parcel constructor that CREATOR invokes during unparcelling. Values are neither
 * validated nor related to each other, so nulls and any numbers pass through as given.
 */
package photo.layout.collagemaker.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoFramePackageInfo implements Parcelable {

    /**
     * Boxed Long so an unset id can be null, which the Parcel constructor restores when its
     * leading flag byte is zero.
     */
    private Long id;

    private String frameId;

    private String pgName;

    private boolean isFragment;

    private boolean isNeedVip;

    private boolean isAllowUnlock;

    private boolean isFrameAble;

    private boolean isBlankBg;

    private String photoFrameHash;

    private String framePath;

    private int frameSum;

    private long unlockTime;

    private int sortNumber;

    private long syncTime;

    public PhotoFramePackageInfo() {
    }

    /**
     * Reads in this exact sequence: presence byte and optional id, frameId, pgName, five flag
     * bytes, frameSum, framePath, sortNumber, syncTime, photoFrameHash; any other layout shifts
     * every later field onto the wrong value.
     */
    public PhotoFramePackageInfo(Parcel in) {
        // Zero marks a null id and no long follows, so frameId is read next; any other byte is
        // followed by the 8-byte id.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        frameId = in.readString();
        pgName = in.readString();
        // Five consecutive flag bytes in the order isNeedVip, isFragment, isAllowUnlock,
        // isFrameAble, isBlankBg, each true when nonzero; this differs from the field declaration
        // order.
        isNeedVip = in.readByte() != 0;
        isFragment = in.readByte() != 0;
        isAllowUnlock = in.readByte() != 0;
        isFrameAble = in.readByte() != 0;
        isBlankBg = in.readByte() != 0;
        frameSum = in.readInt();
        framePath = in.readString();
        sortNumber = in.readInt();
        syncTime = in.readLong();
        photoFrameHash = in.readString();
    }

    /**
     * Zero says the contents include no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Parameters follow the field declaration order, not the Parcel read order, with isFragment
     * before isNeedVip and unlockTime between sortNumber and syncTime; passing arguments
     * positionally in another order silently swaps same-typed values.
     */
    public PhotoFramePackageInfo(Long id, String frameId, String pgName, boolean isFragment,
            boolean isNeedVip, boolean isAllowUnlock, boolean isFrameAble, boolean isBlankBg,
            int frameSum, String framePath, int sortNumber, long unlockTime, long syncTime,
            String photoFrameHash) {
        this.id = id;
        this.frameId = frameId;
        this.pgName = pgName;
        this.isFragment = isFragment;
        this.isNeedVip = isNeedVip;
        this.isAllowUnlock = isAllowUnlock;
        this.isFrameAble = isFrameAble;
        this.isBlankBg = isBlankBg;
        this.frameSum = frameSum;
        this.framePath = framePath;
        this.sortNumber = sortNumber;
        this.unlockTime = unlockTime;
        this.syncTime = syncTime;
        this.photoFrameHash = photoFrameHash;
    }

    /**
     * Entry point the framework uses to rebuild instances: createFromParcel hands the Parcel to
     * the reading constructor, and newArray allocates a typed array of null slots.
     */
    public static final Creator<PhotoFramePackageInfo> CREATOR = new Creator<PhotoFramePackageInfo>() {
        @Override
        public PhotoFramePackageInfo createFromParcel(Parcel in) {
            return new PhotoFramePackageInfo(in);
        }

        @Override
        public PhotoFramePackageInfo[] newArray(int size) {
            return new PhotoFramePackageInfo[size];
        }
    };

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

    public String getPgName() {
        return this.pgName;
    }

    public String getPhotoFrameHash() {
        return this.photoFrameHash;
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

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public void setPhotoFrameHash(String photoFrameHash) {
        this.photoFrameHash = photoFrameHash;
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

    public boolean getIsFrameAble() {
        return this.isFrameAble;
    }

    public void setIsFrameAble(boolean isFrameAble) {
        this.isFrameAble = isFrameAble;
    }

    public boolean getIsBlankBg() {
        return this.isBlankBg;
    }

    public void setIsBlankBg(boolean isBlankBg) {
        this.isBlankBg = isBlankBg;
    }
}
