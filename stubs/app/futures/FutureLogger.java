// Stand-in for Guava's LazyLogger: the class's java.util.logging logger, made on first use.
package app.futures;

import java.util.logging.Logger;

public final class FutureLogger {
    private final String name;
    private volatile Logger logger;

    public FutureLogger(Class owner) {
        this.name = owner.getName();
    }

    public Logger get() {
        Logger current = logger;
        if (current == null) {
            current = logger = Logger.getLogger(name);
        }
        return current;
    }
}
