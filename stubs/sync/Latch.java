// Stand-in for a library's one-shot gate: latch is awaited.
package sync;

import java.util.concurrent.CountDownLatch;

public class Latch {
    public final CountDownLatch latch = new CountDownLatch(1);
}
