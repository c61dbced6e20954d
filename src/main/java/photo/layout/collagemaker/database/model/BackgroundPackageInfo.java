/*
 * Holds one background package record as plain fields, with a constructor that takes every value
 * and getters and setters for every field. An instance is rebuilt from an Android Parcel through
 * CREATOR, which hands the parcel to the Parcel constructor. That constructor reads the fields in
 * one fixed order, so whatever writes the parcel must use the same order and types. All six
 * boolean flags have two accessor pairs, getIsX/setIsX and isX/setX, which read and write the same
 * field, so a change made through either pair is seen by the other.
 */
package photo.layout.collagemaker.database.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Background package info.
 */
public class BackgroundPackageInfo implements Parcelable {

    // Id in database.
    private Long id;

    // Package id.
    private String pgId;

    // Background name.
    private String name;

    // Background banner image path.
    private String bannerPath;

    // Background icon image path.
    private String iconPath;

    // Whether need vip to unlock.
    private boolean isNeedVip;

    // Whether allow buy to unlock.
    private boolean isAllowBuy;

    // Whether allow unlock.
    private boolean isAllowUnlock;

    // Whether already unlocked.
    private boolean isUnlocked;

    // Whether this package is downloaded.
    private boolean isDownload;

    // Whether this package is flat background
    private boolean isFlat;

    // Price to buy.
    private String price;

    // Purchase item sku.
    private String purchaseSku;

    // Contain background item count in this package.
    private int bgSum;

    // Sort order.
    private int sortNumber;

    private long syncTime;

    // Banner hash.
    private String bgBannerHash;

    /**
     * Leaves id and every String null, the booleans false and the numbers zero, for callers that
     * fill the fields through setters.
     */
    public BackgroundPackageInfo() {
    }

    public BackgroundPackageInfo(Parcel in) {
        // A leading byte of 0 marks a null id, and no long follows it. Any other byte is followed
        // by the 64-bit id, so bytes 1 then 42 give id 42. This keeps the nullable Long id
        // distinct from a real id of 0.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        // The parcel carries name before pgId, the reverse of the field order, so a writer has to
        // put name first.
        name = in.readString();
        pgId = in.readString();
        bannerPath = in.readString();
        iconPath = in.readString();
        // The flags are single bytes in the order VIP, buy, unlock allowed, unlocked, downloaded,
        // flat. Any nonzero byte reads as true, so 2 gives true just as 1 does.
        isNeedVip = in.readByte() != 0;
        isAllowBuy = in.readByte() != 0;
        isAllowUnlock = in.readByte() != 0;
        isUnlocked = in.readByte() != 0;
        isDownload = in.readByte() != 0;
        isFlat = in.readByte() != 0;
        // Next come the price and sku strings, then bgSum and sortNumber as ints, syncTime as a
        // long and the banner hash last. Parcel reads values one after another, so one value out
        // of place shifts every later field.
        price = in.readString();
        purchaseSku = in.readString();
        bgSum = in.readInt();
        sortNumber = in.readInt();
        syncTime = in.readLong();
        bgBannerHash = in.readString();
    }

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android finds this public static field by name to rebuild instances from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * for the caller to fill.
     */
    public static final Creator<BackgroundPackageInfo> CREATOR = new Creator<BackgroundPackageInfo>() {
        @Override
        public BackgroundPackageInfo createFromParcel(Parcel in) {
            return new BackgroundPackageInfo(in);
        }

        @Override
        public BackgroundPackageInfo[] newArray(int size) {
            return new BackgroundPackageInfo[size];
        }
    };


    /**
     * Sets every field at once, taking pgId before name, which differs from the parcel's
     * name-before-pgId order. Several neighbouring arguments share a type, so swapping isNeedVip
     * and isAllowBuy, for example, compiles and stores each flag in the wrong field.
     */
    public BackgroundPackageInfo(Long id, String pgId, String name,
            String bannerPath, String iconPath, boolean isNeedVip,
            boolean isAllowBuy, boolean isAllowUnlock, boolean isUnlocked,
            boolean isDownload, boolean isFlat, String price, String purchaseSku,
            int bgSum, int sortNumber, long syncTime, String bgBannerHash) {
        this.id = id;
        this.pgId = pgId;
        this.name = name;
        this.bannerPath = bannerPath;
        this.iconPath = iconPath;
        this.isNeedVip = isNeedVip;
        this.isAllowBuy = isAllowBuy;
        this.isAllowUnlock = isAllowUnlock;
        this.isUnlocked = isUnlocked;
        this.isDownload = isDownload;
        this.isFlat = isFlat;
        this.price = price;
        this.purchaseSku = purchaseSku;
        this.bgSum = bgSum;
        this.sortNumber = sortNumber;
        this.syncTime = syncTime;
        this.bgBannerHash = bgBannerHash;
    }

    public String getBannerPath() {
        return this.bannerPath;
    }

    public int getBgSum() {
        return this.bgSum;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsAllowUnlock() {
        return this.isAllowUnlock;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public boolean getIsUnlocked() {
        return this.isUnlocked;
    }

    public String getName() {
        return this.name;
    }

    public String getPgId() {
        return this.pgId;
    }

    public int getSortNumber() {
        return this.sortNumber;
    }

    public long getSyncTime() {
        return this.syncTime;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public void setBgSum(int bgSum) {
        this.bgSum = bgSum;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsUnlocked(boolean isUnlocked) {
        this.isUnlocked = isUnlocked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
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

    public boolean getIsAllowBuy() {
        return this.isAllowBuy;
    }

    public void setIsAllowBuy(boolean isAllowBuy) {
        this.isAllowBuy = isAllowBuy;
    }

    /**
     * The price is kept as a String and returned unchanged; nothing in this class parses it as a
     * number or handles currency.
     */
    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean getIsFlat() {
        return this.isFlat;
    }

    public void setIsFlat(boolean isFlat) {
        this.isFlat = isFlat;
    }

    public String getBgBannerHash() {
        return this.bgBannerHash;
    }

    public void setBgBannerHash(String bgBannerHash) {
        this.bgBannerHash = bgBannerHash;
    }

    public String getPurchaseSku() {
        return this.purchaseSku;
    }

    public void setPurchaseSku(String purchaseSku) {
        this.purchaseSku = purchaseSku;
    }

    public boolean isAllowBuy() {
        return this.isAllowBuy;
    }

    public void setAllowBuy(boolean allowBuy) {
        isAllowBuy = allowBuy;
    }

    public boolean isAllowUnlock() {
        return this.isAllowUnlock;
    }

    public void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public boolean isDownload() {
        return this.isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isFlat() {
        return this.isFlat;
    }

    public void setFlat(boolean flat) {
        isFlat = flat;
    }

    public boolean isNeedVip() {
        return this.isNeedVip;
    }

    public void setNeedVip(boolean needVip) {
        isNeedVip = needVip;
    }

    /**
     * The getters report the stored flags only and apply no rule tying them together, so
     * isUnlocked may read true while isAllowUnlock is false.
     */
    public boolean isUnlocked() {
        return this.isUnlocked;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }
}
