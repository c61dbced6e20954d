/*
 * Declares no methods; it works only as a type marker.
 */
package e.a.a.h.d0.callbacks;

public interface NoOpFileCallback {
}
