package e.a.a.h.task;

import d0.c.b.a.a.d0.c;

/**
 * Abstract, so only subclasses are created, each passing a long time.
 */
public abstract class TimedTask extends c {

    public TimedTask(long time) {
    }
}
