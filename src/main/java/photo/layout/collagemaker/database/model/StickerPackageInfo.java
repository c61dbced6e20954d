/*
 * Holds one sticker package record as mutable fields with a getter and setter for each, covering
 * text values, two string lists, five flags, layout and sort numbers, and three long timestamps.
 * An instance is built empty, through the all-argument constructor that assigns every parameter
 * directly, or through the Parcel constructor that CREATOR calls when the framework unparcels. The
 * two lists are held by reference, so whoever supplies or fetches them shares the same list object
 * with this record. Nothing is validated, so null strings, null lists and any numbers are kept as
 * given.
 */
package photo.layout.collagemaker.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerPackageInfo implements Parcelable {

    /**
     * Boxed Long so an absent id can be null; the Parcel constructor restores null when its first
     * byte is zero.
     */
    private Long id;

    private String pgId;

    private String name;

    private String bannerPath;

    private String iconPath;

    /**
     * Stored as the caller's own list reference: the constructor and setStickers keep the given
     * object, and getStickers returns it, so later edits through either side change this record
     * too.
     */
    private List<String> stickers;

    private List<String> examplePaths;

    private boolean isNeedVip;

    private boolean isAllowBuy;

    private boolean isAllowUnlock;

    private boolean isUnlocked;

    private boolean isDownload;

    private String backgroundColor;

    private int columnInShop;

    private int columnInLayout;

    private int stickerSum;

    private String price;

    private String purchaseSku;

    private int sortNumber;

    private long createDate;

    private long updateDate;

    private long syncTime;

    private String stickerBannerHash;

    /**
     * Leaves id, strings and both lists null, flags false and numbers zero until setters fill
     * them.
     */
    public StickerPackageInfo() {
    }

    /**
     * Parameters run in field declaration order (bannerPath before iconPath, isAllowUnlock before
     * isUnlocked), which differs from the Parcel read order; many neighbours share a type, so a
     * positional mix-up compiles and silently swaps values.
     */
    public StickerPackageInfo(Long id, String pgId, String name, String bannerPath,
            String iconPath, List<String> stickers, List<String> examplePaths,
            boolean isNeedVip, boolean isAllowBuy, boolean isAllowUnlock, boolean isUnlocked,
            boolean isDownload, String backgroundColor, int columnInShop, int columnInLayout,
            int stickerSum, String price, String purchaseSku, int sortNumber, long createDate,
            long updateDate, long syncTime, String stickerBannerHash) {
        this.id = id;
        this.pgId = pgId;
        this.name = name;
        this.bannerPath = bannerPath;
        this.iconPath = iconPath;
        this.stickers = stickers;
        this.examplePaths = examplePaths;
        this.isNeedVip = isNeedVip;
        this.isAllowBuy = isAllowBuy;
        this.isAllowUnlock = isAllowUnlock;
        this.isUnlocked = isUnlocked;
        this.isDownload = isDownload;
        this.backgroundColor = backgroundColor;
        this.columnInShop = columnInShop;
        this.columnInLayout = columnInLayout;
        this.stickerSum = stickerSum;
        this.price = price;
        this.purchaseSku = purchaseSku;
        this.sortNumber = sortNumber;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.syncTime = syncTime;
        this.stickerBannerHash = stickerBannerHash;
    }

    /**
     * Consumes the Parcel strictly in sequence, so each read depends on the byte length of
     * everything before it; a Parcel laid out in a different order puts values into the wrong
     * fields.
     */
    public StickerPackageInfo(Parcel in) {
        // A zero byte means no long follows and pgId is read next; any other byte is followed by
        // the 8-byte id.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        pgId = in.readString();
        name = in.readString();
        // iconPath is read before bannerPath, the reverse of their declaration and constructor
        // order.
        iconPath = in.readString();
        bannerPath = in.readString();
        // Five flag bytes in the order isNeedVip, isAllowBuy, isUnlocked, isDownload,
        // isAllowUnlock, each true when nonzero; isAllowUnlock comes last here but third in the
        // declarations.
        isNeedVip = in.readByte() != 0;
        isAllowBuy = in.readByte() != 0;
        isUnlocked = in.readByte() != 0;
        isDownload = in.readByte() != 0;
        isAllowUnlock = in.readByte() != 0;
        backgroundColor = in.readString();
        // Four ints in a row, columnInShop, columnInLayout, stickerSum, sortNumber, then the price
        // and purchaseSku strings.
        columnInShop = in.readInt();
        columnInLayout = in.readInt();
        stickerSum = in.readInt();
        sortNumber = in.readInt();
        price = in.readString();
        purchaseSku = in.readString();
        // Three longs, createDate, updateDate, syncTime, then stickerBannerHash as the final
        // string.
        createDate = in.readLong();
        updateDate = in.readLong();
        syncTime = in.readLong();
        stickerBannerHash = in.readString();
    }

    /**
     * Returns zero to declare that the contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<StickerPackageInfo> CREATOR = new Creator<StickerPackageInfo>() {
        @Override
        public StickerPackageInfo createFromParcel(Parcel in) {
            return new StickerPackageInfo(in);
        }

        @Override
        public StickerPackageInfo[] newArray(int size) {
            return new StickerPackageInfo[size];
        }
    };

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getBannerPath() {
        return this.bannerPath;
    }

    public int getColumnInLayout() {
        return this.columnInLayout;
    }

    public int getColumnInShop() {
        return this.columnInShop;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    /**
     * Returns the stored list itself, which may be null, and callers that modify it modify this
     * record.
     */
    public List<String> getExamplePaths() {
        return this.examplePaths;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsAllowBuy() {
        return this.isAllowBuy;
    }

    public boolean getIsAllowUnlock() {
        return this.isAllowUnlock;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public boolean getIsNeedVip() {
        return this.isNeedVip;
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

    public String getPrice() {
        return this.price;
    }

    public String getPurchaseSku() {
        return this.purchaseSku;
    }

    public int getSortNumber() {
        return this.sortNumber;
    }

    public String getStickerBannerHash() {
        return this.stickerBannerHash;
    }

    public int getStickerSum() {
        return this.stickerSum;
    }

    public List<String> getStickers() {
        return this.stickers;
    }

    public long getSyncTime() {
        return this.syncTime;
    }

    public long getUpdateDate() {
        return this.updateDate;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public void setColumnInLayout(int columnInLayout) {
        this.columnInLayout = columnInLayout;
    }

    public void setColumnInShop(int columnInShop) {
        this.columnInShop = columnInShop;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Keeps the passed reference rather than a copy, so the caller's later changes to that list
     * appear here.
     */
    public void setExamplePaths(List<String> examplePaths) {
        this.examplePaths = examplePaths;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAllowBuy(boolean isAllowBuy) {
        this.isAllowBuy = isAllowBuy;
    }

    public void setIsAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsNeedVip(boolean isNeedVip) {
        this.isNeedVip = isNeedVip;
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

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchaseSku(String purchaseSku) {
        this.purchaseSku = purchaseSku;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setStickerBannerHash(String stickerBannerHash) {
        this.stickerBannerHash = stickerBannerHash;
    }

    public void setStickerSum(int stickerSum) {
        this.stickerSum = stickerSum;
    }

    public void setStickers(List<String> stickers) {
        this.stickers = stickers;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
