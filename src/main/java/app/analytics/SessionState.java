package app.analytics;

/**
 * Holds a static flag that stays false until FlurrySessionListener sets it.
 */
public class SessionState {
    /**
     * 标记Flurry session 是否已经开始
     */
    public static boolean sessionStarted;
}
