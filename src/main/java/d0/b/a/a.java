/*
 * Abstract subclass of d0.b.a.o.a whose subclasses must supply a(), returning a set of classes.
 */
package d0.b.a;

import java.util.Set;

public abstract class a extends d0.b.a.o.a {
    public abstract Set<Class<?>> a();
}
