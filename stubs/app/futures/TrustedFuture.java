// Stand-in for Guava's AbstractFuture.TrustedFuture: hands on to Guava's AbstractFuture; value
// holds a Cancellation once the future is cancelled, and releaseReferences runs when it is done.
package app.futures;

import com.google.common.util.concurrent.AbstractFuture;

public abstract class TrustedFuture extends AbstractFuture<Object> {
    public volatile Object value;

    protected void releaseReferences() {
    }

    @Override
    protected void afterDone() {
        if (isCancelled()) {
            value = new Cancellation(wasInterrupted());
        }
        releaseReferences();
    }
}
