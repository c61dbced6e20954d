package app.collage.core.util.event;

/**
 * Posted on the EventBus by SharePhotoActivity when it opens after a save (not when the album
 * opens it with EXTRA_UN_POST_SAVE). MainActivity then offers the rating prompt, the interstitial
 * or the pro dialog on its next resume.
 */
public class PhotoSavedEvent {
}
