/*
 * Holds two volatile fields, the set E and the int F, and fixes once at class load the
 * AtomicHelper used to update them: field updaters bound to those field names, or a lock-based
 * helper if building the updaters throws.
 */
package app.futures;

import app.atomic.AtomicHelper;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;

public abstract class AbstractFutureState extends AbstractFutureBaseState {
    public static final FutureLogger logger = new FutureLogger(AbstractFutureState.class);
    public static final AtomicHelper helper;
    public volatile Set E;
    public volatile int F;

    // Field updaters are tried first; locking is the fallback when reflection fails.
    static {
        AtomicHelper atomicHelper;
        Throwable thrownReflectionFailure = null;
        try {
            atomicHelper = new AtomicUpdaterHelper(
                    AtomicReferenceFieldUpdater.newUpdater(AbstractFutureState.class, Set.class, "E"),
                    AtomicIntegerFieldUpdater.newUpdater(AbstractFutureState.class, "F"));
            thrownReflectionFailure = null;
        } catch (Throwable reflectionFailure) {
            thrownReflectionFailure = reflectionFailure;
            atomicHelper = new SynchronizedHelper(2);
        }
        helper = atomicHelper;
        // The failure is logged only after helper is assigned, so the class still initializes with
        // the fallback helper.
        if (thrownReflectionFailure != null) {
            logger.get().log(Level.SEVERE, "SafeAtomicHelper is broken!", thrownReflectionFailure);
        }
    }
}
