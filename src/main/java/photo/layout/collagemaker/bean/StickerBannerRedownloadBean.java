/*
 * Tracks the retry count for one sticker banner, which is named by pgId and bannerName, both fixed
 * at construction. retryTimes starts at 0 and changes only through setRetryTimes.
 */
package photo.layout.collagemaker.bean;

public class StickerBannerRedownloadBean {
    private int retryTimes;
    private String pgId;
    private String bannerName;

    public StickerBannerRedownloadBean(String pgId, String bannerName) {
        this.pgId = pgId;
        this.bannerName = bannerName;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public String getPgId() {
        return pgId;
    }
}
