/*
 * Flurry listener that sets the shared SessionState.sessionStarted flag once a session starts;
 * INSTANCE is the single shared instance.
 */
package app.analytics;

import com.flurry.android.FlurryAgentListener;

/**
 * 用于监听Flurry session 开始事件，标记
 */
public final class FlurrySessionListener implements FlurryAgentListener {

  public static final FlurrySessionListener INSTANCE = new FlurrySessionListener();

  @Override
  public final void onSessionStarted() {
    SessionState.sessionStarted = true;
  }
}
