/*
 * Empty interface; it defines no callbacks for implementers to provide.
 */
package e.a.a.h.d0.callbacks;

public interface EmptyProgressCallback {
}
