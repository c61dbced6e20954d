package app.permission.ids;

/**
 * Carries the id of the sticker package whose download finished. Posted on the EventBus;
 * ShopActivity refreshes that package in its list.
 */
public class PackageDownloadedEvent {

	public long value;

	public PackageDownloadedEvent(long value) {
		this.value = value;
	}

}
