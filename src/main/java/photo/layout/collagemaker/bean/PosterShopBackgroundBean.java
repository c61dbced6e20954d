/*
 * Describes one background pack: a name, its list of PosterBgBean items, a price string and
 * purchase SKU, buy, unlock and VIP flags, a download state, a sync time and ordering numbers.
 * Unlike PosterBgBean, this class does not implement Serializable.
 */
package photo.layout.collagemaker.bean;

import java.util.List;

public class PosterShopBackgroundBean {
    private String bgName;//背景名称
    /**
     * setBgItems stores the caller's list reference and getBgItems returns that same reference, so
     * a change made through either one shows in both. The list is null until it is set.
     */
    private List<PosterBgBean> bgItems;//包含背景的所有图片
    private boolean isAllowBuy;//是否允许购买
    private boolean isAllowUnlock;//是否允许购买并解锁
    /**
     * isUnlocked is stored separately from isAllowUnlock; this class does not check the condition
     * given in the note.
     */
    private boolean isUnlocked;//是否已解锁(在允许解锁的前提下)
    private String price;
    private String purchaseSku;
    private boolean isNeedVip;
    private boolean isDownload;//模板是否下载
    private long syncTime;
    private boolean isFlat;
    /**
     * 模板中背景序列号
     */
    private int sortNumber;
    /**
     * sortNumber and bgSum are separate ints. Neither is computed from bgItems, so bgSum can
     * differ from the list size.
     */
    private int bgSum;

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setNeedVip(boolean needVip) {
        isNeedVip = needVip;
    }

    public boolean isFlat() {
        return isFlat;
    }

    public void setFlat(boolean flat) {
        isFlat = flat;
    }

    public String getBgName() {
        return bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public void setBgSum(int bgSum) {
        this.bgSum = bgSum;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchaseSku(String purchaseSku) {
        this.purchaseSku = purchaseSku;
    }

    public void setAllowBuy(boolean allowBuy) {
        isAllowBuy = allowBuy;
    }

    public void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public List<PosterBgBean> getBgItems() {
        return bgItems;
    }

    public void setBgItems(List<PosterBgBean> bgItems) {
        this.bgItems = bgItems;
    }
}
