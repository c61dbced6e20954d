package app.collage.core.util.event;

/**
 * Carries the id of the background package that was unlocked. Posted on the EventBus; ShopActivity
 * refreshes that package in its list.
 */
public class PackageUnlockedEvent {

	public long value;

	public PackageUnlockedEvent(long value) {
		this.value = value;
	}

}
