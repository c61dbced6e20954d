package app.server.event;

/**
 * Carries the id of the font package whose download finished. Posted on the EventBus; ShopActivity
 * refreshes that package in its list.
 */
public class FontDownloadedEvent {

	public long value;

	public FontDownloadedEvent(long value) {
		this.value = value;
	}

}
