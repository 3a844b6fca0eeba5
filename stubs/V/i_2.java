// Stand-in for Media3's ConditionVariable: d(ms) waits until open() or the timeout.
package V;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class i_2 {
    private final CountDownLatch latch = new CountDownLatch(1);

    /**
     * The clock is ignored; waiting uses the latch's own timing.
     */
    public i_2(Object clock) {
    }

    public void open() {
        latch.countDown();
    }

    public boolean d(long timeoutMs) {
        try {
            return latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
