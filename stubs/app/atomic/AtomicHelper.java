// Stand-in for Guava's AggregateFutureState.AtomicHelper: how a future's seen-exceptions set
// and remaining count are updated (app.futures holds the two strategies).
package app.atomic;

import app.futures.AbstractFutureState;
import java.util.Set;

public abstract class AtomicHelper {
    public AtomicHelper(int version) {
    }

    public abstract void setWaiters(AbstractFutureState state, Set newValue);

    public abstract int decrementRemaining(AbstractFutureState state);
}
