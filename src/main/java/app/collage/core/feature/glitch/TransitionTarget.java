package app.collage.core.feature.glitch;

/**
 * A render that can also draw into a Transition's off-screen frame.
 */
public interface TransitionTarget {

    void addTarget(Transition transition);

    void removeTarget(Transition transition);
}
