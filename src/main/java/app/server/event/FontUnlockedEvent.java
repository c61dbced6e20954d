package app.server.event;

/**
 * Carries the id of the font package that was unlocked. Posted on the EventBus; ShopActivity
 * refreshes that package in its list.
 */
public class FontUnlockedEvent {

	public long value;

	public FontUnlockedEvent(long value) {
		this.value = value;
	}

}
