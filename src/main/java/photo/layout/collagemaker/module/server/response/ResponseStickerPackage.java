/*
 * Data holder for one sticker package entry with a getter and setter per field and no logic.
 * Colour, price and id are kept as strings with no parsing, so their format is whatever was set.
 * The two column counts and the other ints default to 0, and the boolean flags default to false.
 */
package photo.layout.collagemaker.module.server.response;

public class ResponseStickerPackage {

  /**
   * Stored as a raw string; no colour parsing happens here, so a bad value passes through until
   * another class reads it.
   */
  private String backgroundColor;
  private String bannerPath;
  /**
   * Together with columnInShop, a plain int that stays 0 when not set, so a caller dividing by it
   * must check for zero first.
   */
  private int columnInLayout;
  private int columnInShop;
  private String id;
  private String name;
  private String price;
  private String purchaseSku;
  private int sortNumber;
  private String stickerBannerHash;
  private int stickerSum;
  private boolean isAllowBuy;
  private boolean isNeedVip;
  /**
   * Declared after isNeedVip, but like the other flags it starts false and has a setter without
   * the is prefix.
   */
  private boolean isAllowUnlock;

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public String getBannerPath() {
    return bannerPath;
  }

  public int getColumnInLayout() {
    return columnInLayout;
  }

  public int getColumnInShop() {
    return columnInShop;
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

  public String getStickerBannerHash() {
    return stickerBannerHash;
  }

  public int getStickerSum() {
    return stickerSum;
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

  public void setStickerBannerHash(String stickerBannerHash) {
    this.stickerBannerHash = stickerBannerHash;
  }

  public void setStickerSum(int stickerSum) {
    this.stickerSum = stickerSum;
  }
}
