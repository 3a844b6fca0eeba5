package app.futures;

import app.atomic.AtomicHelper;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * {@link AtomicHelper} based on {@link AtomicReferenceFieldUpdater} and {@link
 * AtomicIntegerFieldUpdater}. This is the preferred strategy.
 */
public final class AtomicUpdaterHelper extends AtomicHelper {
  public final AtomicReferenceFieldUpdater refUpdater;
  public final AtomicIntegerFieldUpdater countUpdater;

  public AtomicUpdaterHelper(
      AtomicReferenceFieldUpdater refUpdater,
      AtomicIntegerFieldUpdater countUpdater) {
    super(2);
    this.refUpdater = refUpdater;
    this.countUpdater = countUpdater;
  }

  @Override
  public final void setWaiters(AbstractFutureState collector, Set newValue) {
    // The first writer wins. The loop stops once the field is non-null, which keeps a set written
    // by another thread and discards newValue.
    AtomicReferenceFieldUpdater updater;
    // Sets the value only if it is still unset, retrying on spurious failures.
    do {
      updater = this.refUpdater;
    } while (!updater.compareAndSet(collector, null, newValue) && updater.get(collector) == null);
  }

  @Override
  public final int decrementRemaining(AbstractFutureState collector) {
    // Returns the count after the decrement, as SynchronizedHelper.decrementRemaining does.
    return countUpdater.decrementAndGet(collector);
  }
}
