package app.common.event;

/**
 * Carries the id of the background package whose download finished. Posted on the EventBus;
 * ShopActivity refreshes that package in its list.
 */
public class LongIdEvent {

	public long value;

	public LongIdEvent(long value) {
		this.value = value;
	}

}
