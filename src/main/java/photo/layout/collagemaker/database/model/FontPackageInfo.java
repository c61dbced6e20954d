/*
 * Holds one font package record: shop texts, banner and font file paths with their hash keys, lock
 * and purchase flags, a price, a size, a sort order and a sync time. CREATOR rebuilds instances
 * through the Parcel constructor, which reads a fixed sequence of fields. The getters and setters
 * give direct access to single fields, with no checks between fields.
 */
package photo.layout.collagemaker.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FontPackageInfo implements Parcelable {

    // Id in database.
    private Long id;

    // Package id.
    private String pgId;

    // Package name.
    private String name;

    // Font title shown in shop.
    private String shopTitle;

    // Example text shown with the font.
    private String showText;

    // Font banner image path.
    private String bannerPath;

    // Font banner file hash key.
    private String fontBannerHash;

    // Font file path.
    private String fontPath;

    // Font file hash key.
    private String fontHash;

    // Font example count.
    private int exampleSum;

    // whether needed vip to unlock it.
    private boolean isNeedVip;

    // whether can buy to get font.
    private boolean isAllowBuy;

    // whether can unlock font.
    private boolean isAllowUnlock;

    // whether font file is downloaded.
    private boolean isDownload;

    // whether font already unlocked.
    private boolean isUnlocked;

    private String size;

    // Font price.
    private String price;

    // Purchase item sku.
    private String purchaseSku;

    // Sort order.
    private int sortNumber;

    private long syncTime;

    /**
     * Leaves every String and the id null, the flags false and the numbers zero, until setters
     * fill them.
     */
    public FontPackageInfo() {
    }

    /**
     * A byte of 0 means a null id and no long is read; any other byte is followed by the long id.
     */
    public FontPackageInfo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        // The texts come in the order name, shopTitle, showText, bannerPath, fontPath. All five
        // are strings, so a writer that swaps two of them produces no error, only wrong values.
        name = in.readString();
        shopTitle = in.readString();
        showText = in.readString();
        bannerPath = in.readString();
        fontPath = in.readString();
        // The flag bytes follow in the order VIP, buy, unlock allowed, unlocked, downloaded; any
        // nonzero byte is true.
        isNeedVip = in.readByte() != 0;
        isAllowBuy = in.readByte() != 0;
        isAllowUnlock = in.readByte() != 0;
        isUnlocked = in.readByte() != 0;
        isDownload = in.readByte() != 0;
        // Then come size as a string, exampleSum and sortNumber as ints, price and sku, the long
        // syncTime, and the two hashes with the banner hash first. Both hashes are strings, so
        // reversing them on the writing side swaps them silently.
        size = in.readString();
        exampleSum = in.readInt();
        sortNumber = in.readInt();
        price = in.readString();
        purchaseSku = in.readString();
        syncTime = in.readLong();
        fontBannerHash = in.readString();
        fontHash = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android looks up this field to rebuild instances from a Parcel; newArray returns an array of
     * nulls.
     */
    public static final Creator<FontPackageInfo> CREATOR = new Creator<FontPackageInfo>() {
        @Override
        public FontPackageInfo createFromParcel(Parcel in) {
            return new FontPackageInfo(in);
        }

        @Override
        public FontPackageInfo[] newArray(int size) {
            return new FontPackageInfo[size];
        }
    };

    /**
     * Takes twenty values, and many adjacent ones share a type (five booleans, several strings),
     * so a swapped argument compiles and lands in the wrong field. Here exampleSum comes right
     * after fontPath, unlike in the parcel, where it follows size.
     */
    public FontPackageInfo(Long id, String pgId, String name, String shopTitle,
            String showText, String bannerPath, String fontPath, int exampleSum,
            boolean isNeedVip, boolean isAllowBuy, boolean isAllowUnlock,
            boolean isUnlocked, boolean isDownload, String size, String price,
            String purchaseSku, int sortNumber, long syncTime,
            String fontBannerHash, String fontHash) {
        this.id = id;
        this.pgId = pgId;
        this.name = name;
        this.shopTitle = shopTitle;
        this.showText = showText;
        this.bannerPath = bannerPath;
        this.fontPath = fontPath;
        this.exampleSum = exampleSum;
        this.isNeedVip = isNeedVip;
        this.isAllowBuy = isAllowBuy;
        this.isAllowUnlock = isAllowUnlock;
        this.isUnlocked = isUnlocked;
        this.isDownload = isDownload;
        this.size = size;
        this.price = price;
        this.purchaseSku = purchaseSku;
        this.sortNumber = sortNumber;
        this.syncTime = syncTime;
        this.fontBannerHash = fontBannerHash;
        this.fontHash = fontHash;
    }

    public String getBannerPath() {
        return this.bannerPath;
    }

    public int getExampleSum() {
        return this.exampleSum;
    }

    public String getFontBannerHash() {
        return this.fontBannerHash;
    }

    public String getFontHash() {
        return this.fontHash;
    }

    public String getFontPath() {
        return this.fontPath;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * The five flags are independent; for example, isUnlocked can read true while isAllowUnlock is
     * false, because no getter combines them.
     */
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

    public String getShopTitle() {
        return this.shopTitle;
    }

    public String getShowText() {
        return this.showText;
    }

    /**
     * The size is returned as stored text; nothing here parses it into a number.
     */
    public String getSize() {
        return this.size;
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

    public void setExampleSum(int exampleSum) {
        this.exampleSum = exampleSum;
    }

    public void setFontBannerHash(String fontBannerHash) {
        this.fontBannerHash = fontBannerHash;
    }

    public void setFontHash(String fontHash) {
        this.fontHash = fontHash;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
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

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }
}
