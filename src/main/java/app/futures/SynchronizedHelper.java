/*
 * Lock-based fallback for the two helper operations, each synchronizing on the collector instance
 * so E is set only while null and F is counted down atomically.
 */
package app.futures;

import app.atomic.AtomicHelper;

import java.util.Set;

/** {@link AtomicHelper} based on {@code synchronized} and volatile writes. */
public final class SynchronizedHelper extends AtomicHelper {
  @Override
  public final void setWaiters(AbstractFutureState collector, Set newValue) {
    synchronized (collector) {
      if (collector.E == null) {
        collector.E = newValue;
      }
      return;
    }
  }

  @Override
  public final int decrementRemaining(AbstractFutureState collector) {
    synchronized (collector) {
      // Pre-decrement returns the new count.
      return --collector.F;
    }
  }

  public SynchronizedHelper(int version) {
    super(version);
  }
}
