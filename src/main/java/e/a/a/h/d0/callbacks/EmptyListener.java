/*
 * Declares no methods, so any class can implement it freely.
 */
package e.a.a.h.d0.callbacks;

public interface EmptyListener {
}
