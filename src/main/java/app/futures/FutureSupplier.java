package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

/** Supplies a {@link ListenableFuture} on demand. */
public interface FutureSupplier {
  /** Returns the supplied future. */
  ListenableFuture call();
}
