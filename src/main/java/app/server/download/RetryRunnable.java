package app.server.download;

/**
 * Restarts the blueprint download using the fields of the given BlueprintCallback.
 */
public class RetryRunnable implements Runnable {
    private final BlueprintCallback owner;
    public RetryRunnable(BlueprintCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StickerDownloader.downloadBlueprint(owner.outer, owner.hash, owner.blueprintId, owner.name, owner.type, owner.listener);
    }
}
