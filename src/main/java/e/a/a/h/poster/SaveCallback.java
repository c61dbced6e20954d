package e.a.a.h.poster;

public interface SaveCallback {

    /**
     * 保存失败的回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onSaveFail(int code, String message);

    /**
     * Here path is the message of a result whose code was 500.
     */
    void onSaveSuccess(String path, boolean publicSaved);


}
