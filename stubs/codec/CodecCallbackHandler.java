// Stand-in for Media3's asynchronous MediaCodec callback: pending flushes counted under lock.
package codec;

public abstract class CodecCallbackHandler {
    public final Object lock = new Object();
    public boolean shutDown;
    public long pendingFlushes;
    public IllegalStateException pendingException;

    public abstract void completeFlush();
}
