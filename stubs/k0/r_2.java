// Stand-in for Media3's MediaCodecRenderer: a0 holds y's last result, U is its input buffer.
package k0;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class r_2 {
    public final AtomicInteger a0 = new AtomicInteger();
    public a0.e_2 U;

    public abstract int y(R3.o_2 formatHolder, a0.e_2 buffer, int flags);
}
