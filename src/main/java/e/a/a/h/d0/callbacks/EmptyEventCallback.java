/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package e.a.a.h.d0.callbacks;

public interface EmptyEventCallback {
}
