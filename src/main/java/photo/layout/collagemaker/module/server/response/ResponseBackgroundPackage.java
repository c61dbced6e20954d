/*
 * Data holder for one background package entry, with a getter and setter for each field and no
 * other logic. Nothing is validated or derived here, so whatever a caller or deserializer sets is
 * returned as is.
 */
package photo.layout.collagemaker.module.server.response;

public class ResponseBackgroundPackage {

    private String bannerPath;
    private String bgBannerHash;
    /**
     * Plain int that stays 0 until set; no check ties it to any other field.
     */
    private int bgSum;
    private boolean isDownload;
    private String iconPath;
    private String id;
    private String name;
    /**
     * Stored as text, so no numeric parsing or currency formatting happens in this class.
     */
    private String price;
    private String purchaseSku;
    private int sortNumber;
    private boolean isAllowBuy;
    private boolean isAllowUnlock;
    private boolean isFlat;
    private boolean isNeedVip;
    /**
     * The boolean flags all default to false, so a package reads as not downloaded, not unlocked
     * and not needing VIP until a setter or deserializer says otherwise.
     */
    private boolean isUnlocked;

    /**
     * Under the JavaBeans naming rule, isFlat() and setFlat() form a property named flat even
     * though the field is named isFlat; the other is-prefixed flags follow the same pattern.
     */
    public boolean isFlat() {
        return isFlat;
    }

    public void setFlat(boolean flat) {
        isFlat = flat;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public String getBgBannerHash() {
        return bgBannerHash;
    }

    public int getBgSum() {
        return bgSum;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchaseSku() {
        return purchaseSku;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public boolean isAllowBuy() {
        return isAllowBuy;
    }

    public boolean isAllowUnlock() {
        return isAllowUnlock;
    }

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setAllowBuy(boolean allowBuy) {
        isAllowBuy = allowBuy;
    }

    public void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public void setBgBannerHash(String bgBannerHash) {
        this.bgBannerHash = bgBannerHash;
    }

    public void setBgSum(int bgSum) {
        this.bgSum = bgSum;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedVip(boolean needVip) {
        isNeedVip = needVip;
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

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }
}
