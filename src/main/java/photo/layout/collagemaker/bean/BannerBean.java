/*
 * Holds one banner's image id, title, background drawable id and title colour. All four are set in
 * the constructor and only read afterwards, since the class has no setters.
 */
package photo.layout.collagemaker.bean;

public class BannerBean {

    private int imgId;
    private int bgDrawable;
    private int titleColor;
    private String bannerTitle;

    public BannerBean(int imgId, String bannerTitle, int bgDrawable, int titleColor) {
        this.imgId = imgId;
        this.bannerTitle = bannerTitle;
        this.bgDrawable = bgDrawable;
        this.titleColor = titleColor;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public int getImgId() {
        return imgId;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
