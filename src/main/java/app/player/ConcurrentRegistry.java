/*
 * Holds a single static ConcurrentHashMap, created at class initialization and shared
 * process-wide.
 */
package app.player;

import java.util.concurrent.ConcurrentHashMap;

/** Process-wide concurrent map. */
public abstract class ConcurrentRegistry {
    public static final ConcurrentHashMap entries;

    static {
        entries = new ConcurrentHashMap<>();
    }
}
