/*
 * Mutable pair of pgId and progress, filled only through setters. progress reads 0 and pgId reads
 * null until they are set.
 */
package photo.layout.collagemaker.bean;

public class DownloadItemProgressBean {

    private String pgId;
    private int progress;

    public String getPgId() {
        return pgId;
    }

    public int getProgress() {
        return progress;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
