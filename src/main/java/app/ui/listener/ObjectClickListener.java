/*
 * Click callback that hands over an arbitrary data object as a plain Object.
 */
package app.ui.listener;

public interface ObjectClickListener {
    void onClick(Object data);
}
