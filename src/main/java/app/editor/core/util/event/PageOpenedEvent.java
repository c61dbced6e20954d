package app.editor.core.util.event;

/**
 * Posted by an editor screen when it opens.
 */
public class PageOpenedEvent {
}
