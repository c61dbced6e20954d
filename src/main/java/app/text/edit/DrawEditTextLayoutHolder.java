/*
 * Holds a DrawEditTextLayout reference in a type that counts as a KeyboardVisibilityWatcher
 * listener; it defines no handlers of its own.
 */
package app.text.edit;

import app.file.KeyboardVisibilityWatcher;

import photo.layout.collagemaker.module.text.DrawEditTextLayout;

public class DrawEditTextLayoutHolder implements KeyboardVisibilityWatcher.KeyboardListener {

    public final DrawEditTextLayout editLayout;

    public DrawEditTextLayoutHolder(DrawEditTextLayout layout) {
        this.editLayout = layout;
    }

}
