/*
 * Pairs a pgId and bannerName with a retry counter that starts at 0. Callers read the count and
 * write it back through the setter; the class has no increment method.
 */
package photo.layout.collagemaker.bean;

public class BgBannerRedownloadBean {

    private String pgId;
    private String bannerName;
    private int retryTimes;

    public BgBannerRedownloadBean(String pgId, String bannerName) {
        this.pgId = pgId;
        this.bannerName = bannerName;
    }

    public String getPgId() {
        return pgId;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }
}
