package app.editor.core.util.event;

/**
 * Posted by an editor screen when it opens. MainActivity receives it and, on its next resume,
 * offers the rating prompt, the interstitial or the pro dialog.
 */
public class PageOpenedEvent {
}
