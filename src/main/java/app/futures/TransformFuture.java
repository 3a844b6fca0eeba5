package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Future that applies a function to the result of an input future once that future completes.
 */
public abstract class TransformFuture
    extends TrustedFuture implements Runnable {
  public static final int INITIAL_STATE;
  public ListenableFuture inputFuture;
  public Object function;

  static {
    INITIAL_STATE = 0;
  }

  /** Applies {@code function} to {@code input} and returns the transformed value. */
  public abstract Object transform(Object function, Object input);

  /**
   * Both the input future and the function are required; null is rejected at construction.
   */
  public TransformFuture(ListenableFuture inputFuture, Object function) {
    this.inputFuture = Objects.requireNonNull(inputFuture);
    this.function = Objects.requireNonNull(function);
  }

  @Override
  public final void releaseReferences() {
    // Read once into a local, so the check and the cancel use the same reference. Cancellation
    // reaches the input only while inputFuture is still set, and run() clears it early.
    Future localInputFuture = inputFuture;
    // Propagates cancellation of this future to the input future.
    if (localInputFuture != null & value instanceof Cancellation) {
      localInputFuture.cancel(wasInterrupted());
    }
    // Clearing both fields makes a later run() return early, and drops this future's references to
    // the input and the function.
    inputFuture = null;
    function = null;
  }

  @Override
  public final String pendingToString() {
    // The fields are copied to locals because run() and releaseReferences() may null them
    // concurrently. When a function is present, the superclass string is left out. When there is
    // neither a function nor a superclass string, the result is null.
    ListenableFuture localInputFuture = inputFuture;
    Object localFunction = function;
    String superString = super.pendingToString();
    String resultString = "";
    if (localInputFuture != null) {
      resultString = "inputFuture=[" + localInputFuture + "], ";
    }
    if (localFunction != null) {
      return resultString + "function=[" + localFunction + "]";
    } else if (superString != null) {
      return androidx.datastore.preferences.protobuf.d_2.n(resultString, superString);
    }
    return null;
  }

  @SuppressWarnings({"unchecked", "nullness"})
  @Override
  public final void run() {
    ListenableFuture localInputFuture = inputFuture;
    Object localFunction = function;
    // Returns when this future is cancelled or its references were already released.
    if (value instanceof Cancellation | localInputFuture == null | localFunction == null) {
      return;
    }

    // Cleared before the result is read, so cancelling this future from here on no longer cancels
    // the input.
    inputFuture = null;
    if (localInputFuture.isCancelled()) {
      // A cancelled input is adopted through setFuture, so this future ends up cancelled too.
      setFuture(localInputFuture);
      return;
    }

    Object sourceResult;
    try {
      sourceResult = Futures.getDone(localInputFuture);
    } catch (CancellationException e) {
      // Cancel this future and return.
      cancel(false);
      return;
    } catch (ExecutionException e) {
      // Set the cause of the exception as this future's exception
      setException(e.getCause());
      return;
    } catch (Exception | Error t) {
      setException(t);
      return;
    }
    Object transformResult;
    try {
      transformResult = transform(localFunction, sourceResult);
    } catch (Throwable t) {
      // Restores the interrupt flag that catching InterruptedException would otherwise swallow.
      if (t instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      setException(t);
      return;
    } finally {
      // Cleared on success and on failure, so a repeated run() finds no function and returns.
      function = null;
    }
    // Kept outside the try, so an exception from setResult is not reported through setException.
    setResult(transformResult);
  }

  /**
   * Delivers the value returned by {@link #transform(Object, Object)} to this future.
   *
   * @param transformResult the transformed value
   */
  public abstract void setResult(Object transformResult);
}
