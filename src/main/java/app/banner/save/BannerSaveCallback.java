/*
 * Reports a banner save's outcome: failure code and message, or saved path.
 */
package app.banner.save;

public interface BannerSaveCallback {
    void onSaveFail(int errorCode, String errorMsg);

    void onSaveSuccess(String savePath, boolean isPublicStorage);
}
