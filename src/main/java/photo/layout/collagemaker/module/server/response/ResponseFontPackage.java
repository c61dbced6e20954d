/*
 * Data holder for one font package entry, with paired getters and setters and no logic. Text
 * fields such as price and size are stored as strings and returned unchanged, and the ints and
 * booleans keep Java's default of 0 or false until something sets them.
 */
package photo.layout.collagemaker.module.server.response;

public class ResponseFontPackage {

  private String bannerPath;
  /**
   * Plain int that defaults to 0; nothing here checks it against any other field.
   */
  private int exampleSum;
  private String fontBannerHash;
  private String fontHash;
  private String fontPath;
  private String id;
  private String name;
  private String shopTitle;
  /**
   * Kept as a string, so any parsing or formatting of the price happens outside this class.
   */
  private String price;
  private String purchaseSku;
  private String showText;
  /**
   * A string rather than a number, so no unit conversion or comparison is done here.
   */
  private String size;
  private int sortNumber;
  private boolean isAllowBuy;
  private boolean isAllowUnlock;
  /**
   * All three flags start as false; their setters drop the is prefix, as in setAllowBuy for
   * isAllowBuy.
   */
  private boolean isNeedVip;

  public String getBannerPath() {
    return bannerPath;
  }

  public int getExampleSum() {
    return exampleSum;
  }

  public String getFontBannerHash() {
    return fontBannerHash;
  }

  public String getFontHash() {
    return fontHash;
  }

  public String getFontPath() {
    return fontPath;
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

  public String getShowText() {
    return showText;
  }

  public String getSize() {
    return size;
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

  public void setShowText(String showText) {
    this.showText = showText;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public void setSortNumber(int sortNumber) {
    this.sortNumber = sortNumber;
  }

  /**
   * Placed after the other accessors but works the same way, storing and returning the string
   * unchanged.
   */
  public String getShopTitle() {
    return shopTitle;
  }

  public void setShopTitle(String shopTitle) {
    this.shopTitle = shopTitle;
  }
}
